/*
 * Reacts to message code 1 from TopmenuSyncThread after saved games load. It shows the last score
 * and, while the first-menu flag is "0", shows an update suggestion toast once and sets the flag
 * to "1". It then dismisses the progress dialog; other codes are ignored.
 */
package ralrolio.view;

import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.PreferenceStore;
import ralrolio.UI.tool.ToastUtil;

final class TopmenuSyncHandler
    extends Handler
{

    final Topmenu topmenu;

    TopmenuSyncHandler(Topmenu topmenu1)
    {
        super();
        topmenu = topmenu1;
    }

    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            System.out.println("\u6570\u636E\u5E93\u64CD\u4F5C\u5B8C\u6BD5");
            Topmenu.showLastScore(topmenu);
            if(PreferenceStore.getFirstMenu(topmenu).equals("0"))
            {
                ToastUtil.showToastResId(topmenu, R.string.topmenu_toast_suggestUpdateStadium);
                PreferenceStore.setFirstMenu(topmenu, "1");
            }
            super.handleMessage(message);
            topmenu.progressDialog.dismiss();
        }
    }

}
