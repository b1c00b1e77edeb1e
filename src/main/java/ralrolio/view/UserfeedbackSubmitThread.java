/*
 * Worker that sends the feedback text, the session's user name and the current time in
 * milliseconds to GolfApi.submitFeedback. It then posts what 0 to owner.handler on success, or 1
 * on failure or on an exception.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.golf.GolfApi;
import ralrolio.session.SessionStore;

/**
 * 反馈提交线程<br>
 * 位置：程序入口 > 用户反馈主页 > 提交线程 <br>
 * 功能：向服务器上传用户输入数据
 * 
 */
final class UserfeedbackSubmitThread extends Thread {

	/** 反馈主体界面的引用 */
	final Userfeedback owner;

	UserfeedbackSubmitThread(final Userfeedback owner) {
		this.owner = owner;
	}

	public final void run() {
		Message msg = new Message();

		// 获得userId
		SessionStore sessionStore = SessionStore.getInstance();
		String userId = sessionStore.userName;
		String time = String.valueOf(System.currentTimeMillis());

		try {
			// 反馈服务器
			boolean result = GolfApi.submitFeedback(userId, time,
					owner.contentEdit.getText().toString());

			if (result) {
				msg.what = 0;
			} else {
				msg.what = 1;
			}
		} catch (Exception e) {
			msg.what = 1;
			e.printStackTrace();
		}
		// Exactly one message is sent on every path, so the handler always gets a reply.
		owner.handler.sendMessage(msg);

		return;
	}

}
