/*
 * Extends RelativeLayout with the same visibility rule as the image button: it keeps the last
 * animation given to startAnimation. When that animation is a RadialAnimationBase, the layout is
 * made VISIBLE as the animation starts. At the end it becomes GONE if the direction was SHOW, or
 * VISIBLE for any other direction.
 */
package ralrolio.animation.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import ralrolio.animation.AnimationDirection;
import ralrolio.animation.RadialAnimationBase;

public class ShrinkRelativeLayout extends RelativeLayout {

	private Animation currentAnimation;

	public ShrinkRelativeLayout(Context context) {
		super(context);
	}

	public ShrinkRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShrinkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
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
		// The start and end hooks read this field by type; a plain Animation stored here turns
		// both hooks into plain super calls.
		currentAnimation = animation;
		getRootView().postInvalidate();
	}

}
