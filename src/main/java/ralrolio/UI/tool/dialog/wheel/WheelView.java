/*
 * Draws five rows centred on currentItem: the middle row is black with the label appended, and the
 * rest are grey. Touch moves are turned into whole-item steps for setCurrentItem, which wraps or
 * clamps the index and tells the change listeners; lifting the finger tells the scroll listeners.
 * A single item height, derived from the text size, sets both the measured height and the drag
 * step.
 */
package ralrolio.UI.tool.dialog.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: shows the current item with two neighbours above and below it; a drag up or down
 * moves one item per item height.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(20 * context.getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
		// For example, at density 1.5 the text is 30 px, an item is 48 px, and the wheel asks for
		// 240 px.
		itemHeight = (int) (paint.getTextSize() * 1.6f);
	}

	public final void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public final WheelAdapter getAdapter() {
		return adapter;
	}

	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public final void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	/** The wheel follows the finger item by item, so it has no fling to ease. */
	public final void setInterpolator(Interpolator interpolator) {
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	/** Wraps round a cyclic wheel and stops at the ends of the others; tells the change. */
	public final void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		// For example, with 12 items a cyclic wheel turns -1 into 11 and 13 into 1, while a
		// non-cyclic one gives 0 and 11; the double modulo undoes Java's negative remainders.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		// Listeners hear only real changes, so pushing past a non-cyclic end tells nothing.
		if (index != currentItem) {
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
				listener.onChanged(this, index);
		}
		invalidate();
	}

	public final void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public final void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** Back to the first item. */
	public final void reset() {
		// No change listener hears this.
		currentItem = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			// On a non-cyclic wheel, indexes past either end get null from the adapter and leave a
			// blank row.
			int index = cyclic ? ((currentItem + i) % count + count) % count : currentItem + i;
			String text = adapter.getItem(index);
			if (text == null)
				continue;
			if (i == 0 && label != null)
				text += label;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Adding a third of the text size lowers the baseline so each row looks vertically
			// centred.
			canvas.drawText(text, getWidth() / 2, getHeight() / 2 + i * itemHeight + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag upwards brings the following items to the middle
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				// Only the distance used is taken off lastY, so the rest carries over; for
				// example, 48 px items and a 100 px upward move give 2 steps with 4 px left.
				lastY -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
			break;
		case MotionEvent.ACTION_UP:
			for (OnWheelScrollListener listener : scrollingListeners)
				listener.onScrollFinished(this);
			break;
		}
		return true;
	}
}
