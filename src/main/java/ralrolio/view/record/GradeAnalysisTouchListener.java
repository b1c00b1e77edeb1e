/*
 * Swaps the background of the grade-analysis screen's back and curve buttons, showing the pressed
 * drawable on ACTION_DOWN and the normal one on ACTION_UP. Every path returns false, so the touch
 * is not consumed and the button's own click handling still runs. Other views, and other actions
 * such as moves, leave the background unchanged.
 */
package ralrolio.view.record;

import android.view.MotionEvent;
import android.view.View;

import ralrolio.view.R;

/**
 * 当按钮被点击时按钮样式变化
 */
final class GradeAnalysisTouchListener implements View.OnTouchListener {
	private final Golf_Gradeanalysis gradeAnalysis;

	GradeAnalysisTouchListener(Golf_Gradeanalysis gradeAnalysis) {
		this.gradeAnalysis =  gradeAnalysis;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (view == this.gradeAnalysis.backButton) {
			// The pressed image is shown on down and the normal one on up.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.back0);
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.back);
				return false;
			}
		} else if (view == this.gradeAnalysis.checkCurveButton){
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.viewpointsstatistic0);
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.viewpointsstatistic);
				return false;
			}
		}
		return false;
	}
}
