/*
 * Dialog button listener that ends the app by calling System.exit(0), which stops the whole
 * process at once.
 */
package ralrolio.view;

import android.content.DialogInterface;

final class TopmenuExitListener
    implements android.content.DialogInterface.OnClickListener
{

    final Topmenu activity;

    TopmenuExitListener(Topmenu t)
    {
        activity = t;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        System.exit(0);
    }
}
