/*
 * Filters the contact list as the search text changes. Non-empty text shows the clear button and
 * the matches from searchContacts; empty text hides the button and restores the full list.
 */
package ralrolio.view.friend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ContactsSearchWatcher implements TextWatcher {

    ContactsSearchWatcher(Golf_friend_contacts activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {}

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() != 0) {
            activity.clearSearchButton.setVisibility(View.VISIBLE);
            Golf_friend_contacts.searchContacts(activity, s.toString());
            activity.showContacts(activity.searchResults);
        } else {
            activity.clearSearchButton.setVisibility(View.GONE);
            activity.showContacts(activity.contacts);
        }
        // Runs after either branch, once the shown list has been chosen; the adapter is then
        // notified and the list redrawn.
        activity.updateLetterIndex();
        activity.contactsAdapter.notifyDataSetChanged();
        activity.listView.invalidate();
    }

    final Golf_friend_contacts activity;
}
