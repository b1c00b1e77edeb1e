package ralrolio.view;

import android.content.DialogInterface;

/**
 * 确定下载监听器<br>
 * 位置：首页 > 成绩管理 > 历史成绩下载提示框 > 确定下载监听器 <br>
 * 功能：点击确定同下载提示框后，执行下载成绩操作
 * 
 */
final class GradeHistoryOkListener implements DialogInterface.OnClickListener {

	/** 历史成绩界面的引用 */
	final GradeHistory owner;

	GradeHistoryOkListener(final GradeHistory owner) {
		this.owner = owner;
	}

	/**
	 * Any button press starts the score download through downloadRecent; which is ignored.
	 */
	public final void onClick(final DialogInterface dialog, final int which) {
		// 开启线程，下载成绩
		owner.downloadRecent();
	}

}
