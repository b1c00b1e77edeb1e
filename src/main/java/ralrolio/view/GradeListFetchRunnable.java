/*
 * Worker that downloads one game's score XML for a user and posts it to owner.downloadHandler in a
 * Bundle. It uses type 1 with the XML, or type 0 when the API returns null.
 */
package ralrolio.view;

import android.os.Bundle;
import android.os.Message;

import ralrolio.golf.GolfApi;

final class GradeListFetchRunnable implements Runnable {

	/** 成绩管理主页的引用 */
	final GradeList owner;

	/** 用户id */
	private final String userId;
	
	/** 游戏id */
	private final String gameId;

	GradeListFetchRunnable(final GradeList owner, final String userId,
			final String gameId) {
		this.owner = owner;
		this.userId = userId;
		this.gameId = gameId;
	}

	public final void run() {
		try {
			// 下载该项成绩
			String xml = GolfApi.downloadSingleScore(userId, gameId);
			
			Message msg = new Message();
			Bundle bd = new Bundle();
			// An empty but non-null string still counts as type 1.
			if (xml != null) {
				bd.putString("xml", xml);
				bd.putInt("type", 1);
			} else {
				bd.putInt("type", 0);
			}
			msg.setData(bd);
			owner.downloadHandler.sendMessage(msg);
			
		} catch (Exception e) {
			// If the download throws, no message is posted and downloadHandler is never reached.
			e.printStackTrace();
		}

	}


}
