package ralrolio.view;

import android.os.Message;

import java.util.List;

import ralrolio.golf.GolfApi;
import ralrolio.golf.GolfSync;
import ralrolio.UI.tool.chat.FeedbackMessage;

/**
 * 消息加载读取线程<br>
 * 位置：程序入口 > 用户反馈主页 > 加载线程
 * 
 */
final class UserfeedbackLoadThread extends Thread {

	/** 反馈主体界面的引用 */
	final Userfeedback owner;

	UserfeedbackLoadThread(final Userfeedback owner) {
		this.owner = owner;
	}

	public final void run() {
		Message message = new Message();

		try {
			String result = GolfApi.fetchFeedbackReply();
			
			if (result != null && !result.equals("")) {

				List list = GolfSync
						.buildDisplayList(GolfSync.parseFeedback(result));

				if (list != null) {
					// The shared messages list is refilled on the UI thread, which runs it before
					// code 2 tells the handler to refresh.
					owner.runOnUiThread(new Runnable() { public void run() {
					owner.messages.clear();
					for(int i = 0; i < list.size(); i++){
						owner.messages.add((FeedbackMessage)(list.get(i)));
					}
					}});
					message.what = 2;
					owner.handler.sendMessage(message);

				} else {
					message.what = 4;
					owner.handler.sendMessage(message);
				}
			} else {
				message.what = 4;
				owner.handler.sendMessage(message);
			}

		} catch (Exception e) {
			// An exception sends no message, so the handler neither refreshes nor dismisses its
			// progress dialog.
			e.printStackTrace();
		}
		return;
	}

}
