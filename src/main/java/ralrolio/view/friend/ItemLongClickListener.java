/*
 * Long-press handler that returns false, so the press is not consumed and normal long-click
 * handling continues.
 */
package ralrolio.view.friend;

import android.view.View;

final class ItemLongClickListener implements android.view.View.OnLongClickListener {

    ItemLongClickListener(Golf_friend_normal activity) {
        this.activity = activity;
    }

    public final boolean onLongClick(View view) {
        return false;
    }

    final Golf_friend_normal activity;
}
