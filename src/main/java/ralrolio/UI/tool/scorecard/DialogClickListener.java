/*
 * Routes the mark dialog's buttons by identity: close stops playback and dismisses the dialog,
 * while play builds the local file path and hands it to playAudio.
 */
package ralrolio.UI.tool.scorecard;

import android.view.View;

import ralrolio.UI.tool.AppConstants;

final class DialogClickListener implements View.OnClickListener {
	final AudioDialog owner;

	DialogClickListener(AudioDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (v == this.owner.closeButton) {
			this.owner.stopPlayback();
			this.owner.markDialog.dismiss();
		} else if (v == this.owner.playButton) {
			// Builds storageDir/folder/fileName.amr, e.g. folder 12 and file 3 give
			// storageDir/12/3.amr.
			String filePath = AppConstants.storageDir
					+ "/" + this.owner.folder + "/" + this.owner.fileName + ".amr";
			this.owner.playAudio(filePath);
		}
	}
}
