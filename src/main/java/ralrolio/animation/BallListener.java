/*
 * Notified through BallHandler about one second after a landed ball is tilted again.
 */
package ralrolio.animation;

public interface BallListener
{
	public void onBallReady();
}
