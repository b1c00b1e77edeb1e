/*
 * Positive button of the delete confirmation: shows a progress dialog on the card, then starts a
 * GradeRecordUpdater for the card with the arguments 0, null and null.
 */
package ralrolio.view.grade;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DeleteClickListener implements
		android.content.DialogInterface.OnClickListener {
	final CardClickListener parent;

	DeleteClickListener(CardClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Stored in card.progressDialog so that CardHandler can dismiss it when the update reports
		// what 0.
		parent.card.progressDialog = ProgressDialog.show(parent.card, null, "删除中, 请稍后......", true);
		GradeRecordUpdater updater = new GradeRecordUpdater(parent.card, 0, null, null);
		updater.start();
	}
}
