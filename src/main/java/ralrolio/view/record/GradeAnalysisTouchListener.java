package ralrolio.view.record;

import android.view.MotionEvent;
import android.view.View;

import ralrolio.view.R;

/**
 * 当按钮被点击时按钮样式变化
 */
final class GradeAnalysisTouchListener implements View.OnTouchListener {
	private final Golf_Gradeanalysis gradeAnalysis;

	GradeAnalysisTouchListener(Golf_Gradeanalysis paramGolf_Gradeanalysis) {
		this.gradeAnalysis =  paramGolf_Gradeanalysis;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramView == this.gradeAnalysis.backButton) {
			// Action 0 is ACTION_DOWN and action 1 is ACTION_UP. The pressed image is shown on
			// down and the normal one on up.
			if (paramMotionEvent.getAction() == 0) {
				paramView.setBackgroundResource(R.drawable.back0);
				return false;
			}
			if (paramMotionEvent.getAction() == 1) {
				paramView.setBackgroundResource(R.drawable.back);
				return false;
			}
		} else if (paramView == this.gradeAnalysis.checkCurveButton){
			if (paramMotionEvent.getAction() == 0) {
				paramView.setBackgroundResource(R.drawable.viewpointsstatistic0);
				return false;
			}
			if (paramMotionEvent.getAction() == 1) {
				paramView.setBackgroundResource(R.drawable.viewpointsstatistic);
				return false;
			}
		}
		// The listener always returns false, so the touch still reaches the click listener.
		return false;
	}
}
