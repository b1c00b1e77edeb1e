/*
 * Handles the boolean "req" result after a grade upload. On true it marks the selected record
 * UPLOADED, both in memory and in the game table's isnetok column. It then shows a prompt chosen
 * by needsUpdate, refreshes the list and clears the SessionList singleton. On false it shows an
 * error prompt.
 */
package ralrolio.view;

import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.session.SessionList;

/**
 * 传递录像是，处理handler<br>
 * 位置：首页>我的成绩>我的成绩排行>点击某条>成绩描述对话框>传送录像<br>
 * 功能：传递录像后，刷新或修改指定数据
 * 
 */
final class GradeListUpdateHandler extends Handler {

	/** 成绩管理主页的引用 */
	final GradeList owner;
	

	GradeListUpdateHandler(final GradeList owner) {
		this.owner = owner;
	}

	public final void handleMessage(final Message msg) {

		// A missing key reads as false, so that case counts as a failure.
		Boolean result = msg.getData().getBoolean("req");

		owner.progressDialog.dismiss();
		if (result) {
			
			owner.selectedRecord.netStatus = GameData.UPLOADED;
			String setStatement = "isnetok = '" + owner.selectedRecord.netStatus + "'";
			String where = "gameid = " + DatabaseUtils.sqlEscapeString(String.valueOf(owner.selectedRecord.gameId));
			try {
				GolfDatabase.updateRows(GolfDatabase.gameTable, setStatement, where);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When needsUpdate is false, the download-success text is shown; otherwise the plain
			// success text.
			if(!owner.needsUpdate){
				owner.showPromptDialog(R.string.gradeList_dialog_prompt_successr_download);
			}else{
				owner.showPromptDialog(R.string.gradeList_dialog_prompt_successr);
			}
			// 刷新数据
			owner.refreshGradeList();
			((GradeListAdapter)owner.gradeListView.getAdapter()).notifyDataSetChanged();
			// Clearing comes last, after the list has been refreshed and redrawn.
			SessionList.getInstance().clearSessions();
		} else {
			owner.showPromptDialog(R.string.gradeList_dialog_prompt_error);
			
		}
	}

}
