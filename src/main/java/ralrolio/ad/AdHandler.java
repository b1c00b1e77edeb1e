/*
 * Applies visibility changes to the AdView's web view on the thread whose looper it was built on:
 * message 0 hides it while a load starts, message 1 shows it after a load completes, and other
 * codes change nothing.
 */
package ralrolio.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 广告显示处理
 */
final class AdHandler extends Handler {
	final AdView adView;

	AdHandler(AdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
				case 0:
					this.adView.webView.setVisibility(View.INVISIBLE);
					break;
				case 1:
					this.adView.webView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
		super.handleMessage(msg);
	}
}
