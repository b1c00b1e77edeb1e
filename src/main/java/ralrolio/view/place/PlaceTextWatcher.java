/*
 * Reacts to each change of the search text. Non-empty text shows the clear button. In MODE_NORMAL
 * the mode is switched to MODE_SEARCH only around searchNormalClubs and then set back. Any other
 * mode is saved as previousMode and stays MODE_SEARCH while searchClubs runs with cityName as the
 * filter. Empty text clears searchText and refreshes: into MODE_CITY if a city is set, MODE_SEARCH
 * into MODE_ALL, and MODE_NORMAL stays. Otherwise nothing is refreshed.
 */
package ralrolio.view.place;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PlaceTextWatcher implements TextWatcher {
	final Golf_place place;
	
	PlaceTextWatcher(Golf_place golf_place) {
		this.place = golf_place;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start,
			int before, int count) {
		String key = null;
		if (text.length() != 0) {
			this.place.cleanSearchButton.setVisibility(View.VISIBLE);
			key = text.toString();
			if(this.place.mode == Golf_place.MODE_NORMAL) {
				this.place.mode = Golf_place.MODE_SEARCH;
				this.place.searchText = key;
				this.place.searchNormalClubs(this.place.searchText);
				// Restored right away, so typing never leaves the normal view in MODE_SEARCH.
				this.place.mode = Golf_place.MODE_NORMAL;
			} else {
				this.place.previousMode = this.place.mode;
				this.place.mode = Golf_place.MODE_SEARCH;
				this.place.searchText = this.place.cityName;
				this.place.searchClubs(key);
			}
		} else {
			this.place.searchText = null;
			if (this.place.cityName != null && !this.place.cityName.equals("")) {
				this.place.mode = Golf_place.MODE_CITY;
				this.place.refreshList();
			} else if(this.place.mode == Golf_place.MODE_SEARCH) {
				this.place.mode = Golf_place.MODE_ALL;
				this.place.refreshList();
			} else if (this.place.mode == Golf_place.MODE_NORMAL) {
				this.place.mode = Golf_place.MODE_NORMAL;
				this.place.refreshList();
			}
			this.place.cleanSearchButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start,
			int count, int after) {
	}

}
