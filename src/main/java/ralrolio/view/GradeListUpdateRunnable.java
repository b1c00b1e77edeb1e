/*
 * Worker that uploads a record's score through GameSession.uploadScore. It posts to
 * owner.saveHandler an int "req" of 0 for success or 1 for failure, with the record itself in
 * msg.obj.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.database.GameData;
import ralrolio.session.GameSession;

/**
 * 本地数据保存<br>
 * 位置：首页>我的成绩>我的成绩排行>传送录像<br>
 * 功能：当前数据保存到本地
 * 
 */
final class GradeListUpdateRunnable implements Runnable {
	
	/** 成绩管理主页的引用 */
	final GradeList owner;
	
	/** 发送数据对象 */
	private final GameData item;



	GradeListUpdateRunnable(final GradeList owner,
			final GameData item) {
		
		this.owner = owner;
		this.item = item;

	}

	public final void run() {
		try {
			GameSession.getInstance();
			// 上传成绩
			boolean result = GameSession.uploadScore(item);

			Message msg = new Message();

			int res = 1;
			if (result) {
				res = 0;
			}

			msg.getData().putInt("req", res);
			msg.obj=item;
			owner.saveHandler.sendMessage(msg);
		} catch (Exception e) {
			// If the upload throws, nothing is posted to saveHandler.
			e.printStackTrace();
		}

	}

}
