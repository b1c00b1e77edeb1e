/*
 * Closes the download prompt when the user declines; nothing is downloaded and the mark dialog
 * stays open.
 */
package ralrolio.UI.tool.scorecard;

import android.content.DialogInterface;

final class DownloadDeclineListener implements DialogInterface.OnClickListener {
	final AudioDialog owner;

	DownloadDeclineListener(AudioDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.confirmDialog.cancel();
	}
}
