/*
 * Confirms a friend deletion by passing the row position, captured when the dialog was built, to
 * deleteFriend, whichever button index is reported.
 */
package ralrolio.view.friend;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

    DialogConfirmListener(Golf_friend_normal activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.deleteFriend(position);
    }

    final Golf_friend_normal activity;

    private final int position;
}
