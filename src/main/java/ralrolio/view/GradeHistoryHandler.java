/*
 * Reacts on the handler's thread to the what codes that GradeHistoryLoadThread posts, and each
 * handled code first dismisses the owner's progress dialog. Code 0 prints the collected local and
 * failed game ids. Code 2 shows a download-failure alert. Code 1 shows a success alert whose text
 * includes owner.recentCount.
 */
package ralrolio.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 线程handler<br>
 * 位置：程序入口 > 历史成绩主页 > 线程handler<br>
 * 功能：控制各操作的handle
 * 
 */
final class GradeHistoryHandler extends Handler {

	/** 历史成绩主体界面的引用 */
	final GradeHistory owner;

	GradeHistoryHandler(final GradeHistory owner) {
		this.owner = owner;
	}

	/**
	 * 进入执行操作<br>
	 * 0:本地成绩查询完毕<br>
	 * 1:成绩下载成功<br>
	 * 2:成绩下载失败<br>
	 * 
	 * @param msg
	 *            指定动作<br>
	 */
	public final void handleMessage(final Message msg) {
		// Any other what value is ignored, and the progress dialog then stays open.
		if (msg.what == 0) {
			owner.progressDialog.dismiss();
			
			for (int i = 0; i < owner.insertedIds.size(); i++) {
				System.out.println((String) owner.insertedIds.get(i));
			}
			for (int i = 0; i < owner.failedIds.size(); i++) {
				System.out.println((String) owner.failedIds.get(i));
			}
			return;
		}else if (msg.what == 2) {
			owner.progressDialog.dismiss();
			
			// 提示下载失败
			final AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setMessage(R.string.gradeHistory_dialog_resultFailedDownload)
					.setPositiveButton("确定",
							new GradeHistoryFailureDialogListener(this)).show();
			
		}else if (msg.what == 1) {
			owner.progressDialog.dismiss();
			// 提示下载成功
			final AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setMessage("您已成功下载近" + owner.recentCount + "场成绩").setPositiveButton(
					"确定", new GradeHistorySuccessDialogListener(this)).show();
		}
	}
}
