/*
 * On confirm, opens the URL in activity.updateInfo with a VIEW intent. It then exits the process
 * when the trimmed type is "2", and otherwise resumes the login flow through LoginOne.initLogin.
 * updateInfo must be non-null.
 */
package ralrolio.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 更新 监听
 * 
 */
final class UpdateDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final LoginOne activity;

    UpdateDialogListener(LoginOne l)
    {
        activity = l;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(activity.updateInfo.getUrl()));
        activity.startActivity(intent);
        if(activity.updateInfo.getType().trim()
            .equals("2"))
            System.exit(0);
        else
            LoginOne.initLogin(activity);
    }
}
