package ralrolio.view.record;

import ralrolio.view.grade.PageChangeListener;

final class StatisticsScrollListener implements PageChangeListener {
	private final Golf_Statistics_online statistics;

	StatisticsScrollListener(Golf_Statistics_online paramGolf_Statistics_online) {
		this.statistics = paramGolf_Statistics_online;
	}

	@Override
	public final void onPageSelected(int paramInt) {
		// The incoming page number is treated as 1-based and shifted to a dot index, so page 1
		// maps to dot 0. Out-of-range or unchanged indices are ignored.
		paramInt -= 1;
		if ((paramInt >= 0) && (paramInt <= -1 + this.statistics.count)
				&& (this.statistics.currentItem != paramInt)) {
			this.statistics.imgs[this.statistics.currentItem].setEnabled(true);
			this.statistics.imgs[paramInt].setEnabled(false);
			this.statistics.currentItem = paramInt;
		}
	}
}
