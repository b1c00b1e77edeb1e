/*
 * Splits its height into equal slots, one per letter. onDraw puts each letter's baseline at the
 * bottom of its slot, and onTouchEvent maps the finger's y to the same slots.
 */
package ralrolio.view.friend.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母栏：从上到下画出letters，手指按到哪个字母就把它交给listener。
 */
public class LetterBar extends View {
	public String[] letters = {};
	private ResultListener listener;
	private Paint paint = new Paint();

	public LetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResultListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float height = (float) getHeight() / letters.length;
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setTextSize(Math.min(height, getWidth()) * 0.8f);
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, height * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, with height 260 and 26 letters, y 55 gives index 5; every touch action
		// reports, so a drag reports each slot it crosses, and touches outside the bar send
		// nothing.
		int index = (int) (event.getY() * letters.length / getHeight());
		if (listener != null && index >= 0 && index < letters.length)
			listener.onResult(letters[index]);
		return true;
	}
}
