/*
 * Keeps the page dots in step with ScrollLayout. The reported page is shifted down by one to get a
 * dot index, and an in-range change re-enables the old dot and disables the new one.
 */
package ralrolio.view.record;

import ralrolio.view.grade.PageChangeListener;

final class StatisticsScrollListener implements PageChangeListener {
	private final Golf_Statistics_online statistics;

	StatisticsScrollListener(Golf_Statistics_online statistics) {
		this.statistics = statistics;
	}

	@Override
	public final void onPageSelected(int page) {
		page -= 1;
		if ((page >= 0) && (page <= -1 + this.statistics.count)
				&& (this.statistics.currentItem != page)) {
			this.statistics.imgs[this.statistics.currentItem].setEnabled(true);
			this.statistics.imgs[page].setEnabled(false);
			this.statistics.currentItem = page;
		}
	}
}
