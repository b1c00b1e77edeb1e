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
		Log.i("golf", "默认广告隐藏");
		try {
			// The sleep blocks the handler's thread for one second before the close button hides.
			Thread.sleep(1000L);
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}
		this.fullAdView.closeButton.setVisibility(View.INVISIBLE);
	}
}
