/*
 * Background worker for the grade-history screen, and its mode picks the job. Mode 0 reads game
 * ids from the local game table into the owner's insertedIds and failedIds lists. Mode 1 downloads
 * the user's recent records and imports them through owner.importGrades. In either case it ends by
 * posting one Message to owner.handler, and GradeHistoryHandler turns its what code into feedback.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.golf.GolfApi;

/**
 * 加载线程<br>
 * 位置：我的成绩 > 历史成绩<br>
 * 功能：进行数据库数据查询，和服务器数据下载
 * 
 */
final class GradeHistoryLoadThread extends Thread {

	/** 历史成绩主体界面的引用 */
	final GradeHistory owner;

	private int mode;

	GradeHistoryLoadThread(final GradeHistory owner, final int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	public final void run() {

		Message msg = new Message();

		// A mode other than 0 or 1 still sends a message, with what left at its default of 0.
		if (mode == 0) {
			// 获得客户端已有的成绩gameid
			String[] ids = GolfDatabase.queryColumn(GolfDatabase.gameTable, null, null,
					"gameid", "gameid");

			// A null result leaves the list untouched, and ids are appended to earlier entries,
			// not swapped in.
			if (ids != null) {
				for (int i = 0; i < ids.length; i++) {
					owner.insertedIds.add(ids[i]);
				}
			}

			// 获得需要修复的成绩gameid
			String where = "islocalok = '" + GameData.LOCAL_FAIL + "'";
			String[] failedGameIds = GolfDatabase.queryColumn(GolfDatabase.gameTable, null, where,
					"gameid", "gameid");

			if (failedGameIds != null) {
				for (int i = 0; i < failedGameIds.length; i++) {
					owner.failedIds.add(failedGameIds[i]);
				}
			}

			msg.what = 0;

		} else if (mode == 1) {
			try {
				String xml = GolfApi.downloadRecord(owner.userId, owner.recentCount);
				
				System.out.println(xml);

				// A null, empty or whitespace-only response counts as failure (code 2) without
				// calling importGrades.
				if (xml != null && !xml.trim().equals("")) {
					boolean result = owner.importGrades(xml);
					
					if(result){
						msg.what = 1;
					}else{
						msg.what = 2;
					}
				}else{
					// 下载出来的数据库出错
					msg.what = 2;
				}
			} catch (Exception e) {
				// 下载失败
				msg.what = 2;
				e.printStackTrace();
			}
		}

		// Sending hands the result to the handler's own thread, where the dialog work is done.
		owner.handler.sendMessage(msg);

		return;
	}
}
