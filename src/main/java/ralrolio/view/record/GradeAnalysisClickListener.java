/*
 * Handles clicks for the grade-analysis screen, matching views by identity against its fields. The
 * back button closes that activity, the curve button opens Golf_Statistics_online, and any other
 * view is ignored.
 */
package ralrolio.view.record;

import android.content.Intent;
import android.view.View;

/**
 * 成绩分析界面的按钮的点击响应
 */
final class GradeAnalysisClickListener implements View.OnClickListener {
	private final Golf_Gradeanalysis gradeAnalysis;

	GradeAnalysisClickListener(Golf_Gradeanalysis gradeAnalysis) {
		this.gradeAnalysis = gradeAnalysis;
	}

	// 按钮点击事件
	@Override
	public final void onClick(View view) {
		if (view == this.gradeAnalysis.backButton) {
			gradeAnalysis.finish();
		} else if (view == this.gradeAnalysis.checkCurveButton) {
			Intent intent = new Intent();
			intent.setClass(this.gradeAnalysis,
					Golf_Statistics_online.class);
			gradeAnalysis.startActivity(intent);
		}
	}
}
