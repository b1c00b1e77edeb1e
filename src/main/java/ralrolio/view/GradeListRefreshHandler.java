/*
 * Acts on what 1, the code GradeListLoadThread posts when loading ends: it closes the progress
 * dialog, builds the views and shows the list. Other codes are ignored.
 */
package ralrolio.view;

import android.os.Handler;
import android.os.Message;

final class GradeListRefreshHandler extends Handler {

	/** 成绩管理主页的引用 */
	final GradeList owner;
	

	GradeListRefreshHandler(final GradeList owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1) {
			System.out.println("数据库操作完毕");
			owner.progressDialog.dismiss();
			owner.initViews();
			owner.showGradeList();
			super.handleMessage(message);
		}
	}
};
