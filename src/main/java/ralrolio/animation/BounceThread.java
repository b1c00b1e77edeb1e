/*
 * Moves the ball in 30 ms steps on its own thread and slows it each step. It stops when speed runs
 * out or a stop is requested, or lands after hitting the right edge enough times. Each step posts
 * a redraw message.
 */
package ralrolio.animation;

import android.os.Message;

final class BounceThread extends Thread
{

	final BallView ball;
	double friction = 5;
	float rotationStep = 10;
	int interval = 30;
	double speed;
	public BounceThread(BallView ballview, double s)
	{
		ball = ballview;
		speed = s;
	}
	public final void run()
	{
		while (speed > 0 && !ball.stopRequested)
		{
			System.out.println("speed" + speed);
			// With speed 10.58 one step adds 10.58*0.03 - 0.00225 + 7, about 7.32 px, and speed
			// then falls by 0.15 per step.
			ball.ballX += (float)(speed * interval / 1000 - friction * interval * interval / 2000000 + 7);
			if (ball.ballX >= ball.getLayoutParams().width - ball.ballSize)
			{
				ball.rotation = 0;
				ball.idle = false;
				ball.ballX = ball.getLayoutParams().width - ball.ballSize;
				// Each edge hit moves ballY down by a third of the layout height; with height 300
				// the second hit reaches 200 and lands, returning without setting idle back to
				// true.
				ball.ballY += ball.getLayoutParams().height / 3;
				if (ball.ballY >= ball.getLayoutParams().height * 2 / 3) {
					ball.ballY = ball.getLayoutParams().height * 2 / 3;
					ball.landed = true;
					return;
				}
			}
			ball.rotation += rotationStep;
			System.out.println("x" + ball.ballX + "y" + ball.ballY);
			Message msg = new Message();
			msg.what = 1;
			ball.handler.sendMessage(msg);
			try
			{
				sleep(interval);
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}

			speed -= friction * interval / 1000;

		}

		ball.idle = true;
	}
}
