/*
 * Reports WebView load progress for an AdView and, once a page reaches 100 with no recorded load
 * error, asks the view's handler to show the web view.
 */
package ralrolio.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载广告
 */
final class AdChromeClient extends WebChromeClient {
	final AdView adView;

	AdChromeClient(AdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		System.out.println("progress" + progress);
		if ((progress == 100) && !this.adView.loadFailed) {
			this.adView.handler.sendEmptyMessage(1);
		}
	}
}
