package ralrolio.view.place;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a row's child views so recycled rows skip findViewById.
 */
final class ViewHolder {
	CheckBox checkBox;
	TextView detailText;
	TextView nameText;
	final CourtAdapter owner;
	
	private ViewHolder(CourtAdapter adapter) {
		this.owner = adapter;
	}

	ViewHolder(CourtAdapter adapter, byte unused) {
		this(adapter);
	}
}
