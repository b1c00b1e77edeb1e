package ralrolio.view;

import android.os.Message;

import java.util.TimerTask;

/**
 * 超时检测任务类
 */
final class UserfeedbackTimeoutTask extends TimerTask {

	/** 外部监听器的引用 */
	final UserfeedbackClickListener owner;

	UserfeedbackTimeoutTask(UserfeedbackClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Code 3 makes the feedback handler interrupt the refresh task and show a network failure.
	 */
	public final void run() {
		Message message = new Message();
		message.what = 3;
		owner.feedback.handler.sendMessage(message);
		
		Userfeedback.cancelRefreshTimer(owner.feedback);
	}

}
