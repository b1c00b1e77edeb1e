package ralrolio.view;

import android.os.Message;

import ralrolio.golf.GolfApi;

final class UserInfoModifyTask
    implements Runnable
{

    private final String userName;
    private final String password;
    private final String phone;
    private final String email;
    private final String realName;
    private final String address;
    private final String question;
    final UserInfo activity;

    UserInfoModifyTask(UserInfo u, String s, String s1, String s2, String s3, String s4, 
            String s5, String s6)
    {
        activity = u;
        userName = s;
        password = s1;
        phone = s2;
        email = s3;
        realName = s4;
        address = s5;
        question = s6;
    }

    public final void run()
    {
        try
        {
            int i = GolfApi.setUser(userName, password, phone, email, realName, address, question);
            Message message = new Message();
            if(i == 3)
                i = 3;
            else
            if(i == 0)
                i = 0;
            else
            if(i == 1)
                i = 1;
            else
                i = 0;
            message.getData().putInt("req", i);
            activity.handler.sendMessage(message);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
