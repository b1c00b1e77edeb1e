// Stand-in for the analytics SDK's MobclickAgent, whose served jar needs a common SDK that is not
// served. It records nothing and sends nothing: the screens only report their resume and pause.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
