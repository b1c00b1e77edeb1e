/*
 * Filters the friend list as the search text changes. Non-empty text shows the clear button and
 * displays the result of filterFriends. Empty text hides the button, reloads every friend and
 * displays that full list. In both cases the adapter is then notified and the list redrawn.
 */
package ralrolio.view.friend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    SearchTextWatcher(Golf_friend_normal activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {}

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() != 0) {
            activity.clearSearchButton.setVisibility(View.VISIBLE);
            String keyword = s.toString();
            activity.filterFriends(keyword);
            activity.showFriends(Golf_friend_normal.filteredFriends);
        } else {
            activity.clearSearchButton.setVisibility(View.GONE);
            Golf_friend_normal.loadAllFriends();
            activity.showFriends(Golf_friend_normal.allFriends);
        }
        activity.friendAdapter.notifyDataSetChanged();
        activity.friendListView.invalidate();
    }

    final Golf_friend_normal activity;
}
