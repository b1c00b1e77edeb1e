/*
 * Dialog button handler that finishes the GolfFairwayFigure activity only while the static
 * freshLoad flag is set.
 */
package ralrolio.view.grade;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final GolfFairwayFigure figure;

	FinishClickListener(GolfFairwayFigure
			figure) {
		this.figure = figure;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (GolfFairwayFigure.freshLoad) {
			figure.finish();
		}
	}
}
