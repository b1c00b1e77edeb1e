/*
 * Turns ScrollLayout page events into indicator updates on GuideActivity, and opens the main menu
 * when the last page is selected while it is already current.
 */
package ralrolio.view.guide;


// 页面变化监听器。
final class PageChangeListener implements ralrolio.view.grade.PageChangeListener{

	final GuideActivity activity;
	
	PageChangeListener(final GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int p) {
		// The index is shifted down by one before use. With 3 pages, 3 becomes 2, the last page. A
		// result of -1 or pageCount or more changes nothing.
		p--;
		// 在最后一页再次选中最后一页时进入主菜单，否则更新引导点。
		if ((activity.currentPage == p) && (p == activity.pageCount -1))
			activity.goToMainMenu();
		else if ((p >= 0) && (p <= activity.pageCount -1) && (activity.currentPage != p)) {
			activity.pageIndicators[activity.currentPage].setEnabled(true);
			activity.pageIndicators[p].setEnabled(false);
			activity.currentPage = p;
		}
	}

}
