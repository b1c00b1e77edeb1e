/*
 * Gives a wheel the numbers min..max as text, with index 0 being min.
 */
package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.WheelAdapter;

/**
 * 数字滚轮适配器 Adapter of the numbers min..max
 */
public final class NumericWheelAdapter implements WheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public final int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public final String getItem(int index) {
		// For example, with min 1 and max 12 there are 12 items and index 11 gives "12"; index 12
		// gives null, which WheelView.onDraw skips.
		if (index >= 0 && index < getItemsCount())
			return String.valueOf(min + index);
		return null;
	}

	@Override
	public final int getCurrentIndex() {
		return -1;
	}
}
