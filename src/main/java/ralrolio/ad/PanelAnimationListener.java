/*
 * Tracks a Panel's slide animation: the panel is marked ANIMATING when it begins and READY when it
 * ends, and a panel left toggled has its content hidden before Panel.onSlideFinished is called.
 */
package ralrolio.ad;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
	final Panel panel;

	PanelAnimationListener(Panel panel) {
		super();
		this.panel = panel;
	}

	public final void onAnimationEnd(Animation animation) {
		this.panel.state = PanelState.READY;

		if (this.panel.toggled) {
			this.panel.content.setVisibility(View.GONE);
		}

		Panel.onSlideFinished(panel);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		this.panel.state = PanelState.ANIMATING;
	}
}
