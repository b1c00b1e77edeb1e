/*
 * Turns message codes into BallView calls: code 1 redraws the ball, code 2 notifies the listener
 * if one is set, and other codes are ignored.
 */
package ralrolio.animation;

import android.os.Handler;
import android.os.Message;

final class BallHandler extends Handler
{

	final BallView ball;

	BallHandler(BallView ballview)
	{
		ball = ballview;
	}

	public final void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			ball.invalidate();
		}
		else if (msg.what == 2&&ball.listener!=null)
		{
			ball.listener.onBallReady();
		}
	}
}
