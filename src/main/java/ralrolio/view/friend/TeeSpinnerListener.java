/*
 * Stores the string form of the chosen tee in a static field of Golf_friend_new on each selection;
 * clearing the selection leaves the previous value in place.
 */
package ralrolio.view.friend;

import android.view.View;
import android.widget.AdapterView;

final class TeeSpinnerListener implements AdapterView.OnItemSelectedListener {

    TeeSpinnerListener(Golf_friend_new activity) {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        Golf_friend_new.selectedTee = parent.getItemAtPosition(position).toString();
    }

    public final void onNothingSelected(AdapterView parent) {}

    final Golf_friend_new activity;
}
