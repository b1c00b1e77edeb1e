/*
 * Dialog button listener for the round bag screen whose click handler does nothing beyond the
 * dialog's own handling.
 */
package ralrolio.view;

import android.content.DialogInterface;

final class RoundBagDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final Round_Bag activity;

    RoundBagDialogListener(Round_Bag round_bag)
    {
        activity = round_bag;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
