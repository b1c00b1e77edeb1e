/*
 * Drives the tilt-controlled BallView on the home menu through Robolectric's shadow SensorManager.
 * An accelerometer is registered before Topmenu is built, tilt sends one reading with only an x
 * value, and tap sends a down and an up event 50 ms apart. A tilt of -2 leaves the ball idle, a
 * tilt of -8 rolls it until it lands, and a further -8 tilt opens the panel and resets the ball.
 */
package ralrolio.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.startServer;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import ralrolio.view.R;
import ralrolio.view.Topmenu;

@RunWith(RobolectricTestRunner.class)
public class BallTest {

	private static void tilt(SensorManager sensors, float x) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 0 }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void theBallRollsAndLandsAndAFurtherTiltOpensThePanelWhichResetsTheBall() throws Exception {
		startServer();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
		// The sensor has to exist before the activity is set up; getDefaultSensor in tilt also
		// looks it up.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Topmenu menu = Robolectric.buildActivity(Topmenu.class).setup().get();
		BallView ball = (BallView) menu.findViewById(R.id.ballView);
		View content = menu.findViewById(R.id.panelContent);

		tilt(sensors, -2);
		assertTrue(ball.idle);
		tilt(sensors, -8);
		// landed is polled with real sleeps, up to 100 × 50 ms = 5 s, rather than by draining the
		// looper.
		for (int i = 0; i < 100 && !ball.landed; i++) {
			Thread.sleep(50);
		}
		assertTrue(ball.landed);
		// The landing spot is flush with the right edge (width minus ballSize) and two-thirds down
		// using integer division, so a height of 900 gives 600.
		assertEquals(ball.getWidth() - ball.ballSize, ball.ballX, 0);
		assertEquals(ball.getHeight() * 2 / 3, ball.ballY, 0);

		tilt(sensors, -8);
		// A second of looper time lets the panel open; the ball is then no longer landed and ballX
		// is back at 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.VISIBLE, content.getVisibility());
		assertFalse(ball.landed);
		assertEquals(0, ball.ballX, 0);

		// A tap on the handle slides the open panel shut, a second one opens it again.
		tap(menu.findViewById(R.id.panelHandle));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, content.getVisibility());
		tap(menu.findViewById(R.id.panelHandle));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, content.getVisibility());
	}
}
