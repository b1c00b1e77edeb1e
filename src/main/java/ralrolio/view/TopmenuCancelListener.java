/*
 * Dialog button listener for the top menu whose click does nothing beyond the dialog's own
 * handling.
 */
package ralrolio.view;

import android.content.DialogInterface;

final class TopmenuCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final Topmenu activity;

    TopmenuCancelListener(Topmenu t)
    {
        activity = t;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
