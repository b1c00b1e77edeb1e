/*
 * Handles the two buttons of a player row, finding the row through the tag on the button's parent.
 * The left button asks the activity to confirm deleting that row. The right button replaces the
 * parent ActivityGroup's friend layout with a Golf_friend_new window, given the player's id and a
 * true position flag. It then marks the new-friend tab as checked.
 */
package ralrolio.view.friend;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import ralrolio.view.R;

import java.util.HashMap;

final class PlayerItemButtonListener implements android.view.View.OnClickListener {

    PlayerItemButtonListener(PlayerListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        View itemView = (View)v.getParent();
        PlayerViewHolder holder = (PlayerViewHolder)itemView.getTag();
        int position = holder.position;
        String name = (String)((HashMap)adapter.items.get(position)).get("name");
        String id = (String)((HashMap)adapter.items.get(position)).get("id");
        // Ids are compared against the adapter's last-bound holder, which works because every row
        // uses the same view ids.
        if(v.getId() == adapter.holder.leftButton.getId()) {
        	adapter.activity.confirmDelete(position);
        }
        if(v.getId() == adapter.holder.rightButton.getId()) {
            ActivityGroup parent = (ActivityGroup)adapter.activity.getParent();
            RelativeLayout group = (RelativeLayout)parent.getWindow().findViewById(R.id.friend_main_rl);
            group.removeAllViews();
            Intent intent = new Intent(adapter.activity, Golf_friend_new.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("id", id);
            intent.putExtra("position", true);
            Window window = parent.getLocalActivityManager().startActivity("new", intent);
            View view1 = window.getDecorView();
            group.addView(view1);
            Golf_friend_main.checkedTabId = R.id.friend_new;
            Golf_friend_main.newButton.setChecked(true);
        }
    }

    final PlayerListAdapter adapter;

}
