package ralrolio.view;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

public class GolfApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		// Runs in Application.onCreate so push setup happens once per process, before any activity
		// starts.
		JPushInterface.init(this);
	}
}
