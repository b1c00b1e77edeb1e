/*
 * On any load error, stops the AdView's web view and marks the load failed, which keeps
 * AdChromeClient from showing the page when progress reaches 100.
 */
package ralrolio.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 加载项
 */
final class AdWebViewClient extends WebViewClient {
	final AdView adView;

	/**
	 * 入参构造
	 * 
	 * @param adview 广告视图
	 */
	AdWebViewClient(AdView adview) {
		super();
		this.adView = adview;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		System.out.println("error");
		this.adView.webView.stopLoading();
		this.adView.loadFailed = true;
	}
}
