/*
 * On click, copies the cell's folder, file name, URL, text and context into the AudioDialog
 * singleton and then shows the dialog; the setters run first because showMark reads those fields.
 */
package ralrolio.UI.tool.scorecard;

import android.view.View;

final class AudioCellClickListener implements View.OnClickListener {
	final AudioCell cell;

	AudioCellClickListener(AudioCell cell) {
		this.cell = cell;
	}

	@Override
	public final void onClick(View view) {
		System.out.println("show mark");
		AudioDialog.getInstance().setFolder(this.cell.folder);
		AudioDialog.getInstance().setFileName(this.cell.fileName);
		AudioDialog.getInstance().setAudioUrl(this.cell.audioUrl);
		AudioDialog.getInstance().setMarkText(this.cell.text);
		AudioDialog.getInstance().setContext(this.cell.context);
		AudioDialog.getInstance().showMark();
	}
}
