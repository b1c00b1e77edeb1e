package ralrolio.ad;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webview广告
 */
final class FullAdWebViewClient extends WebViewClient {
	final FullAdView fullAdView;

	FullAdWebViewClient(FullAdView fullAdView) {
		super();
		this.fullAdView = fullAdView;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		view.stopLoading();
		// Clearing the static flag stops every FullAdView's chrome client from showing it until the
		// next loadAd.
		FullAdView.adVisible = false;
		Log.i("golf", "加载失败隐藏webview广告");
		view.setVisibility(View.INVISIBLE);
	}
}
