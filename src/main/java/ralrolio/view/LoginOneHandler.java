/*
 * Acts on the int "req" login result posted to LoginOne, after first closing the progress dialog.
 * Codes 3 and 1 show failure toasts. Code 0 saves the login info, opens GuideActivity and
 * finishes. Code 4 reads owner.updateInfo to decide between continuing the login and showing an
 * upgrade dialog.
 */
package ralrolio.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.ToastUtil;
import ralrolio.view.guide.GuideActivity;

final class LoginOneHandler extends Handler {

	/** 登录界面的引用 */
	final LoginOne owner;

	LoginOneHandler(final LoginOne owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {

		// A missing key reads as 0, the success branch; 2 and other unlisted codes only close the
		// dialog.
		int req = msg.getData().getInt("req");

		owner.progressDialog.dismiss();
		if (req == 3) {
			ToastUtil.showToastResId(owner, R.string.network_failure);
		} else if (req == 0) {
			LoginOne.saveLoginInfo(owner);
			Intent intent = new Intent();
			intent.setClass(owner, GuideActivity.class);
			owner.startActivity(intent);
			owner.finish();
			ToastUtil.showToastResId(owner, R.string.login_toast_success);
		} else if (req == 1) {
			ToastUtil.showToastResId(owner, R.string.username_or_password_error);
		}else if(req == 4){
			
			// A null updateInfo or type 0 continues with initLogin. 1 offers an upgrade, 2
			// requires one, and other values do nothing.
			if(owner.updateInfo==null){
				
				LoginOne.initLogin(owner);
			}else if(owner.updateInfo.getType().trim().equals("0")){
				// 不需要升级
				LoginOne.initLogin(owner);
			}else if(owner.updateInfo.getType().trim().equals("1")){
				// 有新版本，提示是否升级
				LoginOne.showMessageDialog(owner, "检测到新版本是否升级");
			}else if(owner.updateInfo.getType().trim().equals("2")){
				// 强制升级
				LoginOne.showMessageDialog(owner, "旧版本即将停止服务，请升级客户端");
			}
		}
	}

	

}
