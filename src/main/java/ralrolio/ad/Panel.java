package ralrolio.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import ralrolio.view.R;

/**
 * 广告滑动视图: a handle and a content view from its layout; dragging, flinging or tapping the
 * handle, or open(), slides the content in or out, then tells the listener.
 */
public class Panel extends LinearLayout {
	PanelState state = PanelState.READY;

	/** whether the content was shown when the slide began, so the slide hides it */
	boolean toggled;

	boolean quick;

	View content;

	float velocity;

	float offsetX;

	float offsetY;

	/** 1 vertical, 0 horizontal */
	int orientation = 1;

	/** 0 top, 1 bottom, 2 left, 3 right */
	int direction;

	int contentHeight;

	int contentWidth;

	int duration = 750;

	Interpolator interpolator;

	Animation.AnimationListener animationListener = new PanelAnimationListener(this);

	Runnable animationRunnable = new PanelSlideRunnable(this);

	PanelGestureListener tracker = new PanelGestureListener(this);

	GestureDetector detector;

	private Task panelListener;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.detector = new GestureDetector(context, this.tracker);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.content = findViewById(R.id.panelContent);
		findViewById(R.id.panelHandle).setOnTouchListener(new PanelTouchListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		this.contentWidth = this.content.getWidth();
		this.contentHeight = this.content.getHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if ((this.state == PanelState.TRACKING) || (this.state == PanelState.FLYING)) {
			canvas.translate(this.offsetX, this.offsetY);
		}
		super.dispatchDraw(canvas);
	}

	static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(value, max));
	}

	static void onSlideFinished(Panel panel) {
		if (panel.panelListener != null) {
			panel.panelListener.execute();
		}
	}

	public final void setPanelListener(Task panelListener) {
		this.panelListener = panelListener;
	}

	/**
	 * 打开: shows the content and slides it in.
	 */
	public final void open() {
		this.toggled = false;
		this.content.setVisibility(View.VISIBLE);
		post(this.animationRunnable);
	}
}
