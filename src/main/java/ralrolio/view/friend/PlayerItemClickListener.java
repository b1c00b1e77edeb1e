package ralrolio.view.friend;

import android.view.View;
import android.widget.AdapterView;

import ralrolio.database.PlayerInfo;

import java.util.HashMap;

final class PlayerItemClickListener implements AdapterView.OnItemClickListener {


    PlayerItemClickListener(Golf_friend_normal activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes the static visibleFriends list. selectedName and selectedId are set
        // even when the row has no player, but only rows with a player are offered for adding.
        PlayerInfo player = (PlayerInfo)((HashMap)Golf_friend_normal.visibleFriends.get(position)).get("player");
        activity.selectedName = (String)((HashMap)Golf_friend_normal.visibleFriends.get(position)).get("name");
        activity.selectedId = (String)((HashMap)Golf_friend_normal.visibleFriends.get(position)).get("id");
        if(player != null) {
            activity.addFriendIfAllowed(activity.selectedName, player);
        }
    }

    final Golf_friend_normal activity;
}
