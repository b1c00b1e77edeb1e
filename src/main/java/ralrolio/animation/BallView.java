/*
 * Draws a rotating golf ball with its shadow and moves it in response to accelerometer readings. A
 * strong enough tilt starts a BounceThread, which changes ballX, ballY and rotation from its own
 * thread and asks for redraws through the handler. Once the ball has landed, a further tilt
 * schedules a single delayed ready message, which BallHandler passes to the listener. The flags
 * idle, landed and delayPending are shared between this view and the thread, and they decide which
 * of these steps can run.
 */
package ralrolio.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import ralrolio.view.R;

public class BallView extends View implements SensorEventListener
{
	Bitmap	ballBitmap, shadowBitmap;
	public float	ballSize;
	Paint	paint		= new Paint();
	public float	ballX		= 0;
	public float	ballY		= 0;
	Handler	handler;
	public float	rotation;
	public boolean	landed		= false;
	public boolean delayPending = false;										// whether the delayed ready message has already been sent
	float	accelX		= 0;
	float	accelY		= 0;
	float	accelZ		= 0;
	float	tiltThreshold	= 3;
	public boolean	idle		= true;
	public boolean	stopRequested= false;
	public BallListener listener;
	public BallView(Context context)
	{
		super(context);
		initBall();
	}

	public BallView(Context context, AttributeSet attr)
	{
		super(context, attr);
		initBall();
	}

	private void initBall()
	{
		ballBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.golf);

		shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.golfshadow);

		// ballSize comes from the bitmap width and serves as both the ball's width and height, for
		// the rotation centre here and for the edge test in BounceThread.
		ballSize = ballBitmap.getWidth();

		handler = new BallHandler(this);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		Matrix roundMatrix = new Matrix();
		roundMatrix.setTranslate(ballX, ballY);
		// preRotate means the bitmap is first rotated about its centre and then moved to (ballX,
		// ballY); the shadow is drawn 5 px left of the ball and half a ball plus 5 px below its
		// top.
		roundMatrix.preRotate(rotation, ballSize / 2.0f, ballSize / 2.0f);
		canvas.drawBitmap(ballBitmap, roundMatrix, paint);
		canvas.drawBitmap(shadowBitmap, ballX - 5, ballY + ballSize / 2.0f + 5, paint);

	}

	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		{
			float deltax = event.values[0];
			float deltay = event.values[1];
			float deltaz = event.values[2];
			float deltabsx = Math.abs(deltax);
			float deltabsy = Math.abs(deltay);
			float deltabsz = Math.abs(deltaz);
			// The else branch runs only when the ball has landed, no ready message is pending and
			// the x reading is below -5; delayPending then blocks a second message.
			if(!landed||delayPending||!(deltax<-5))
			{
				// A bounce starts only while the ball is idle and not landed and the x reading is
				// below -3. Its start speed is the magnitude of the reading, e.g. (-4, 0, 9.8)
				// gives sqrt(16 + 96.04), about 10.58.
				if (idle && deltax < -tiltThreshold && !landed)
				{
					idle = false;
					double s = Math.sqrt(deltabsx * deltabsx + deltabsy * deltabsy + deltabsz * deltabsz);
					new BounceThread(this,s).start();
				}		
				}
			else 
			{
				handler.sendEmptyMessageDelayed(2, 1000);
				delayPending = true;
			}

		}

	}
	
	
}
