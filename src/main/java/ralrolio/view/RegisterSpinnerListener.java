/*
 * Records the text of the selected gender spinner item in the static Register.gender, which
 * RegisterHandler copies into the new account.
 */
package ralrolio.view;

import android.view.View;
import android.widget.AdapterView;

final class RegisterSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    final Register activity;

    RegisterSpinnerListener(Register r)
    {
        activity = r;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        Register.gender = adapterview.getItemAtPosition(i)
            .toString();
    }

    /**
     * With nothing selected, the previous gender value is kept.
     */
    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
