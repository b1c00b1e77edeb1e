/*
 * Handles the progress dialog's cancel button: it marks the download cancelled so DownloadThread
 * skips its result message, interrupts the thread and closes the dialog.
 */
package ralrolio.UI.tool.scorecard;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final DownloadConfirmListener owner;

	DownloadCancelListener(DownloadConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.owner.cancelled = true;
		this.owner.owner.downloadThread.interrupt();
		dialog.cancel();
	}
}
