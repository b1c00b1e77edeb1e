package ralrolio.view;

import android.os.Message;

import ralrolio.golf.GolfApi;

final class RegisterTask
    implements Runnable
{

    private final String userName;
    private final String password;
    private final String phone;
    private final String email;
    private final String realName;
    private final String address;
    private final String question;
    final Register activity;

    RegisterTask(Register r, String s, String s1, String s2, String s3, String s4, 
            String s5, String s6)
    {
        activity = r;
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
            int i = GolfApi.registerUser(userName, password, phone, email, realName, address, question);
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
