/*
 * Runs the registration request off the UI thread. The constructor captures all form values, and
 * run passes them to GolfApi.registerUser and posts the returned code to activity.handler under
 * the key "req".
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.golf.GolfApi;

final class RegisterTask
    implements Runnable
{

    private final String phone;
    private final String userName;
    private final String password;
    private final String email;
    private final String city;
    private final String gender;
    private final String handicap;
    final Register activity;

    RegisterTask(Register r, String phone, String userName, String password, String email, String city, 
            String gender, String handicap)
    {
        activity = r;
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
            int i = GolfApi.registerUser(phone, userName, password, email, city, gender, handicap);
            Message message = new Message();
            message.getData().putInt("req", i);
            activity.handler.sendMessage(message);
        }
        catch(Exception exception)
        {
            // If the request throws, the exception is printed and no message is sent, so the
            // handler receives nothing.
            exception.printStackTrace();
        }
    }
}
