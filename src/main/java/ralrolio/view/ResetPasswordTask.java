/*
 * Runnable that sends the method, user name and password through GolfApi.submitLogin and posts the
 * returned code under "req" to the activity's handler.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.golf.GolfApi;

/**
 * 重置密码 提交任务到服务器
 * 
 */
final class ResetPasswordTask
    implements Runnable
{

    private final String method;
    private final String userName;
    private final String password;
    final ResetPassword activity;

    ResetPasswordTask(ResetPassword r, String method, String userName, String password)
    {
        activity = r;
        this.method = method;
        this.userName = userName;
        this.password = password;
    }

    public final void run()
    {
        try
        {
            int i = GolfApi.submitLogin(method, userName, password);
            Message message = new Message();
            message.getData().putInt("req", i);
            activity.handler.sendMessage(message);
        }
        catch(Exception exception)
        {
            // An exception from the call is printed and no message is posted.
            exception.printStackTrace();
        }
    }
}
