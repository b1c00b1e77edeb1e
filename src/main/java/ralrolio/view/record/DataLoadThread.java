package ralrolio.view.record;

import android.os.Message;

import ralrolio.database.GolfDatabase;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;

final class DataLoadThread extends Thread {
	private final Golf_Statistics_online statistics;
	
	DataLoadThread(Golf_Statistics_online paramGolf_Statistics_online) {
		this.statistics = paramGolf_Statistics_online;
	}


	@Override
	public final void run() {
		// The database read runs off the UI thread, with the arguments exactly as passed here.
		GameSession[] arrayOfGameSession = GolfDatabase
				.loadGames(-1, "time", null);
		// On a null result, SessionList keeps its earlier sessions. The message is still sent, so
		// the progress dialog always closes.
		if (arrayOfGameSession != null) {
			System.out.println(arrayOfGameSession.length + "//");
			SessionList.getInstance().setSessions(arrayOfGameSession);
		}
		Message localMessage = new Message();
		localMessage.what = 1;
		this.statistics.handler.sendMessage(localMessage);
	}

}
