/*
 * Resets the friend search when the clear button is tapped. It empties the search text, hides the
 * button, reloads the full friend list into the activity's adapter and asks the list to redraw.
 */
package ralrolio.view.friend;

import android.view.View;

final class ClearSearchListener implements android.view.View.OnClickListener {

    ClearSearchListener(Golf_friend_normal activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if(v == activity.clearSearchButton) {
            activity.searchEdit.setText("");
            activity.clearSearchButton.setVisibility(View.GONE);
            Golf_friend_normal.loadAllFriends();
            activity.showFriends(Golf_friend_normal.allFriends);
            activity.friendAdapter.notifyDataSetChanged();
            activity.friendListView.invalidate();
        }
    }

    final Golf_friend_normal activity;
}
