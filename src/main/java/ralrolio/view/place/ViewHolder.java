/*
 * Caches one court row's checkbox and two text views so CourtAdapter can reuse the row.
 */
package ralrolio.view.place;

import android.widget.CheckBox;
import android.widget.TextView;

final class ViewHolder {
	CheckBox checkBox;
	TextView detailText;
	TextView nameText;
	final CourtAdapter owner;
	
	ViewHolder(CourtAdapter adapter) {
		this.owner = adapter;
	}
}
