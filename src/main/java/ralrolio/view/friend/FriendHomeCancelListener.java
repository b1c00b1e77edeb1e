/*
 * Listener for the delete dialog's cancel button; its click does nothing, so the dialog just
 * closes.
 */
package ralrolio.view.friend;

import android.content.DialogInterface;

final class FriendHomeCancelListener implements DialogInterface.OnClickListener {
  FriendHomeCancelListener(FriendHomePage page) {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
