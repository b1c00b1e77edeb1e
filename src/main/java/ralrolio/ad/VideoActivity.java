/*
 * Full-screen page opened when a type-2 ad is tapped: it plays the video bundled in the app's raw
 * resources through an android.resource URI built from the package name, and pauses playback
 * before finishing when the close image is clicked.
 */
package ralrolio.ad;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import ralrolio.view.R;

/**
 * 视频广告
 */
public class VideoActivity extends Activity implements View.OnClickListener {
	private VideoView videoView;

	private ImageView closeImage;

	/**
	 * 点击关闭事件
	 */
	@Override
	public void onClick(View v) {
		this.videoView.pause();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.videoclick);
		super.onCreate(savedInstanceState);
		this.videoView = ((VideoView) this.findViewById(R.id.videoview));
		this.closeImage = ((ImageView) this.findViewById(R.id.closeimg));
		this.closeImage.setOnClickListener(this);
		Uri uri = Uri.parse("android.resource://" + this.getPackageName()
				+ "/" + R.raw.video);
		this.videoView.setVideoURI(uri);
		this.videoView.start();
	}
}
