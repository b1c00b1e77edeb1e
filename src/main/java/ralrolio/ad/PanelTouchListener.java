package ralrolio.ad;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
	int dx;
	int dy;
	boolean dragging;

	final Panel panel;

	PanelTouchListener(Panel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int width;
		int height;

		// On touch down with the content gone, store a unit step toward where it opens: vertical
		// uses -1 for direction 0, horizontal uses -1 for direction 2.
		if (action == MotionEvent.ACTION_DOWN) {
			dx = 0;
			dy = 0;

			if (this.panel.content.getVisibility() == View.GONE) {
				if (this.panel.orientation == 1) {
					this.dy = (this.panel.direction != 0) ? 1 : -1;
				} else {
					this.dx = (this.panel.direction != 2) ? 1 : -1;
				}
			}

			this.dragging = true;
		} else {
			if (this.dragging) {
				width = this.panel.contentWidth;
				height = this.panel.contentHeight;

				// The first later event moves the tracker a full range, then the sign flips so
				// this and later events shift back. For example, contentHeight 200 with direction 0
				// gives setOffset(0, -200) and offsets of +200.
				dx *= width;
				dy *= height;

				this.panel.tracker.setOffset(dx, dy);
				this.dragging = false;

				dx = -dx;
				dy = -dy;
			}

			event.offsetLocation(dx, dy);
		}

		// An UP that the detector did not consume lets the panel settle.
		if (!this.panel.detector.onTouchEvent(event)
				&& (action == MotionEvent.ACTION_UP)) {
			this.panel.post(this.panel.animationRunnable);
		}

		return false;
	}
}
