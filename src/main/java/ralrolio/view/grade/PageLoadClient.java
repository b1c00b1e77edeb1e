package ralrolio.view.grade;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

final class PageLoadClient extends WebViewClient {
	final UrlLoadHandler urlHandler;

	PageLoadClient(UrlLoadHandler handler) {
		super();
		urlHandler = handler;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		/*
		 * 页面开始加载时启动超时计时器
		 */
		GolfFairwayFigure figure = urlHandler.figure;
		// A new Timer is created on every page start, the one of an earlier start cancelled. The task
		// fires once after timeoutMillis unless cancelTimer runs first, on an error or at 100% progress.
		GolfFairwayFigure.cancelTimer(figure);
		figure.timer = new Timer();
		LoadTimeoutTask task = new LoadTimeoutTask(this);
		figure.timer.schedule(task, figure.timeoutMillis);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Stops loading and cancels the timer so the timeout task does not also report this
		// failure.
		view.stopLoading();
		GolfFairwayFigure.cancelTimer(urlHandler.figure);// 停止超时计时器
		urlHandler.figure.refresh();
	}
}
