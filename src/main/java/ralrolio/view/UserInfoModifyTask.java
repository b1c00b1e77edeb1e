/*
 * Sends the edited profile through GolfApi.setUser on a background thread and posts the normalized
 * result code under "req" to the UserInfo handler.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.golf.GolfApi;

final class UserInfoModifyTask
    implements Runnable
{

    private final String phone;
    private final String userName;
    private final String password;
    private final String email;
    private final String city;
    private final String gender;
    private final String handicap;
    final UserInfo activity;

    UserInfoModifyTask(UserInfo u, String phone, String userName, String password, String email, String city, 
            String gender, String handicap)
    {
        activity = u;
        this.phone = phone;
        this.userName = userName;
        this.password = password;
        this.email = email;
        this.city = city;
        this.gender = gender;
        this.handicap = handicap;
    }

    public final void run()
    {
        try
        {
            int i = GolfApi.setUser(phone, userName, password, email, city, gender, handicap);
            Message message = new Message();
            // Codes 3, 0 and 1 pass through unchanged, and any other value, such as 2, is sent as
            // 0, so only 3, 0 or 1 reach the handler.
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
            // A failure in setUser is printed here and no message is posted.
            exception.printStackTrace();
        }
    }
}
