package ralrolio.view.friend;

import android.content.DialogInterface;

import ralrolio.database.GameData;
import ralrolio.database.PlayerInfo;
import ralrolio.session.GameSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Confirm handler that deletes the friend at a fixed list position from the session record, then
 * refreshes the page.
 */
final class DeleteFriendListener implements DialogInterface.OnClickListener {

    final FriendHomePage page;

    private final int position;

    DeleteFriendListener(FriendHomePage page, int position) {
        this.page = page;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        GameData record = GameSession.getInstance().getRecord();
        HashMap playerInfos = record.playerInfos;
        ArrayList playerIds = record.playerIds;
        // position is the row shown when the dialog opened; its id picks the player, since rows
        // skip ids without a stored player.
        PlayerInfo info = (PlayerInfo) playerInfos.get(((HashMap) FriendHomePage.friendItems.get(this.position)).get(FriendHomePage.keyUserId));
        playerInfos.remove(info.id);
        playerIds.remove(info.id);
        // Reload before rebinding so the list no longer shows the removed player.
        page.loadFriendData();
        page.bindFriendList();
    }
}
