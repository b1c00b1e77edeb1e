package ralrolio.ad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ralrolio.view.R;

/**
 * A JavaScript-enabled WebView ad that turns visible only after a full load and hides the close
 * button about a second later.
 */
public class FullAdView extends WebView {
	/**是否显示*/
	static Boolean adVisible = true;

	/**  上下文信息 */
	private Context context;

	/** 默认广告图片 */
	private int imageRes;

	/** 链接地址 */
	private String url;

	/** 关闭按钮 */
	ImageButton closeButton;

	/** 布局信息 */
	LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);

	/** 相对布局信息 */
	RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT);

	/** 隐藏关闭按钮 */
	Handler hideHandler = new FullAdHandler(this);

	public FullAdView(Context context) {
		super(context);
		this.context = context;
	}

	public FullAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 加载广告信息
	 * 
	 * @param url 链接地址
	 * @param closeButton 关闭按钮
	 */
	public final void loadAd(String url, ImageButton closeButton) {
		//默认广告图片
		this.imageRes = R.drawable.bigimage;
		this.url = url;
		this.closeButton = closeButton;
		WebSettings webSettings = this.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setPluginsEnabled(true);
		// adVisible is static and shared by every instance; a load error clears it, and each new
		// load sets it true again so that a later ad can still show.
		adVisible = true;
		this.loadUrl(url);
		this.setWebViewClient(new FullAdWebViewClient(this));
		this.setWebChromeClient(new FullAdChromeClient(this));
	}
}
