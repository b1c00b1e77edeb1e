/*
 * Extends ImageButton to track the last animation passed to startAnimation, and lets a
 * RadialAnimationBase animation drive the button's visibility. The start hook makes the button
 * VISIBLE. At the end, direction SHOW sets it GONE and any other direction sets it VISIBLE.
 * Animations of any other type leave visibility alone.
 */
package ralrolio.animation.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import ralrolio.animation.AnimationDirection;
import ralrolio.animation.RadialAnimationBase;

public class ImageButtonExtend extends ImageButton {

	private Animation currentAnimation;

	public ImageButtonExtend(Context context) {
		super(context);
	}

	public ImageButtonExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageButtonExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// An instanceof check on a null field is false, so before any startAnimation call, or for
		// a non-radial animation, nothing changes.
		if (currentAnimation instanceof RadialAnimationBase) {
			int visibility = View.VISIBLE;
			if (((RadialAnimationBase) currentAnimation).direction == AnimationDirection.SHOW) {
				visibility = View.GONE;
			}
			setVisibility(visibility);
		}
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		if (currentAnimation instanceof RadialAnimationBase) {
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
		currentAnimation = animation;
		// postInvalidate can be called from any thread; it queues a redraw of the whole view tree
		// from the root view down.
		getRootView().postInvalidate();
	}

}
