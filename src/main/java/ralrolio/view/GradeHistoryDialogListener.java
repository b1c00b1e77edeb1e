/*
 * Dialog button listener for the grade history screen whose click handler does nothing beyond the
 * dialog's own handling.
 */
package ralrolio.view;

import android.content.DialogInterface;

final class GradeHistoryDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final GradeHistory activity;

    GradeHistoryDialogListener(GradeHistory g)
    {
        activity = g;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
