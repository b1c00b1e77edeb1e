/*
 * Disables each clicked group row and returns true, which marks the click as consumed so the list
 * does not expand or collapse that group.
 */
package ralrolio.view;

import android.view.View;
import android.widget.ExpandableListView;

final class RoundBagGroupClickListener
    implements android.widget.ExpandableListView.OnGroupClickListener
{

    final Round_Bag activity;

    RoundBagGroupClickListener(Round_Bag round_bag)
    {
        activity = round_bag;
    }

    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l)
    {
        view.setEnabled(false);
        return true;
    }
}
