/*
 * Full-screen page opened when a type-1 ad is tapped: it builds a new AdInfo whose page URL is the
 * click URL from the intent extra, shows it in the layout's AdView over a fixed image, and
 * finishes when the close image is clicked.
 */
package ralrolio.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import ralrolio.view.R;

/**
 * 点击后大图
 */
public class BigImageActivity extends Activity implements View.OnClickListener {
	/** 广告加载 */
	private AdView adView;

	/** 关闭按钮 */
	private ImageView closeImage;

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		this.finish();
	}

	/**
	 * 图片加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.imageclick);
		super.onCreate(savedInstanceState);
		this.adView = ((AdView) this.findViewById(R.id.adview));
		this.closeImage = ((ImageView) this.findViewById(R.id.closeimg));
		this.closeImage.setOnClickListener(this);
		Intent intent = getIntent();
		String url = intent.getStringExtra(AdInfo.CLICK_URL_KEY);
		AdInfo ad = new AdInfo(1, R.drawable.bigimage, url,
				null);
		adView.setAd(ad);
	}

}
