/*
 * Checks the old password typed on the user info screen before a new one may be entered. A blank
 * or whitespace-only entry shows an error toast. A match against UserInfo.savedPassword clears
 * oldPasswordRequired and unlocks both new-password fields. A mismatch shows a failure toast.
 */
package ralrolio.view;

import android.content.DialogInterface;

import ralrolio.UI.tool.ToastUtil;

final class PasswordVerifyListener
    implements android.content.DialogInterface.OnClickListener
{

    final UserInfo activity;

    PasswordVerifyListener(UserInfo u)
    {
        activity = u;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String s = activity.oldPasswordEdit.getText()
            .toString();
        if(s != null && !s.trim()
            .equals(""))
        {
            if(UserInfo.savedPassword == null)
                UserInfo.savedPassword = s;
            if(UserInfo.savedPassword.equals(s))
            {
                activity.oldPasswordRequired = false;
                // The new-password fields become focusable for keys and touch only here, after a
                // successful match, and focus then moves to the first of them.
                UserInfo.passwordEdit.setFocusable(true);
                UserInfo.passwordEdit.setFocusableInTouchMode(true);
                UserInfo.confirmPasswordEdit.setFocusable(true);
                UserInfo.confirmPasswordEdit.setFocusableInTouchMode(true);
                UserInfo.passwordEdit.requestFocus();
                ToastUtil.showToastResId(activity, R.string.userInfo_toast_passwordVerificationSuccess);
            } else
            {
                ToastUtil.showToastResId(activity, R.string.userInfo_toast_passwordVerificationError);
            }
        } else
        {
            ToastUtil.showToastResId(activity, R.string.userInfo_toast_oldPasswordNull);
        }
    }
}
