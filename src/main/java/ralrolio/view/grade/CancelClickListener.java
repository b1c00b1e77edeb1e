/*
 * Negative button of the delete-round confirmation; its click does nothing, so the dialog closes
 * and nothing is deleted.
 */
package ralrolio.view.grade;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final CardClickListener parent;
	CancelClickListener(CardClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
