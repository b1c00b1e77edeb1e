/*
 * Base for the app's screens: each registers itself in the ActivityStack from getInstance when
 * created and leaves it when destroyed, so refresh can finish all tracked screens at once.
 */
package ralrolio.view;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
	private ActivityStack helper;
	
	public void refresh() {
		helper.finishAll();
	}
	
	public BaseActivity() {
		helper = ActivityStack.getInstance(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.remove(this);
	}

}
