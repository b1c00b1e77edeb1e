package ralrolio.view;

import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.ToastUtil;

/**
 * 反馈handler消息<br>
 * 位置：程序入口 > 用户反馈主页 > Handler <br>
 * 功能：各种异步任务的handler
 * 
 */
final class UserfeedbackHandler extends Handler {

	/** 反馈主体界面的引用 */
	final Userfeedback owner;

	UserfeedbackHandler(final Userfeedback owner) {
		this.owner = owner;
	}

	/**
	 * 进入执行操作<br>
	 * 0：反馈信息提交到服务器成功<br>
	 * 1：反馈信息提交到服务器失败<br>
	 * 2：加载反馈信息成功<br>
	 * 3：超时处理<br>
	 * 4：加载反馈信息失败
	 * 
	 * @param message
	 *            message卡槽
	 */
	public final void handleMessage(Message message) {

		if (message.what == 0) {
			ToastUtil.showToastResId(owner, R.string.userfeedback_toast_feedbackSuccess);
			Userfeedback.addSentMessage(owner);
			
		} else if (message.what == 1) {
			ToastUtil.showToastResId(owner, R.string.userfeedback_toast_feedbackFailure);
			
		} else if (message.what == 2) {
			Userfeedback.cancelRefreshTimer(owner);
			Userfeedback.refreshFeedbackList(owner);
			
		} else if (message.what == 3) {
			// On timeout the refresh task is interrupted before the failure toast appears.
			owner.refreshTask.interrupt();
			
			ToastUtil.showToastResId(owner, R.string.network_failure);
			
			
		} else if (message.what == 4) {
			Userfeedback.cancelRefreshTimer(owner);

		}
		
		// Every code, known or not, reaches this point, so any result closes a progress dialog
		// that is still showing.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {

			owner.progressDialog.dismiss();
		}

		super.handleMessage(message);
	}
}
