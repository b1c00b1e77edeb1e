/*
 * Gives a place row its pressed look while touched, reading the row's views and positions from the
 * ViewHolder tag that PlaceListAdapter sets, and restores the look the adapter gave the row when
 * the touch ends.
 */
package ralrolio.UI.tool;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import ralrolio.view.R;
import ralrolio.view.place.Golf_place;

/**
 * Shows a pressed look on down and restores the normal look on up or cancel. Colours and
 * backgrounds depend on placeType.
 */
final class PlaceTouchListener implements View.OnTouchListener {
    final PlaceListAdapter adapter;

    PlaceTouchListener(PlaceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every touch event is logged, moves included.
        Log.i("wxf", "0clic");
        if (adapter.placeType == Golf_place.MODE_ALL) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((ViewHolder) view.getTag()).name.setTextColor(Color.WHITE);
                ((ViewHolder) view.getTag()).holeType.setTextColor(Color.WHITE);
                view.setBackgroundResource(R.drawable.provincecurrently_bar);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ((ViewHolder) view.getTag()).name.setTextColor(Color.BLACK);
                ((ViewHolder) view.getTag()).holeType.setTextColor(Color.BLACK);

                // The release gives back the row's own background, as the adapter chose it.
                ViewHolder holder = (ViewHolder) view.getTag();
                // Uses the same top, bottom and middle rule as getChildView, so the two must
                // change together; e.g. the last of five children, childPos 4, gets the bottom
                // image.
                view.setBackgroundResource(holder.childPos == 0 ? R.drawable.province_bgtop
                        : holder.childPos == adapter.getChildrenCount(holder.groupPos) - 1 ? R.drawable.province_bgbottom : R.drawable.province_bg);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ViewHolder) view.getTag()).name.setTextColor(Color.parseColor("#E6CE6E"));
            ((ViewHolder) view.getTag()).holeType.setTextColor(Color.GRAY);
            view.setBackgroundResource(R.drawable.currently);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ViewHolder) view.getTag()).name.setTextColor(Color.WHITE);
            ((ViewHolder) view.getTag()).holeType.setTextColor(Color.WHITE);
            // In the other mode the released background is one fixed bar, with no position rule.
            view.setBackgroundResource(R.drawable.currently_barbg);
        }

        // Returning false lets the click listener still see the tap.
        return false;
    }
}
