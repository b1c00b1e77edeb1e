package ralrolio.view.grade;

import android.os.Message;

import java.util.TimerTask;

final class LoadTimeoutTask extends TimerTask {
	final PageLoadClient client;

	LoadTimeoutTask(PageLoadClient client) {
		super();
		this.client = client;
	}

	@Override
	public final void run() {
		// Runs on the Timer's thread: the WebView is stopped on the main thread, through
		// networkHandler, and the failure is reported to networkHandler as what = 1.
		client.urlHandler.figure.networkHandler.post(() -> client.urlHandler.figure.webView.stopLoading());
		GolfFairwayFigure.cancelTimer(client.urlHandler.figure);
		Message msg = new Message();
		msg.what = 1;// 加载页面出错或超时
		client.urlHandler.figure.networkHandler.sendMessage(msg);
	}
}
