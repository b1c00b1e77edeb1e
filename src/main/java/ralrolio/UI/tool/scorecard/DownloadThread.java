/*
 * Downloads a recording in the background for the session's user. Unless cancelled, it then posts
 * the outcome to the Golf_Gradecard screen's handler, and it always closes the progress dialog.
 */
package ralrolio.UI.tool.scorecard;

import android.os.Message;

import ralrolio.golf.GolfApi;
import ralrolio.session.SessionStore;
import ralrolio.view.grade.Golf_Gradecard;

final class DownloadThread extends Thread {
	final AudioDialog owner;

	DownloadThread(AudioDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		if (!GolfApi.downloadVideo(SessionStore.getInstance().userName,
				this.owner.folder, this.owner.fileName)) {
			// what is 1 when the download reports failure and 2 when it succeeds.
			msg.what = 1;

		} else {
			msg.what = 2;
		}
		if (!this.owner.cancelled) {
			((Golf_Gradecard) this.owner.context).getHandler().sendMessage(msg);
		}
		this.owner.progressDialog.cancel();
	}
}
