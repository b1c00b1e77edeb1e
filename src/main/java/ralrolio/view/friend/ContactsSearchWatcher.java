package ralrolio.view.friend;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactsSearchWatcher implements TextWatcher {

    ContactsSearchWatcher(Golf_friend_contacts activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {}

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Non-empty text shows the matches in searchResults; empty text restores the full list. In
     * both cases the letter index is rebuilt before the adapter refreshes.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() != 0) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            activity.clearSearchButton.setVisibility(0);
            Golf_friend_contacts.searchContacts(activity, s.toString());
            activity.showContacts(activity.searchResults);
        } else {
            activity.clearSearchButton.setVisibility(8);
            activity.showContacts(activity.contacts);
        }
        activity.updateLetterIndex();
        activity.contactsAdapter.notifyDataSetChanged();
        activity.listView.invalidate();
    }

    final Golf_friend_contacts activity;
}
