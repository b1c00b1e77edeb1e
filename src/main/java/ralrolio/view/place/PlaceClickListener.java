/*
 * Routes clicks by comparing the view's identity with Golf_place's back, refresh and clear-search
 * buttons. Clear-search empties the search field; any other view is ignored.
 */
package ralrolio.view.place;

import android.view.View;

final class PlaceClickListener implements View.OnClickListener {
	final Golf_place place;

	PlaceClickListener(Golf_place golf_place) {
		this.place = golf_place;
	}

	@Override
	public final void onClick(View view) {
		if (view == this.place.backButton) {
			this.place.handleBack();
		} else if (view == this.place.refreshButton) {
			this.place.showUpdateDialog();
		} else if (view == this.place.cleanSearchButton) {
			this.place.searchEdit.setText("");
		}
	}
}
