/*
 * Handles the confirm button of ScoreValidator's error dialog by asking the dialog's context,
 * which must be a BaseActivity, to refresh; the pressed button index is ignored.
 */
package ralrolio.UI.tool;

import android.content.Context;
import android.content.DialogInterface;

import ralrolio.view.BaseActivity;

final class HomeDialogListener implements DialogInterface.OnClickListener {
    private final Context context;
    final ScoreValidator owner;

    HomeDialogListener(ScoreValidator owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ((BaseActivity) context).refresh();
    }
}
