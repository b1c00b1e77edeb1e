/*
 * Closes the Golf_Curves_Ongreenrate screen when its closeButton is clicked; clicks on any other
 * view do nothing.
 */
package ralrolio.view.record;

import android.view.View;

final class OngreenCurvesClickListener implements View.OnClickListener {
	private final Golf_Curves_Ongreenrate curves;

	OngreenCurvesClickListener(
			Golf_Curves_Ongreenrate curves) {
		this.curves = curves;
	}

	@Override
	public final void onClick(View view) {
		if (view == this.curves.closeButton)
			this.curves.finish();
	}
}
