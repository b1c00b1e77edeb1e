/*
 * Keeps the text of the selected tee spinner item in the static UserInfo.selectedTee, which
 * UserInfoHandler stores in the session and passes to GameSession after a successful update.
 */
package ralrolio.view;

import android.view.View;
import android.widget.AdapterView;

final class UserInfoSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    final UserInfo activity;

    UserInfoSpinnerListener(UserInfo u)
    {
        activity = u;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        UserInfo.selectedTee = adapterview.getItemAtPosition(i)
            .toString();
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
