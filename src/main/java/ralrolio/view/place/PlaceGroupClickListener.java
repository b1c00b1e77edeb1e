/*
 * Consumes every group-header click by returning true and disables the clicked header view, so
 * groups are not expanded or collapsed by the list.
 */
package ralrolio.view.place;

import android.view.View;
import android.widget.ExpandableListView;

final class PlaceGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final Golf_place place;
	
	PlaceGroupClickListener(Golf_place golf_place) {
		this.place = golf_place;
	}
	
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		v.setEnabled(false);
		return true;
	}
}
