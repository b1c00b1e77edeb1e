/*
 * Shows WebView load progress as a percentage in the static figureText, for example 42 as "42%".
 * At 100 it shows the finished text and cancels the figure's load timeout timer, so a fully loaded
 * page never counts as timed out.
 */
package ralrolio.view.grade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressClient extends WebChromeClient {
	final UrlLoadHandler urlHandler;

	ProgressClient(UrlLoadHandler handler) {
		super();
		urlHandler = handler;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		if (progress != 100) {
			GolfFairwayFigure.figureText.setText(new StringBuilder(String
					.valueOf(progress)).append("%").toString());
		} else {
			GolfFairwayFigure.figureText.setText("加载完成");
			// 图片加载完毕，取消图片加载超时的计时器
			GolfFairwayFigure.cancelTimer(urlHandler.figure);
		}
	}
}
