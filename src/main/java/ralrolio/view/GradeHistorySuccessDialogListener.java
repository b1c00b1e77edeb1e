/*
 * Listener for the button of the success dialog; onClick is empty, so the press does nothing more
 * than close it.
 */
package ralrolio.view;

import android.content.DialogInterface;

/**
 * 成功监听器<br>
 */
final class GradeHistorySuccessDialogListener implements DialogInterface.OnClickListener {
	
	final GradeHistoryHandler handler;
	

	GradeHistorySuccessDialogListener(final GradeHistoryHandler handler) {
		this.handler = handler;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
