package ralrolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part of starting the app. It starts the server stand-in
 * on loopback, points golf.server at it, launches the MAIN/LAUNCHER activity as Android would,
 * writes target/start.png of the first screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("First screen: " + main.getName() + ", picture in " + png.getAbsolutePath());
		print(root);
	}

	/** Prints the visible texts, empty fields' hints and image buttons, in layout order. */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
			System.out.println("  field: " + ((EditText) view).getHint());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		} else if (view instanceof ImageButton) {
			System.out.println("  button: " + view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
