/*
 * Handles taps on a friend-home row's avatar or action button. The row is found through the tag on
 * the clicked view's parent, so both views must be direct children of the inflated row. The action
 * button opens Golf_friend_main with the friend's id. The avatar opens a delete dialog for friends
 * and opens Golf_friend_main without extras for other types. Both paths that open Golf_friend_main
 * finish the current page.
 */
package ralrolio.view.friend;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

final class FriendHomeClickListener implements View.OnClickListener {

    FriendHomeClickListener(FriendHomeAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        View itemView = (View)v.getParent();
        FriendHomeViewHolder friendholder = (FriendHomeViewHolder)itemView.getTag();
        int position = friendholder.position;
        String id = (String)((HashMap)adapter.items.get(position)).get(FriendHomePage.keyUserId);
        int type = ((Integer)((HashMap)adapter.items.get(position)).get(FriendHomePage.keyType)).intValue();

        if(v.getId() == adapter.holder.actionButton.getId()) {
            Intent intent = new Intent();
            intent.setClass(adapter.page, Golf_friend_main.class);
            intent.putExtra("id", id);
            intent.putExtra("position", false);
            adapter.page.startActivity(intent);
            adapter.page.finish();
        }

        if(v.getId() == adapter.holder.avatar.getId()) {
            if(type == FriendHomePage.typeFriend) {
                adapter.page.showDeleteDialog(position);
            } else {
                Intent intent = new Intent();
                intent.setClass(adapter.page, Golf_friend_main.class);
                adapter.page.startActivity(intent);
                adapter.page.finish();
            }
        }
    }

    final FriendHomeAdapter adapter;
}
