/*
 * Receives the reset result code under "req" and dismisses the progress dialog. It then shows a
 * network failure toast for 3, shows success and closes the screen for 0, or shows a user name
 * error for 1; other codes only dismiss the dialog.
 */
package ralrolio.view;

import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.ToastUtil;

final class ResetPasswordHandler
    extends Handler
{

    final ResetPassword activity;

    ResetPasswordHandler(ResetPassword r)
    {
        super();
        activity = r;
    }

    public final void handleMessage(Message message)
    {
        int i = message.getData().getInt("req");
        activity.progressDialog.dismiss();
        if(i == 3)
            ToastUtil.showToastResId(activity, R.string.network_failure);
        else
        if(i == 0)
        {
            ToastUtil.showToastResId(activity, R.string.resetPassword_toast_modify_success);
            activity.finish();
        } else
        if(i == 1)
            ToastUtil.showToastResId(activity, R.string.resetPassword_toast_userName_error);
    }
}
