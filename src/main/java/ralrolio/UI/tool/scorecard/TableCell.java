/*
 * A score-card cell that builds its TextView once, from ScoreCardIconFactory for its hole type,
 * and caches it. Subclasses such as AudioCell override createTextView to change how the view is
 * set up.
 */
package ralrolio.UI.tool.scorecard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TableCell {
	public HoleType		type;
	public String		text;
	private TextView	textView;

	public TableCell(HoleType type, String text) {
		this.type = type;
		this.text = text;
	}

	public final View getView(Context context) {
		// The view is created on the first call and reused afterwards, so a context passed later
		// is ignored.
		if (this.textView == null) {
			this.textView = createTextView(context);
		}
		return this.textView;
	}

	public final TextView getTextView() {
		return this.textView;
	}

	public TextView createTextView(Context context) {
		TextView textView = ScoreCardIconFactory.getInstance().createView(this.type, context);

		// The factory may return null, in which case getView returns null and nothing is cached.
		if (textView != null) {
			textView.setTextSize(18.0F);
			textView.setTag(this.type);
			textView.setText(this.text);
		}
		return textView;
	}
}
