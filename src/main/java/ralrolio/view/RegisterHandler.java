/*
 * Handles the result code that RegisterTask posts under "req" after a registration request. It
 * first dismisses the progress dialog. Code 3 gives a network failure toast, 1 and 2 report that
 * the phone or the user name is already registered, 0 means success, and any other code only
 * dismisses the dialog. On success it records the guide version as first-run state, copies the
 * form fields from Register's static fields into a new SessionStore and stores it locally. It then
 * opens GuideActivity and finishes the registration screen.
 */
package ralrolio.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.PreferenceStore;
import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.database.GolfDatabase;
import ralrolio.session.SessionStore;
import ralrolio.view.guide.GuideActivity;

final class RegisterHandler
    extends Handler
{

    final RegisterClickListener parent;

    RegisterHandler(RegisterClickListener r)
    {
        super();
        parent = r;
    }

    public final void handleMessage(Message message)
    {
        int i = message.getData().getInt("req");
        parent.activity.progressDialog.dismiss();
        if(i == 3)
            ToastUtil.showToastResId(parent.activity, R.string.network_failure);
        else
        if(i == 0)
        {
            PreferenceStore.setFirstRun(parent.activity, AppConstants.GUIDE_VERSION);
            SessionStore sessionstore = new SessionStore();
            sessionstore.password = Register.passwordEdit.getText()
                .toString();
            sessionstore.userName = Register.userNameEdit.getText()
                .toString();
            sessionstore.phone = Register.phoneEdit.getText()
                .toString();
            sessionstore.email = Register.emailEdit.getText()
                .toString();
            sessionstore.city = Register.cityEdit.getText()
                .toString();
            // Gender is the spinner text saved by RegisterSpinnerListener rather than an edit
            // field.
            sessionstore.gender = Register.gender;
            sessionstore.handicap = Register.handicapEdit.getText()
                .toString();
            try
            {
                // A failing local insert is only printed; the success toast and the move to the
                // guide still happen.
                GolfDatabase.insertAccount(sessionstore);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            ToastUtil.showToastResId(parent.activity, R.string.register_toast_registerSuccess);
            Intent intent = new Intent();
            intent.setClass(parent.activity, GuideActivity.class);
            parent.activity.startActivity(intent);
            parent.activity.finish();
        } else
        if(i == 1)
            ToastUtil.showToastResId(parent.activity, R.string.register_toast_phoneAlreadyRegistered);
        else
        if(i == 2)
            ToastUtil.showToastResId(parent.activity, R.string.register_toast_userNameAlreadyRegistered);
    }
}
