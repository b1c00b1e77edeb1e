/*
 * Dialog button handler with no action; pressing the button only dismisses the dialog, as dialog
 * buttons do by default.
 */
package ralrolio.view.friend;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {

    EmptyDialogListener(Golf_friend_normal activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {}

    final Golf_friend_normal activity;
}
