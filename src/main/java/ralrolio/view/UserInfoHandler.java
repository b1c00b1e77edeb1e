/*
 * Handles the profile update code posted under "req", after first dismissing the progress dialog.
 * Code 3 shows a network failure toast and 1 shows a modify error. Code 0 copies the edited values
 * into the shared SessionStore, updates the local account row for the current phone, applies the
 * chosen tee to GameSession and shows success. Other codes only dismiss the dialog.
 */
package ralrolio.view;

import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.ToastUtil;
import ralrolio.database.GolfDatabase;
import ralrolio.session.GameSession;
import ralrolio.session.SessionStore;

final class UserInfoHandler
    extends Handler
{

    final UserInfo activity;

    UserInfoHandler(UserInfo u)
    {
        super();
        activity = u;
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
            SessionStore sessionstore = SessionStore.getInstance();
            // An empty password field keeps the stored password instead of overwriting it with an
            // empty string.
            if(activity.password.length() != 0)
                sessionstore.password = activity.password;
            sessionstore.userName = activity.userName;
            sessionstore.email = activity.email;
            sessionstore.city = activity.city;
            sessionstore.gender = UserInfo.gender;
            sessionstore.handicap = activity.handicap;
            sessionstore.tee = UserInfo.selectedTee;
            // sqlEscapeString quotes and escapes the phone; for example, 123 becomes phone =
            // '123'.
            String where = (new StringBuilder("phone = ")).append(DatabaseUtils.sqlEscapeString(UserInfo.phoneEdit.getText().toString())).toString();
            try
            {
                GolfDatabase.updateAccount(sessionstore, where);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            GameSession.getInstance().setPlayerTee(UserInfo.selectedTee);
            ToastUtil.showToastResId(activity, R.string.userInfo_toast_modify_success);
        } else
        if(i == 1)
            ToastUtil.showToastResId(activity, R.string.toast_modify_error);
    }
}
