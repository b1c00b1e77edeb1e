/*
 * Confirms deletion of the selected grade. It removes the grade's session from the shared
 * SessionList and deletes the record in the database. It then closes the dialog, removes the row
 * from GradeList.gradeItems at selectedPosition and refreshes the list.
 */
package ralrolio.view;

import android.content.DialogInterface;

import java.util.HashMap;

import ralrolio.database.GolfDatabase;
import ralrolio.session.SessionList;

final class GradeListDeleteListener implements DialogInterface.OnClickListener {

	/** 成绩管理主页的引用 */
	final GradeList owner;

	GradeListDeleteListener(final GradeList owner) {
		this.owner = owner;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		// 移除该项
		SessionList.getInstance().sessions.remove(((HashMap) GradeList.gradeItems.get(owner.selectedPosition)).get("session"));
		// An emptied session list is set to null rather than left as an empty list.
		if (SessionList.getInstance().sessions.size() == 0) {
			SessionList.getInstance().sessions = null;
		}
		// 删除数据库中相应数据
		GolfDatabase.deleteGame(owner.selectedRecord);

		// 取消对话框显示
		owner.dialog.dismiss();

		// 从适配器中删除对应数据
		GradeList.gradeItems.remove(owner.selectedPosition);

		owner.refreshGradeList();
		((GradeListAdapter)owner.gradeListView.getAdapter()).notifyDataSetChanged();
		
	}
}
