/*
 * Stops any playback when the back key reaches the mark dialog, so audio does not keep running
 * after the dialog closes.
 */
package ralrolio.UI.tool.scorecard;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
	final AudioDialog owner;

	DialogKeyListener(AudioDialog owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false lets the dialog still close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.owner.stopPlayback();
		}
		return false;
	}
}
