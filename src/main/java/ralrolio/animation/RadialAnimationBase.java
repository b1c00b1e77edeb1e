/*
 * An AnimationSet with a shared interpolator whose children a subclass adds according to the
 * direction; all of them then get a 300 ms duration.
 */
package ralrolio.animation;

import android.view.View;
import android.view.animation.AnimationSet;

public abstract class RadialAnimationBase extends AnimationSet
{
	protected abstract void animateIn(View[] views, float x, float y);

	protected abstract void animateOut(View[] views, float x, float y);

	public AnimationDirection direction;

	public RadialAnimationBase(AnimationDirection animationDirection, float x, float y,
			View[] views)
	{
		super(true);
		direction = animationDirection;
		// These abstract methods run inside this constructor, before a subclass's instance field
		// initializers, so they can rely only on their parameters and static state.
		switch (direction) {
		case HIDE:
			animateIn(views, x, y);
			break;
		case SHOW:
			animateOut(views, x, y);
			break;
		default:break;
		}
		setDuration(300L);
	}
}
