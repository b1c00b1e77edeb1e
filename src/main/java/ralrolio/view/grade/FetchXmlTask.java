/*
 * Runnable that requests the lane XML for a url through GolfApi and parses its photo links with
 * GolfXmlParser into figure.holeLinks. The outcome goes to figure.parseHandler as the "req" int in
 * the message data: 2 when links were parsed, none when parsing gave null, and 1 when any step
 * threw. One message is sent in every case.
 */
package ralrolio.view.grade;

import android.os.Message;
import android.util.Log;

import ralrolio.golf.GolfApi;
import ralrolio.golf.GolfXmlParser;

import java.util.Map;

final class FetchXmlTask implements Runnable {
	final GolfFairwayFigure figure;
	private final String url;

	FetchXmlTask(GolfFairwayFigure figure, String url) {
		this.figure = figure;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			String xmlString = GolfApi.requestLanePicture(url);
			Log.i("GOLF", "获取的XML=="+xmlString);
			Map links = GolfXmlParser.parsePhotos(xmlString);
			Message message = new Message();
			// A null parse result keeps the empty holeLinks and sends no "req"; the handler reads 0
			// and refreshes.
			if (links != null) {
				figure.holeLinks = links;
				// 显示球道的页面直接显示
				message.getData().putInt("req", 2);
			}
			figure.parseHandler.sendMessage(message);
		} catch (Exception exception) {
			Message message = new Message();
			message.getData().putInt("req", 1);
			figure.parseHandler.sendMessage(message);
			exception.printStackTrace();
		}
	}
}
