/*
 * Receives the empty message that GradeListSendRunnable posts after a video upload, whether it
 * succeeded or threw, then closes the progress dialog and shows the contact-customer-service
 * prompt.
 */
package ralrolio.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class GradeListContactErrorHandler extends Handler {

	/** 成绩管理主页的引用 */
	final GradeList owner;
	

	GradeListContactErrorHandler(final GradeList owner) {
		this.owner = owner;
	}
	public final void handleMessage(Message msg) {
		Log.i("golf", "接收通知");
		owner.progressDialog.dismiss();
		
		owner.showPromptDialog(R.string.gradeList_client_error_Contact_customer_service);

	}
};
