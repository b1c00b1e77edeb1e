/*
 * Forwards a click on a place row to the adapter's context, which must be a Golf_place, passing
 * the group and child positions held in the row's ViewHolder tag.
 */
package ralrolio.UI.tool;

import android.view.View;

import ralrolio.view.place.Golf_place;

final class PlaceClickListener implements View.OnClickListener {
    final PlaceListAdapter adapter;

    PlaceClickListener(PlaceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ((Golf_place) adapter.context).onChildClicked(((ViewHolder) view.getTag()).groupPos, ((ViewHolder) view.getTag()).childPos);
    }
}
