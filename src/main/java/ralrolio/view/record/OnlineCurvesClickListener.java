package ralrolio.view.record;

import android.view.View;

/**
 * Closes the fairway curve screen only when its back button is clicked; other views are ignored.
 */
final class OnlineCurvesClickListener implements View.OnClickListener {
	private final Golf_Curves_Onlinerate golf_Curves_Onlinerate;

	OnlineCurvesClickListener(
			Golf_Curves_Onlinerate paramGolf_Curves_Onlinerate) {
		this.golf_Curves_Onlinerate = paramGolf_Curves_Onlinerate;
	}

	@Override
	public final void onClick(View paramView) {
		if (paramView == this.golf_Curves_Onlinerate.closeButton)
			this.golf_Curves_Onlinerate.finish();
	}
}
