/*
 * Builds a one-second decelerating slide into place and, when set as that animation's listener,
 * gives the target view a 400 px top padding at the end.
 */
package ralrolio.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public final class SlideAnimationListener implements Animation.AnimationListener
{
	private View view;

	/**
	 * 创建平滑移入的移动动画(多层Animation).
	 * @param view 目标视图
	 * @param xs x轴起始距离
	 * @param ys y轴起始距离
	 * @return 移动动画(多层Animation)
	 */
	public final Animation createSlideAnimation(View view, int xs, int ys)
	{
		// The view is kept for onAnimationEnd, so this must be called before the animation ends; a
		// later call replaces the stored view.
		this.view = view;
		AnimationSet set = new AnimationSet(true);
		MotionAnimation ma = new MotionAnimation();
		// Starts offset by (xs, ys) and ends at the view's own position.
		Animation ta = new TranslateAnimation(xs, 0, ys, 0);
		set.addAnimation(ma);
		set.addAnimation(ta);
		set.setDuration(1000);
		set.setInterpolator(AnimationUtils.loadInterpolator(view.getContext(), android.R.anim.decelerate_interpolator));
		return set;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		view.setPadding(0, 400, 0, 0);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationStart(Animation animation)
	{

	}
}
