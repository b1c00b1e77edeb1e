/*
 * Child-click listener for the place list that does nothing and returns false, so the click is not
 * reported as handled.
 */
package ralrolio.view.place;

import android.view.View;
import android.widget.ExpandableListView;

final class PlaceChildClickListener implements ExpandableListView.OnChildClickListener {
	final Golf_place place;
	
	PlaceChildClickListener(Golf_place golf_place) {
		this.place = golf_place;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent,
			View v, int groupPosition, int childPosition, long id) {
		return false;
	}

}
