/*
 * Listener for the button of the download-failure dialog; its onClick is empty, so the press only
 * closes the dialog.
 */
package ralrolio.view;

import android.content.DialogInterface;

/**
 * 失败取消监听器<br>
 */
final class GradeHistoryFailureDialogListener implements DialogInterface.OnClickListener {
	
	final GradeHistoryHandler handler;
	

	GradeHistoryFailureDialogListener(final GradeHistoryHandler handler) {
		this.handler = handler;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
