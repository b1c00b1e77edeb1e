/*
 * Loads saved games through GolfDatabase.loadGames into the SessionList singleton, then posts what
 * 1 to owner.refresher so the list screen gets built.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.database.GolfDatabase;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;

/**
 * 文件加载<br>
 * 位置：首页>我的成绩>我的成绩排行<br>
 * 功能：通过数据库查询，获取最新grade数据
 * 
 */
final class GradeListLoadThread extends Thread {

	/** 成绩管理主页的引用 */
	final GradeList owner;

	GradeListLoadThread(final GradeList owner) {
		this.owner = owner;
	}

	public final void run() {
		// 从数据库中，加载数据
		GameSession[] sessions = GolfDatabase.loadGames(-1, "time", null);


		// A null result leaves SessionList as it was, but the refresh message is still sent.
		if(sessions!=null){
			System.out.println(sessions.length+"//");
			SessionList.getInstance().setSessions(sessions);
		   
		}
			
		Message message = new Message();
		message.what = 1;
		owner.refresher.sendMessage(message);
	}

}
