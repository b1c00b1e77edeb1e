/*
 * Opens the stored URL with an ACTION_VIEW intent started from the place activity. The string is
 * parsed only when the button is clicked, not when the listener is built.
 */
package ralrolio.view.place;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PlaceUrlClickListener implements DialogInterface.OnClickListener {
	final Golf_place place;
	private final String url;
	
	PlaceUrlClickListener(Golf_place golf_place, String urlString) {
		this.place = golf_place;
		this.url = urlString;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Uri uri = Uri.parse(this.url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.place.startActivity(intent);
	}

}
