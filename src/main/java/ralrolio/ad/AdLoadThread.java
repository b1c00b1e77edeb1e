/*
 * Background thread that hides the ad's web view, probes the ad URL with a HEAD request away from
 * the main thread and, only if the probe passes, posts the page load to the handler's thread.
 */
package ralrolio.ad;

/**
 * 加载广告
 */
final class AdLoadThread extends Thread {
	final AdView adView;

	private final String url;

	AdLoadThread(AdView adView, String url) {
		super();
		this.adView = adView;
		this.url = url;
	}

	@Override
	public final void run() {
		this.adView.handler.sendEmptyMessage(0);
		if (this.adView.ad.url != null) {
			try {
				if (AdView.checkUrl(this.adView.ad.url)) {
					this.adView.handler.post(() -> this.adView.webView.loadUrl(this.url));
				}
			} catch (Exception e) {
			}
		}
	}
}
