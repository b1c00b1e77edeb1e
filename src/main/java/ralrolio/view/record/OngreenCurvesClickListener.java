package ralrolio.view.record;

import android.view.View;

/**
 * Closes the on-green curve screen only when its back button is clicked; other views are ignored.
 */
final class OngreenCurvesClickListener implements View.OnClickListener {
	private final Golf_Curves_Ongreenrate golf_Curves_Ongreenrate;

	OngreenCurvesClickListener(
			Golf_Curves_Ongreenrate paramGolf_Curves_Ongreenrate) {
		this.golf_Curves_Ongreenrate = paramGolf_Curves_Ongreenrate;
	}

	@Override
	public final void onClick(View paramView) {
		if (paramView == this.golf_Curves_Ongreenrate.closeButton)
			this.golf_Curves_Ongreenrate.finish();
	}
}
