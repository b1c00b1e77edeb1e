/*
 * Handles taps on FriendHomePage rows using the row's type in the static friendItems. A friend row
 * asks to confirm deleting that position. Any other row opens the friend tabs and closes the home
 * page, so it is rebuilt when shown again.
 */
package ralrolio.view.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class FriendHomePageItemListener implements AdapterView.OnItemClickListener {
  final FriendHomePage page;

  FriendHomePageItemListener(FriendHomePage page) {
    this.page = page;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    HashMap item = (HashMap) FriendHomePage.friendItems.get(position);
    if (((Integer) item.get(FriendHomePage.keyType)).intValue() == FriendHomePage.typeFriend) {
      page.showDeleteDialog(position);
    } else {
      Intent intent = new Intent();
      intent.setClass(page, Golf_friend_main.class);
      page.startActivity(intent);
      page.finish();
    }

  }
}
