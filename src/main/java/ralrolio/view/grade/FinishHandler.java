package ralrolio.view.grade;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler {
	final GolfFairwayFigure figure;

	FinishHandler(GolfFairwayFigure figure) {
		super();
		this.figure = figure;
	}

	@Override
	public final void handleMessage(Message message) {
		// Reads "msg" from the data bundle, not msg.what. Any value other than 1, including a
		// missing one, is ignored.
		int msg = message.getData().getInt("msg");
		if (msg == 1) {
			figure.refresh();
		}
	}
}
