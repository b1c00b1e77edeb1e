/*
 * Hosts a full-size WebView that shows a remote ad page over a background image and opens a detail
 * screen when touched. setAd stores the ad, clears the failure flag and starts an AdLoadThread,
 * which hides the web view, checks the URL and posts the load. The chrome and web view clients
 * built in init report progress and errors back through the package-visible fields, and AdHandler
 * applies the resulting visibility changes on the view's own thread.
 */
package ralrolio.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.net.HttpURLConnection;
import java.net.URL;

public class AdView extends LinearLayout implements View.OnTouchListener {
	WebView webView;

	Handler handler;

	AdInfo ad;

	private Thread loadThread;

	/**
	 * Set by AdWebViewClient on a load error and cleared again by setAd; while it is true,
	 * reaching full progress does not make the web view visible.
	 */
	boolean loadFailed = false;

	public AdView(Context context) {
		super(context);
		init(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.webView = new WebView(context);
		this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		this.webView.setOnTouchListener(this);
		this.webView.setFocusable(false);
		this.setOnTouchListener(this);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		this.addView(this.webView, layoutparams);

		this.webView.setWebViewClient(new AdWebViewClient(this));
		this.webView.setWebChromeClient(new AdChromeClient(this));

		this.handler = new AdHandler(this);
	}

	/**
	 * Returns true unless the HEAD request answers 404, 405 or 504; any exception, such as an
	 * unreachable host, leaves the result false. Redirects are not followed, so a 302 counts as
	 * reachable, and because setFollowRedirects is static it applies to every later
	 * HttpURLConnection in the process.
	 */
	static boolean checkUrl(String url) {
		boolean checkResult = false;

		try {
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection con = (HttpURLConnection) new URL(url)
					.openConnection();
			con.setRequestMethod("HEAD");
			int responseCode = con.getResponseCode();
			System.out.println("responseCode" + responseCode);
			if ((responseCode == 404) || (responseCode == 405)
					|| (responseCode == 504)) {
				checkResult = false;
			} else {
				checkResult = true;
			}
		} catch (Exception e) {
		}

		return checkResult;
	}

	/**
	 * 停止加载广告
	 */
	public final void stop() {
		// Exceptions are swallowed, so calling stop before any setAd, while loadThread is still
		// null, does nothing further.
		try {
			this.loadThread.interrupt();
			this.loadThread = null;
			this.webView.stopLoading();
		} catch (Exception ex) {
		}
	}

	/**
	 * 设置所要显示的广告信息
	 * 
	 * @param ad 广告信息
	 */
	public final void setAd(AdInfo ad) {
		this.setBackgroundResource(ad.imageRes);
		this.loadFailed = false;
		this.ad = ad;
		this.loadThread = new AdLoadThread(this, ad.url);
		this.loadThread.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Only a press opens a screen, and returning false lets the WebView still receive the
		// event. Type 1 opens BigImageActivity with the click URL when one is set, type 2 opens
		// VideoActivity, and any other type is ignored.
		if (action == MotionEvent.ACTION_DOWN && ad != null) {
			if (ad.type == 1) {
				if (this.ad.clickUrl != null) {
					Intent intent = new Intent();
					intent.setClass(v.getContext(), BigImageActivity.class);
					intent.putExtra(AdInfo.CLICK_URL_KEY, this.ad.clickUrl);
					v.getContext().startActivity(intent);
				}
			} else if (ad.type == 2) {
				Intent intent = new Intent();
				
				intent.setClass(v.getContext(), VideoActivity.class);
				v.getContext().startActivity(intent);
			}
		}
		return false;
	}
}
