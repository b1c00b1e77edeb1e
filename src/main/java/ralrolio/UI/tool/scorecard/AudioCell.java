/*
 * A score-card cell whose view opens the shared AudioDialog when tapped, handing over the cell's
 * folder, file name and audio URL for a recorded note.
 */
package ralrolio.UI.tool.scorecard;

import android.content.Context;
import android.widget.TextView;

public final class AudioCell extends TableCell {
	String			folder;
	Context			context;
	String			fileName;
	String			audioUrl;

	public AudioCell(HoleType type, String text, String folder, String fileName, String audioUrl) {
		super(type, text);
		this.folder = folder;
		this.fileName = fileName;
		this.audioUrl = audioUrl;
	}

	@Override
	public final TextView createTextView(Context context) {
		// The context is kept because the click listener passes it to AudioDialog, which casts it
		// to an Activity; unlike the base cell, no text is set on the view.
		this.context = context;
		TextView textView = ScoreCardIconFactory.getInstance().createView(this.type, context);

		if (textView != null) {
			textView.setTag(this.type);
			textView.setOnClickListener(new AudioCellClickListener(this));
		}
		return textView;
	}
}
