/*
 * Holds a place row's views and its current group and child positions, stored as the row's tag and
 * read by both listeners.
 */
package ralrolio.UI.tool;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView name;
    TextView holeType;
    ImageView image1;
    ImageView image2;
    int groupPos;
    int childPos;
    final PlaceListAdapter adapter;

    ViewHolder(PlaceListAdapter adapter) {
        this.adapter = adapter;
    }
}
