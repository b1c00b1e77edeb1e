package ralrolio.view;

import android.os.Message;
import android.util.Log;

import ralrolio.database.GameData;
import ralrolio.golf.GolfApi;

/**
 * 传送线程<br>
 * 位置：首页>我的成绩>我的成绩排行>点击某条>成绩描述对话框>传送录像<br>
 * 功能：录像及成绩的上传
 * 
 */
final class GradeListSendRunnable implements Runnable {

	/** 成绩管理主页的引用 */
	final GradeList owner;

	/** 发送数据对象 */
	private final GameData item;

	private final String userName;

	private final String client;

	private final String web;

	GradeListSendRunnable(final GradeList owner, final GameData item,
			final String userName, final String client, final String web) {
		
		this.owner = owner;
		this.item = item;
		this.userName = userName;
		this.client = client;
		this.web = web;

	}

	public final void run() {
		try {
			// 录像上传
			GolfApi.uploadVideoLog(item, userName, client, web);

			Log.i("golf", "发送通知");

			// The message carries no data; only its arrival matters. If uploadVideoLog throws, the
			// same message is sent from the catch.
			Message msg = new Message();

			owner.contactErrorHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			owner.contactErrorHandler.sendMessage(new Message());
		}

	}

}
