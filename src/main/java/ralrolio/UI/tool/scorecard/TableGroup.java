/*
 * Inflates the table layout once and asks each ScoreCardSections in groups to render into it.
 */
package ralrolio.UI.tool.scorecard;

import android.content.Context;
import android.view.View;

import ralrolio.view.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class TableGroup {
	int					layoutRes	= R.layout.table;
	public View			view;

	public ArrayList	groups;

	public final void bind(Context context) {
		if (this.view == null) {
			this.view = View.inflate(context, this.layoutRes, null);
		}
		// A null or empty list leaves the inflated view unfilled; every element must be a
		// ScoreCardSections or the cast throws.
		if ((this.groups == null) || (this.groups.isEmpty()))
			return;
		Iterator iterator = this.groups.iterator();
		// Loops until the iterator is exhausted, just like a plain for-each.
		do {
			if (!iterator.hasNext())
				return;
			ScoreCardSections section = (ScoreCardSections) iterator.next();
			section.renderSections(context, this.view);
		} while (true);
	}
}
