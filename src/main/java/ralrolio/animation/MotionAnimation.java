package ralrolio.animation;

import android.view.animation.Animation;

/**
 * An animation that moves nothing itself; it holds the slide's place in its AnimationSet.
 */
public class MotionAnimation extends Animation {
}
