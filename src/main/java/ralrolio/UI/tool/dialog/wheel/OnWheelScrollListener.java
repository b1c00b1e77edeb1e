package ralrolio.UI.tool.dialog.wheel;

/**
 * Told when the finger leaves the wheel after a drag.
 */
public interface OnWheelScrollListener {
	void onScrollFinished(WheelView wheel);
}
