/*
 * Fetches the client update description from GolfApi.checkClientUpdate on a background thread,
 * parses it into a Counter stored in activity.updateInfo, and then always posts req 4 to the login
 * handler. A null or empty reply sets updateInfo to null.
 */
package ralrolio.view;

import android.os.Message;
import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

import ralrolio.golf.Counter;
import ralrolio.golf.GolfApi;

/**
 * 更新线程
 * 
 */
final class UpdateCheckThread
    extends Thread
{

    final LoginOne activity;

    UpdateCheckThread(LoginOne l)
    {
        super();
        activity = l;
    }

    public final void run()
    {
        try
        {
            Counter counter = null;
            String s = GolfApi.checkClientUpdate();
            if(s != null && !s.equals(""))
            {
                System.out.println(s);
                XmlPullParser xmlpullparser = Xml.newPullParser();
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(s.getBytes());
                xmlpullparser.setInput(bytearrayinputstream, "UTF-8");
                // Pull parsing: a golf start tag creates the Counter, and later type and url tags
                // fill its fields from their text, so those tags must come after golf.
                for(int i = xmlpullparser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlpullparser.next())
                    switch(i)
                    {
                    case XmlPullParser.START_TAG:
                        if("golf".equals(xmlpullparser.getName()))
                            counter = new Counter();
                        else
                        if("type".equals(xmlpullparser.getName()))
                            counter.setType(xmlpullparser.nextText());
                        else
                        if("url".equals(xmlpullparser.getName()))
                            counter.setUrl(xmlpullparser.nextText());
                        break;

                    case XmlPullParser.END_TAG:
                        "golf".equals(xmlpullparser.getName());
                        break;
                    }

            }
            // This assignment runs only when no exception occurred; otherwise updateInfo keeps its
            // earlier value.
            activity.updateInfo = counter;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // The message is posted after the try block, so the handler hears back even when the check
        // or the parse fails.
        Message message = new Message();
        message.getData().putInt("req", 4);
        activity.handler.sendMessage(message);
    }
}
