/*
 * Swaps the back and save button backgrounds to pressed drawables on touch down and back on touch
 * up.
 */
package ralrolio.view.place;

import android.view.MotionEvent;
import android.view.View;

import ralrolio.view.R;

final class CourtTouchListener implements View.OnTouchListener {

	final Golf_court court;

	CourtTouchListener(Golf_court golf_court) {
		this.court = golf_court;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (view == this.court.backButton) {
				view.setBackgroundResource(R.drawable.back0);
			} else if (view == this.court.saveButton) {
				view.setBackgroundResource(R.drawable.commit);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (view == this.court.backButton) {
				view.setBackgroundResource(R.drawable.back);
			} else if (view == this.court.saveButton) {
				view.setBackgroundResource(R.drawable.commit_s0);
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the buttons' click listeners still
		// receive the click.
		return false;
	}

}
