/*
 * Dialog button handler that reloads the hole whose id is held in the static
 * GolfFairwayFigure.currentHoleId.
 */
package ralrolio.view.grade;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

	final GolfFairwayFigure figure;

	RetryClickListener(GolfFairwayFigure figure) {
		this.figure = figure;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		figure.loadHole(GolfFairwayFigure.currentHoleId);
	}
}
