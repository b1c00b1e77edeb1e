/*
 * Starts registration on click by creating a fresh RegisterHandler and then calling
 * Register.submitRegistration.
 */
package ralrolio.view;

import android.view.View;

final class RegisterClickListener
    implements android.view.View.OnClickListener
{

    final Register activity;

    RegisterClickListener(Register r)
    {
        activity = r;
    }

    public final void onClick(View view)
    {
        // The handler is created here on the UI thread, so RegisterTask's result message is
        // handled on that thread.
        activity.handler = new RegisterHandler(this);
        Register.submitRegistration(activity);
    }
}
