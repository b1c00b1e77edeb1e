/*
 * Handles an int "req" result for the selected record. On 0 it marks the record's isnetok column
 * SAVED in the game table. It then uploads the grade when scoreFlag is HAS_DATA, or else shows a
 * success prompt and refreshes the list. When needsUpdate is false it also blanks the record's
 * display column. On 1 it shows an error prompt.
 */
package ralrolio.view;

import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;

/**
 * 同步处理Handler<br>
 * 位置：首页>我的成绩>我的成绩排行>点击某条>成绩描述对话框>传送录像<br>
 * 功能：修改该条成绩的同步数据的项
 * 
 */
final class GradeListSyncHandler extends Handler {

	/** 成绩管理主页的引用 */
	final GradeList owner;
	

	GradeListSyncHandler(final GradeList owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {

		
		// A message without "req" reads as 0 and takes the success path.
		int result = msg.getData().getInt("req");

		owner.progressDialog.dismiss();
		if (result == 0) {
			
			owner.selectedRecord.netStatus = GameData.SAVED;
			String setStatement = "isnetok = '" + owner.selectedRecord.netStatus + "'";
			// sqlEscapeString quotes the id, so gameid is compared with a quoted string literal.
			String where = "gameid = " + DatabaseUtils.sqlEscapeString(String.valueOf(owner.selectedRecord.gameId));
			try {
				GolfDatabase.updateRows(GolfDatabase.gameTable, setStatement, where);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(owner.selectedRecord.scoreFlag.equals(GameData.HAS_DATA)){
				owner.uploadGrade(owner.selectedRecord);
			}else{
				owner.showPromptDialog(R.string.gradeList_dialog_prompt_successr);
				// 刷新数据
				owner.refreshGradeList();
				((GradeListAdapter)owner.gradeListView.getAdapter()).notifyDataSetChanged();
			}
			
			
			// This runs after either branch above, whatever scoreFlag was.
			if(!owner.needsUpdate){
				String display = "";
				String displayStatement = "display = '" + display + "'";
				String gameWhere = "gameid = " + DatabaseUtils.sqlEscapeString(String.valueOf(owner.selectedRecord.gameId));
				try {
					GolfDatabase.updateGames(displayStatement, gameWhere);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}
		// Values other than 0 and 1 do nothing beyond the dismissal above.
		if (result == 1) {
			owner.showPromptDialog(R.string.gradeList_dialog_prompt_error);
			
		}
	}
};
