package ralrolio.view.place;

import android.os.Message;

import ralrolio.database.GolfDatabase;

/**
 * Loads the club's courts away from the UI thread. The club id is quoted into the condition.
 */
final class CourtLoadThread extends Thread {
	final Golf_court court;

	CourtLoadThread(Golf_court golf_court) {
		this.court = golf_court;
	}

	@Override
	public final void run() {
		String str = "clubid = '" + this.court.club.clubId + "'";
		this.court.courts = GolfDatabase.loadCourts(str, "-1");
		// 发消息: also when no courts are loaded, so the loading dialog closes on an empty list.
		Message msg = new Message();
		msg.what = 1;
		this.court.loadHandler.sendMessage(msg);
	}
}
