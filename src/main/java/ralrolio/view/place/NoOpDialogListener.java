/*
 * Dialog button listener that holds a Golf_place reference and performs no action on click.
 */
package ralrolio.view.place;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final Golf_place place;
	
	NoOpDialogListener(Golf_place golf_place) {
		this.place = golf_place;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
