// Stand-in for the push service SDK's entry point, which no registry serves as a jar.
// It only remembers that the app asked for push setup; no push service runs here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	static boolean initialized;

	public static void init(Context context) {
		initialized = true;
	}
}
