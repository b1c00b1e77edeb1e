/*
 * Loads the saved games off the main thread and stores them in SessionList when the result is
 * non-null. It then posts message 1 to the activity's handler on every run, even if nothing was
 * loaded.
 */
package ralrolio.view.record;

import android.os.Message;

import ralrolio.database.GolfDatabase;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;

final class DataLoadThread extends Thread {
	private final Golf_Statistics_online statistics;
	
	DataLoadThread(Golf_Statistics_online statistics) {
		this.statistics = statistics;
	}


	@Override
	public final void run() {
		GameSession[] sessions = GolfDatabase
				.loadGames(-1, "time", null);
		if (sessions != null) {
			System.out.println(sessions.length + "//");
			SessionList.getInstance().setSessions(sessions);
		}
		Message message = new Message();
		message.what = 1;
		this.statistics.handler.sendMessage(message);
	}

}
