package ralrolio.UI.tool.dialog.wheel;

/**
 * Told each time the current item of the wheel changes, by drag or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int newValue);
}
