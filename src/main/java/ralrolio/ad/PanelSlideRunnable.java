/*
 * Computes and starts the TranslateAnimation that finishes a Panel slide, using the panel's
 * toggled state, direction, drag offset and fling velocity. Orientation 1 slides along Y over
 * contentHeight, any other value along X over contentWidth, and direction 0 or 2 takes the
 * negative side. A zero duration skips the animation and finishes at once, the same way
 * PanelAnimationListener.onAnimationEnd does.
 */
package ralrolio.ad;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

final class PanelSlideRunnable implements Runnable {
	final Panel panel;

	PanelSlideRunnable(Panel panel) {
		super();
		this.panel = panel;
	}

	public final void run() {
		int fromXDelta = 0;
		int fromYDelta = 0;
		int toXDelta = 0;
		int toYDelta = 0;

		int duration = 0;

		if (this.panel.state == PanelState.FLYING) {
			// On a fling the result follows the velocity sign, flipped for directions 0 and 2: a
			// positive velocity with direction 0 gives true XOR true, so toggled becomes false.
			this.panel.toggled = ((this.panel.velocity > 0) ^ ((this.panel.direction == 0) || (this.panel.direction == 2)));
		}

		{
			if (this.panel.orientation == 1) {
				int h = this.panel.contentHeight;

				if (!this.panel.toggled) {
					fromYDelta = (this.panel.direction == 0) ? -h : h;
				} else {
					toYDelta = (this.panel.direction == 0) ? -h : h;
				}

				// A released drag snaps to whichever end is nearer the current offset. With h 200,
				// direction 1 and toggled false the run is 200 to 0, so an offset of 150 lies
				// nearer 200, the ends swap and toggled flips; either way the motion starts from
				// the offset.
				if (this.panel.state == PanelState.TRACKING) {
					if (Math.abs(this.panel.offsetY - fromYDelta) < Math
							.abs(this.panel.offsetY - toYDelta)) {
						this.panel.toggled = !this.panel.toggled;

						int tmp = fromYDelta;
						fromYDelta = toYDelta;
						toYDelta = tmp;
					}

					fromYDelta = (int) this.panel.offsetY;
				} else if (this.panel.state == PanelState.FLYING) {
					fromYDelta = (int) this.panel.offsetY;
				}

				if ((this.panel.state == PanelState.FLYING)
						&& this.panel.quick) {
					// A quick fling lasts distance over velocity in seconds, at least 20 ms: 300
					// px at 1500 px/s gives 0.2 s, so 200 ms.
					duration = Math.max((int) (Math.abs((toYDelta - fromYDelta)
							/ this.panel.velocity) * 1000.0F), 20);
				} else {
					// Otherwise the panel's duration is scaled by the share of the full range
					// still to cover: a 50 px run with h 200 and duration 400 lasts 100 ms.
					duration = this.panel.duration
							* Math.abs(toYDelta - fromYDelta) / h;
				}
			} else {
				int w = this.panel.contentWidth;

				if (!this.panel.toggled) {
					fromXDelta = (this.panel.direction == 2) ? -w : w;
				} else {
					toXDelta = (this.panel.direction == 2) ? -w : w;
				}

				if (this.panel.state == PanelState.TRACKING) {
					if (Math.abs(this.panel.offsetX - fromXDelta) < Math
							.abs(this.panel.offsetX - toXDelta)) {
						this.panel.toggled = !this.panel.toggled;

						int tmp = fromXDelta;
						fromXDelta = toXDelta;
						toXDelta = tmp;
					}

					fromXDelta = (int) this.panel.offsetX;
				} else if (this.panel.state == PanelState.FLYING) {
					fromXDelta = (int) this.panel.offsetX;
				}

				if ((this.panel.state == PanelState.FLYING)
						&& this.panel.quick) {
					duration = Math.max((int) (Math.abs((toXDelta - fromXDelta)
							/ this.panel.velocity) * 1000.0F), 20);
				} else {
					duration = this.panel.duration
							* Math.abs(toXDelta - fromXDelta) / w;
				}
			}
		}

		// The drag offset is already folded into the start deltas, so it is cleared for the next
		// gesture.
		this.panel.offsetX = 0.0F;
		this.panel.offsetY = 0.0F;

		if (duration == 0) {
			this.panel.state = PanelState.READY;

			if (this.panel.toggled) {
				this.panel.content.setVisibility(View.GONE);
			}

			Panel.onSlideFinished(panel);
		} else {
			TranslateAnimation animation = new TranslateAnimation(fromXDelta,
					toXDelta, fromYDelta, toYDelta);
			animation.setDuration(duration);
			animation.setAnimationListener(this.panel.animationListener);

			// A quick fling moves linearly so its speed matches the computed duration; otherwise
			// the panel's own interpolator applies when one is set.
			if ((this.panel.state == PanelState.FLYING) && this.panel.quick) {
				animation.setInterpolator(new LinearInterpolator());
			} else if (this.panel.interpolator != null) {
				animation.setInterpolator(this.panel.interpolator);
			}

			this.panel.startAnimation(animation);
		}
	}
}
