/*
 * Turns gestures from a GestureDetector into changes to the owning Panel's shared fields: state,
 * offsetX/offsetY, velocity and toggled. A gesture begins in onDown, which accepts it only while
 * the panel is READY. After that, onScroll drags the panel by the total finger movement, and
 * onFling or onSingleTapUp hand control to the panel's animationRunnable. The listener keeps its
 * own running offsets, which are reset on each down and kept apart from the panel's bounded
 * offsets.
 */
package ralrolio.ad;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 广告滑动视图手势监听器。
 *
 */
final class PanelGestureListener implements GestureDetector.OnGestureListener
{
	private final Panel	panel;									// 所属广告滑动视图
	float				offsetY;								// y轴偏移量
	float				offsetX;								// x轴偏移量

	PanelGestureListener(Panel panel)
	{
		this.panel = panel;
	}

	/**
	 * Seeds the running offsets; onDown zeroes them again, so a value set here lasts only until
	 * the next down event.
	 */
	public final void setOffset(int x, int y)
	{
		this.offsetX = x;
		this.offsetY = y;
	}

	@Override
	public final boolean onDown(MotionEvent event)
	{
		this.offsetY = 0.0F;
		this.offsetX = 0.0F;
		// Only a READY panel moves to ABOUT_TO_ANIMATE; in any other state the down is left
		// unclaimed and false is returned.
		if (panel.state == PanelState.READY)
		{
			panel.state = PanelState.ABOUT_TO_ANIMATE;
			// This records whether content was already shown before it is forced visible.
			panel.toggled = (panel.content.getVisibility() == View.VISIBLE);
			if (!panel.toggled)
				panel.content.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
	{
		panel.state = PanelState.FLYING;
		// orientation 1 takes the vertical velocity; any other value takes the horizontal one.
		panel.velocity = (panel.orientation == 1 ? velocityY : velocityX);
		panel.post(panel.animationRunnable);
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent event)
	{

	}

	@Override
	public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
	{
		float rX = 0.0F, rY = 0.0F;
		this.panel.state = PanelState.TRACKING;
		if (this.panel.orientation == 1)
		{
			// GestureDetector reports distance as previous minus current position, so subtracting
			// it adds up the movement since the down: a finger moving 30 px down gives distanceY
			// -30 and offsetY 30.
			this.offsetY -= distanceY;
			// Panel.clamp gets the range [-contentHeight, 0] for direction 0 and [0,
			// contentHeight] for any other direction.
			if (this.panel.direction == 0)
				rY = Panel.clamp(this.offsetY, -this.panel.contentHeight, 0);
			else
				rY = Panel.clamp(this.offsetY, 0, this.panel.contentHeight);
		}
		else
		{
			this.offsetX -= distanceX;
			// Direction 2 uses [-contentWidth, 0] on the horizontal axis; other directions use [0,
			// contentWidth].
			if (this.panel.direction == 2)
				rX = Panel.clamp(this.offsetX, -this.panel.contentWidth, 0);
			else
				rX = Panel.clamp(this.offsetX, 0, this.panel.contentWidth);
		}
		// The panel is redrawn only when the bounded offset actually changed; the event is
		// reported as handled either way.
		if ((rX != this.panel.offsetX) || (rY != this.panel.offsetY))
		{
			this.panel.offsetX = rX;
			this.panel.offsetY = rY;
			this.panel.invalidate();
			return true;
		}
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent event)
	{

	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		// Starts the panel animation without touching state or velocity, so they keep whatever
		// values they already had.
		this.panel.post(this.panel.animationRunnable);
		return true;
	}
}
