/*
 * Meant to run on a worker thread: it passes the record to GameSession.uploadVoiceInfo and posts
 * the boolean outcome under key "req" to owner.uploadHandler.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.database.GameData;
import ralrolio.session.GameSession;

/**
 * 同步检查线程<br>
 * 位置：首页>我的成绩>我的成绩排行>点击某条>成绩描述对话框>同步检查<br>
 * 功能：通过GameSession.uploadVoiceInfo，检查将要同步的数据
 * 
 */
final class GradeListCheckRunnable implements Runnable {

	/** 成绩管理主界面的引用 */
	final GradeList owner;
	
	/** 上传游戏数据对象 */
	private final GameData item;



	GradeListCheckRunnable(final GradeList owner, final GameData item) {

		this.owner = owner;
		this.item = item;

	}

	public final void run() {
		try {
			
			GameSession.getInstance();
			
			// 未完成开启新线程同步成绩
			boolean result = GameSession.uploadVoiceInfo(item);
			
			Message msg = new Message();
			msg.getData().putBoolean("req", result);

			owner.uploadHandler.sendMessage(msg);
		} catch (Exception e) {
			// On an exception nothing is posted, so uploadHandler gets no reply.
			e.printStackTrace();
		}

	}

}
