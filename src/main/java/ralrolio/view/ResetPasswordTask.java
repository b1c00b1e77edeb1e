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

    private final String userName;
    private final String oldPassword;
    private final String newPassword;
    final ResetPassword activity;

    ResetPasswordTask(ResetPassword r, String s, String s1, String s2)
    {
        activity = r;
        userName = s;
        oldPassword = s1;
        newPassword = s2;
    }

    public final void run()
    {
        try
        {
            int i = GolfApi.submitLogin(userName, oldPassword, newPassword);
            Message message = new Message();
            message.getData().putInt("req", i);
            activity.handler.sendMessage(message);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
