package ralrolio.ad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

/**
 * 广告隐藏
 */
final class FullAdHandler extends Handler {

	final FullAdView fullAdView;

	FullAdHandler(FullAdView fullAdView) {
		super();
		this.fullAdView = fullAdView;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The chrome client sends this a second after the ad shows, so the main thread never waits.
		Log.i("golf", "默认广告隐藏");
		this.fullAdView.closeButton.setVisibility(View.INVISIBLE);
	}
}
