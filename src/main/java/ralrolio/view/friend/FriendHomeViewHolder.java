/*
 * Holds one friend-home row's views, plus the position and id of the item it was last bound to.
 */
package ralrolio.view.friend;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendHomeViewHolder {

    FriendHomeViewHolder(FriendHomeAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatar;

    TextView nameView;

    ImageView actionButton;

    int position;

    String id;

    final FriendHomeAdapter adapter;
}
