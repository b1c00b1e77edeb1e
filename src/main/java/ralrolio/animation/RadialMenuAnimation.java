/*
 * Builds animations for a radial menu: ready-made shrink and fade-zoom effects, plus per-button
 * translations that spread out or gather a group's ImageButtonExtend children along a quarter
 * circle. animateMenu computes each button's point on the arc and staggers the start times. The
 * constructor and animateIn/animateOut then turn that point into a single TranslateAnimation
 * through RadialAnimationBase.
 */
package ralrolio.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import ralrolio.animation.control.ImageButtonExtend;

public final class RadialMenuAnimation extends RadialAnimationBase
{
	private static final int	X_OFFSET	= 21;

	private static final int	Y_OFFSET	= -17;

	private RadialMenuAnimation(AnimationDirection direction, float x, float y, View view)
	{
		super(direction, x, y, new View[] { view });
	}

	public static Animation createShrinkAnimation()
	{
		// Scales to nothing about the view's centre; fill-after keeps the view at zero scale once
		// the animation ends.
		Animation animation = new ScaleAnimation(1.0F, 0, 1.0F, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(300L);
		animation.setFillAfter(true);
		return animation;
	}

	public static void animateMenu(ViewGroup vg, AnimationDirection direction, int radius)
	{
		switch (direction)
		{
		case HIDE:
			// children are spread over a quarter circle
			float angleStep = (float) Math.PI / ((vg.getChildCount() - 1) * 2);
			for (int i = 0; i < vg.getChildCount(); i++)
			{
				if (vg.getChildAt(i) instanceof ImageButtonExtend)
				{
					// With four children angleStep is PI/6, so child 0 sits at (radius, 0) and
					// child 3 at (0, radius).
					float x = (float) (radius * Math.cos(i * angleStep));
					float y = (float) (radius * Math.sin(i * angleStep));
					ImageButtonExtend ib = (ImageButtonExtend) vg.getChildAt(i);
					ib.setClickable(false);
					// Passing SHOW makes the base call animateOut, moving the button from its
					// place by (-x, -y); clicks are turned off first.
					RadialMenuAnimation animation = new RadialMenuAnimation(AnimationDirection.SHOW, x, y, ib);
					// Delays count down from the last child: with four children they are 100, 66,
					// 33 and 0 ms in integer arithmetic.
					animation.setStartOffset((vg.getChildCount() - 1 - i) * 100 / (vg.getChildCount() - 1));
					ib.startAnimation(animation);
				}
			}
			break;
		case SHOW:
			angleStep = (float) Math.PI / ((vg.getChildCount() - 1) * 2);
			for (int i = 0; i < vg.getChildCount(); i++)
			{
				if (vg.getChildAt(i) instanceof ImageButtonExtend)
				{
					float x = (float) (radius * Math.cos(i * angleStep));
					float y = (float) (radius * Math.sin(i * angleStep));
					ImageButtonExtend ib = (ImageButtonExtend) vg.getChildAt(i);
					ib.setClickable(true);
					ib.setEnabled(true);
					// Passing HIDE makes the base call animateIn, moving the button from (-x, -y)
					// back to its place with a strong overshoot; the button is enabled and
					// clickable beforehand.
					RadialMenuAnimation animation = new RadialMenuAnimation(AnimationDirection.HIDE, x, y, ib);
					// Delays grow with the index: with four children they are 0, 66, 133 and 200
					// ms.
					animation.setStartOffset(i * 200 / (vg.getChildCount() - 1));
					animation.setInterpolator(new OvershootInterpolator(4.0F));
					ib.startAnimation(animation);
				}
			}
			break;
		}
	}

	public static Animation createFadeZoomAnimation()
	{
		AnimationSet as = new AnimationSet(true);
		// Grows to four times its size and fades to transparent together about the centre over 300
		// ms, and stays that way after the end.
		ScaleAnimation sa = new ScaleAnimation(1.0F, 4.0F, 1.0F, 4.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
		as.addAnimation(sa);
		as.addAnimation(aa);
		as.setDuration(300L);
		as.setFillAfter(true);
		return as;
	}

	@Override
	protected void animateIn(View[] views, float x, float y)
	{
		TranslateAnimation ta = new TranslateAnimation(-x, 0.0F, -y, 0.0F);
		addAnimation(ta);
	}

	@Override
	protected void animateOut(View[] views, float x, float y)
	{
		TranslateAnimation ta = new TranslateAnimation(0.0F, -x, 0.0F, -y);
		addAnimation(ta);
	}
}
