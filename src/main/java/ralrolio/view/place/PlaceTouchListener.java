/*
 * Swaps the back and refresh button backgrounds to pressed drawables on touch down and back on
 * touch up. It returns false so the buttons' click listeners still receive the click.
 */
package ralrolio.view.place;

import android.view.MotionEvent;
import android.view.View;

import ralrolio.view.R;

final class PlaceTouchListener implements View.OnTouchListener {
	final Golf_place place;

	PlaceTouchListener(Golf_place golf_place) {
		this.place = golf_place;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (view == this.place.backButton) {
				view.setBackgroundResource(R.drawable.back0);
			} else if (view == this.place.refreshButton) {
				view.setBackgroundResource(R.drawable.renovatedown);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (view == this.place.backButton) {
				view.setBackgroundResource(R.drawable.back);
			} else if (view == this.place.refreshButton) {
				view.setBackgroundResource(R.drawable.renovate);
			}
			break;
		}

		return false;
	}

}
