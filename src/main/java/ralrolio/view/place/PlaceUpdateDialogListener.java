/*
 * On confirmation it shows an indeterminate "正在更新" progress dialog, stores it in
 * place.progressDialog where other code can dismiss it, and starts UpdateCheckThread.
 */
package ralrolio.view.place;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class PlaceUpdateDialogListener implements DialogInterface.OnClickListener {
	final Golf_place place;
	
	PlaceUpdateDialogListener(Golf_place golf_place) {
		this.place = golf_place;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.place.progressDialog = ProgressDialog.show(this.place, null, "正在更新......", true);
		new UpdateCheckThread(this.place).start();
	}
}
