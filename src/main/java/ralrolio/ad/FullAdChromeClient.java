package ralrolio.ad;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 广告显示信息
 */
final class FullAdChromeClient extends WebChromeClient {
	final FullAdView fullAdView;

	FullAdChromeClient(FullAdView fullAdView) {
		super();
		this.fullAdView = fullAdView;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		// Shows the ad only at full progress while no error has cleared adVisible, then asks the
		// handler to hide the close button a second later.
		if ((progress == 100) && FullAdView.adVisible) {
			Log.i("golf", "加载完成显示广告===" + progress);
			view.setVisibility(View.VISIBLE);
			this.fullAdView.hideHandler.sendEmptyMessageDelayed(0, 1000L);
		}
		Log.i("golf", "广告加载中===" + progress);
	}
}
