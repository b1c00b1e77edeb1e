/*
 * A horizontal row of 18 ball images with a 10 px left margin each. Every image starts with the
 * second entry of ballDrawables, and markHole switches one to the first entry to show that hole as
 * played.
 */
package ralrolio.view.grade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ralrolio.view.R;

public class Hole1 extends LinearLayout {
	int[] ballDrawables = new int[] { R.drawable.positionballw,R.drawable.positionballt };
	ImageView[] holeImages;
	public Hole1(Context context) {
		super(context);
		initHoles(context);
	}
	public Hole1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHoles(context);
	}

	private void initHoles(Context context) {
		holeImages = new ImageView[18];
		this.setOrientation(HORIZONTAL);
		LayoutParams pm = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by all 18 images.
		pm.leftMargin = 10;
		for (int i = 0; i < 18; i++) {
			holeImages[i] = new ImageView(context);
			holeImages[i].setBackgroundResource(ballDrawables[1]);
			holeImages[i].setLayoutParams(pm);
			this.addView(holeImages[i]);
		}
	}
	/**
	 * 标记该洞已打
	 * @param index 标记的洞编号，从0开始
	 */
	public final void markHole(int index) {
		// index must be 0 to 17, or the array access throws; no method switches an image back.
		holeImages[index].setBackgroundResource(ballDrawables[0]);
	}
	
}
