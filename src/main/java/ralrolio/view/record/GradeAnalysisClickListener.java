package ralrolio.view.record;

import android.content.Intent;
import android.view.View;

/**
 * 成绩分析界面的按钮的点击响应
 */
final class GradeAnalysisClickListener implements View.OnClickListener {
	private final Golf_Gradeanalysis gradeAnalysis;

	GradeAnalysisClickListener(Golf_Gradeanalysis paramGolf_Gradeanalysis) {
		this.gradeAnalysis = paramGolf_Gradeanalysis;
	}

	// 按钮点击事件
	@Override
	public final void onClick(View paramView) {
		// Back closes the analysis screen, and the statistics button opens Golf_Statistics_online.
		// Any other view does nothing.
		if (paramView == this.gradeAnalysis.backButton) {
			gradeAnalysis.finish();
		} else if (paramView == this.gradeAnalysis.checkCurveButton) {
			Intent localIntent = new Intent();
			localIntent.setClass(this.gradeAnalysis,
					Golf_Statistics_online.class);
			gradeAnalysis.startActivity(localIntent);
		}
	}
}
