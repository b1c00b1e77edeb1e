/*
 * Dialog button listener that restarts the login flow by calling LoginOne.initLogin on the held
 * activity when pressed.
 */
package ralrolio.view;

import android.content.DialogInterface;

final class LoginRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    final LoginOne activity;

    LoginRetryListener(LoginOne l)
    {
        activity = l;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        LoginOne.initLogin(activity);
    }
}
