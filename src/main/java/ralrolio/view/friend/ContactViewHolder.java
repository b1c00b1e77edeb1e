/*
 * Caches the three text views of one contact row; the adapter stores it as the row's tag.
 */
package ralrolio.view.friend;

import android.widget.TextView;

final class ContactViewHolder {

    ContactViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    TextView alphaView;

    TextView nameView;

    TextView numberView;

    final ContactsAdapter adapter;
}
