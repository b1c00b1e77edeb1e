/*
 * Loads locally marked games in the background, publishes them to SessionList, and afterwards
 * always signals the top menu's dataReceiver with code 1.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;

final class TopmenuSyncThread
    extends Thread
{

    final Topmenu topmenu;

    TopmenuSyncThread(Topmenu topmenu1)
    {
        super();
        topmenu = topmenu1;
    }

    public final void run()
    {
        // Builds a where clause that matches rows whose islocalok column equals GameData.LOCAL_OK.
        String where = (new StringBuilder("islocalok = '")).append(GameData.LOCAL_OK).append("'").toString();
        try
        {
            GameSession sessions[] = GolfDatabase.loadGames(1, "time", where);
            if(sessions != null)
                SessionList.getInstance().setSessions(sessions);
        }
        catch(Exception exception)
        {
        }
        // This message is sent even after a failed or empty load, so the receiver still runs.
        Message message = new Message();
        message.what = 1;
        topmenu.dataReceiver.sendMessage(message);
    }

}
