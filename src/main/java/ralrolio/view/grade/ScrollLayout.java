/*
 * Horizontal pager: children are measured to the layout's exact size and placed side by side, and
 * the view scrolls by whole widths. While the finger moves the content follows it. On release it
 * snaps to a neighbour page on a fast fling, or else to the nearest page, animated by a Scroller
 * that computeScroll advances each frame. During a drag, each change of direction goes once to the
 * DirectionChangeListener, and after each release the page, counted from 1, goes to the
 * PageChangeListener. onInterceptTouchEvent takes a gesture away from the children once its
 * horizontal movement passes the touch slop.
 */
package ralrolio.view.grade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

	private Scroller scroller;//滚动控制器
	private int currentScreen;
	private float lastX;
	private float lastY;
	private PageChangeListener pageListener;//页面变化监听器
	private DirectionChangeListener directionListener;//方向变化监听器
	/**
	 * OnTouchState means idle and OnSlipState means dragging; only the interception logic reads
	 * it.
	 */
	private int touchState = OnTouchState;//触摸状态
	private int touchSlop;//判定为滑动的最小距离
	private final static int OnTouchState = 0;
	private final static int OnSlipState = 1;
	ScrollState state;//滑动状态
	String direction;
	/**
	 * Let each direction be reported once until the finger reverses; both are reset to true on
	 * ACTION_UP.
	 */
	boolean canSwipeRight = true,canSwipeLeft = true;
	private int lastPage = 1;//上次选择的页面   默认第一页
	/**
	 * The x of the last ACTION_DOWN; the direction and edge checks compare the current x against
	 * it.
	 */
	int downX = 0;
	private VelocityTracker velocityTracker;

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = 0;//当前页面为0
		//获取判定为滑动的最小距离
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * 通过得到最终屏幕位置和当前屏幕位置的绝对值初始化滑动的动画
	 * @param screen 最终的屏幕位置
	 */
	private void smoothScrollToScreen(int screen){
		// The target is clamped to a real page, so with 5 children a request for 7 becomes 4 and
		// -1 becomes 0. The animation lasts twice the pixel distance in ms, so an offset of -480
		// takes 960 ms.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// 当前位置不等于要到达的位置时
		if (getScrollX() != (screen * getWidth())){
			// 当前位置距离要到达的位置的绝对值 
			final int offset = screen * getWidth() - getScrollX();
			// 以当前位置做基数然后开始移动一个offset的距离
			scroller.startScroll(getScrollX(), 0, offset, 0, Math.abs(offset) * 2);
			currentScreen = screen;		
			invalidate();
		}
	}
	
	/**
	 * 初始化当前的屏幕
	 * @param screen 将要转到的屏幕
	 */
	public final void setCurrentScreen(int screen){
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		currentScreen = screen;
		// Jumps without animation. Before layout getWidth() is 0, but onMeasure applies
		// currentScreen * width again once the size is known.
		scrollTo(screen * getWidth(), 0);
	}
	
	//设置页面变化监听器
	public final void setOnPageChangeListener(PageChangeListener listener){
		pageListener = listener;
	}
	
	//设置方向变化监听器
	public final void setOnDirectionListener(DirectionChangeListener listener){
		directionListener = listener;
	}
	
	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the animation runs; postInvalidate asks for another
		// frame, which calls this method again until it finishes.
		if(scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	//判断是否拦截某个事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag is under way, every move is intercepted without being checked again.
		if((action == MotionEvent.ACTION_MOVE) && (touchState != OnTouchState))
			return true;
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
			// 判断当前的滑动状态
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				// A slide taken over from a child starts at this point, as onTouchEvent never sees it.
				downX = (int) x;
				// A touch that lands during an unfinished animation starts in the sliding state,
				// so the layout takes the gesture at once.
				touchState = scroller.isFinished() ? OnTouchState : OnSlipState;
				break;
			case MotionEvent.ACTION_MOVE:
				// 得到两次手指移动距离
				int xDiff = (int) Math.abs(lastX - x);
				// lastX is not updated on moves here, so this is the distance from the touch-down:
				// with a slop of 16, a move of 20 px starts sliding.
				if(xDiff > touchSlop)
					touchState = OnSlipState;
				break;
			case MotionEvent.ACTION_CANCEL:
				touchState = OnTouchState;
				break;
			case MotionEvent.ACTION_UP :
				touchState = OnTouchState;
				break;
		}
		return touchState != OnTouchState;
	}

	//将可见的子视图横向依次排列
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int childCount = getChildCount();
		// Children that are GONE take no space; each other child starts where the previous one
		// ended, so page i starts at i * width.
		for(int i = 0; i < childCount; i++){
			final View childView = getChildAt(i);
			if(childView.getVisibility() != View.GONE){
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	//该方法是重写了父类ViewGroup的方法具体的内容定义  它会被框架调用
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both sizes must be EXACTLY, as with match_parent or a fixed size; a wrap_content size
		// usually arrives as AT_MOST and throws.
		if (widthMode != MeasureSpec.EXACTLY)
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY)
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		final int count = getChildCount();
		// Each child gets the layout's own specs, which makes every page exactly one layout wide.
		for(int i = 0; i < count; i++){
			// 测量每个子视图
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);      
		}
		// Applies the page offset again after a size change, so the current page stays in view.
		scrollTo(currentScreen * width, 0);
	}

	//对触摸事件响应
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Obtained on the first event of a gesture and recycled on ACTION_UP.
		if(velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 得到x值；
			downX = (int) event.getX();
			// Stops a running snap so the finger takes the page where it is.
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE: {
			// 得到两次手指移动的距离
			int deltaX = (int) (lastX - x);
			lastX = x;
			// deltaX is positive when the finger moves left, and scrollBy with a positive value
			// moves the content toward later pages.
			int dX = (int) event.getX();
			if (state == null) {
				state = new ScrollState(this);
			}
			// Down at x 300 and now at 250 gives "left"; the canSwipe flags stop it from being
			// reported again until the finger reverses.
			if (downX > dX && canSwipeLeft) {
				direction = "left";
				state.leftDirection = direction;
				if (directionListener != null) {
					directionListener.onDirectionChanged(direction, state);
				}
				canSwipeLeft = false;
				canSwipeRight = true;
			} else if (downX < dX && canSwipeRight) {
				direction = "righ";
				state.rightDirection = direction;
				if (directionListener != null) {
					directionListener.onDirectionChanged(direction, state);
				}
				canSwipeRight = false;
				canSwipeLeft = true;
			}
			// At the first page only a leftward drag from the down point scrolls, and at the last
			// page only a rightward one, so the content is not dragged past either end.
			if (currentScreen == 0) {
				if (downX > dX)
					scrollBy(deltaX, 0);
			} else if (currentScreen == getChildCount() - 1) {
				if (downX < dX)
					scrollBy(deltaX, 0);
			} else {
				scrollBy(deltaX, 0);
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			// 因为每次只能滑动一个页面，所以在此每次都初始为true。
			canSwipeRight = true;
			// Velocity is computed in pixels per second. Faster than 600 to the right goes back a
			// page and faster than 600 to the left goes forward; otherwise the page nearest the
			// scroll wins: with width 480, scrollX 700 gives (700 + 240) / 480 = 1 and scrollX 730
			// gives 2.
			canSwipeLeft = true;
			velocityTracker.computeCurrentVelocity(1000);//1000毫秒为计算速度的间隔时间
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > 600 && currentScreen > 0) {
				smoothScrollToScreen(currentScreen - 1);
			} else if (velocityX < -600 && currentScreen < getChildCount() - 1) {
				smoothScrollToScreen(currentScreen + 1);
			} else {
				final int width = getWidth();
				smoothScrollToScreen((getScrollX() + width / 2) / width);
			}
			if(velocityTracker != null){
				velocityTracker.recycle();
				velocityTracker = null;
			}
			lastPage = currentScreen;
			if(pageListener != null){
				// Called on every release, even when the page did not change; screen 0 is reported
				// as 1.
				pageListener.onPageSelected(lastPage + 1);
			}
			touchState = OnTouchState;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			touchState = OnTouchState;
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
