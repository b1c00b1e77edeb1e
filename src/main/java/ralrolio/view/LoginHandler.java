/*
 * Acts on the int "req" login result posted to the Login screen, after first closing the progress
 * dialog. Code 3 shows a network-failure toast and 1 reports a wrong user name or password. Code 0
 * saves the login info, opens GuideActivity and finishes. Code 4 resets the first-menu preference
 * and opens the guide. Code 5 wipes the "preference" shared preferences and rebuilds the login
 * layout.
 */
package ralrolio.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.PreferenceStore;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.view.guide.GuideActivity;

final class LoginHandler extends Handler {

	/** 登录界面的引用 */
	final Login owner;

	LoginHandler(final Login owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {

		// A missing key reads as 0, the success branch; 2 and any other code only close the
		// dialog.
		int req = msg.getData().getInt("req");

		owner.progressDialog.dismiss();
		if (req == 3) {
			ToastUtil.showToastResId(owner, R.string.network_failure);
		} else if (req == 0) {
			Login.saveLoginInfo(owner);
			Intent intent = new Intent();
			intent.setClass(owner, GuideActivity.class);
			owner.startActivity(intent);
			owner.finish();
			ToastUtil.showToastResId(owner, R.string.login_toast_success);
		} else if (req == 1) {
			ToastUtil.showToastResId(owner, R.string.username_or_password_error);
		}else if (req == 4) {
			System.out.println("升级完成");
			PreferenceStore.setFirstMenu(owner, "0");
			Intent intent = new Intent();
			intent.setClass(owner, GuideActivity.class); 
			owner.startActivity(intent);
			owner.finish();
		}else if (req == 5) {
			System.out.println("升级完成，删除过数据库");
			
			SharedPreferences savedOption = owner.getSharedPreferences(
					"preference", Context.MODE_PRIVATE);
			
			if (savedOption != null) {
				SharedPreferences.Editor editor = savedOption.edit();
				// 升级后，清除原有配置文件
				editor.clear();
				// commit writes the cleared preferences synchronously, before the login layout is
				// rebuilt.
				editor.commit();
			}
			owner.setContentView(R.layout.login);
			owner.initViews();
		}
	}

}
