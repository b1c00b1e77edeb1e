/*
 * Runs when the user agrees to download a missing recording. It resets the cancelled flag, shows a
 * cancelable spinner progress dialog with its own cancel button, and then starts DownloadThread.
 */
package ralrolio.UI.tool.scorecard;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import ralrolio.view.R;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final AudioDialog owner;

	DownloadConfirmListener(AudioDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Reset first, because a flag left over from an earlier cancel would otherwise suppress
		// this download's result.
		this.owner.cancelled = false;
		this.owner.progressDialog = new ProgressDialog(this.owner.context);
		this.owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.owner.progressDialog.setIcon(R.drawable.icon);
		this.owner.progressDialog.setMessage("正在下载");
		this.owner.progressDialog.setIndeterminate(false);
		this.owner.progressDialog.setCancelable(true);
		// The cancel listener reaches AudioDialog through this listener's owner field.
		this.owner.progressDialog.setButton("取消", new DownloadCancelListener(this));
		this.owner.progressDialog.show();
		this.owner.startDownload();
		AudioDialog.setDialogLayout(this.owner.progressDialog, 50, 150, 400, 500);
	}
}
