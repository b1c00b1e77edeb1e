/*
 * Selects the build step in RadialAnimationBase: HIDE runs animateIn, SHOW runs animateOut.
 */
package ralrolio.animation;

public enum AnimationDirection
{
	HIDE, SHOW;
}
