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
        // position indexes the static visibleFriends list. keyword and sortKey are set even when
        // the row has no player, but only rows with a player are offered for adding.
        PlayerInfo player = (PlayerInfo)((HashMap)Golf_friend_normal.visibleFriends.get(position)).get("player");
        activity.keyword = (String)((HashMap)Golf_friend_normal.visibleFriends.get(position)).get("name");
        activity.sortKey = (String)((HashMap)Golf_friend_normal.visibleFriends.get(position)).get("id");
        if(player != null) {
            String text = activity.keyword;
            activity.addFriendIfAllowed(text, player);
        }
    }

    final Golf_friend_normal activity;
}
