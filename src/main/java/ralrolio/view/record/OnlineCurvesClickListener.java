/*
 * Closes the Golf_Curves_Onlinerate screen when its closeButton is clicked; clicks on any other
 * view do nothing.
 */
package ralrolio.view.record;

import android.view.View;

final class OnlineCurvesClickListener implements View.OnClickListener {
	private final Golf_Curves_Onlinerate curves;

	OnlineCurvesClickListener(
			Golf_Curves_Onlinerate curves) {
		this.curves = curves;
	}

	@Override
	public final void onClick(View view) {
		if (view == this.curves.closeButton)
			this.curves.finish();
	}
}
