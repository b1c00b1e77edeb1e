/*
 * Dialog button listener whose onClick does nothing, so the button simply closes the dialog with
 * no other effect.
 */
package ralrolio.view;

import android.content.DialogInterface;

final class GradeListNoOpListener implements DialogInterface.OnClickListener {

	/** 成绩管理主页的引用 */
	final GradeList owner;
	
	GradeListNoOpListener(final GradeList owner) {
		this.owner = owner;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		;
	}
}
