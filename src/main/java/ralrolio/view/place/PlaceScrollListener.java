/*
 * Scroll listener for the place list. When scrolling comes to rest in MODE_ALL, it stores the
 * list's first visible position in place.scrollPosition. In other modes it records nothing, and
 * onScroll is empty.
 */
package ralrolio.view.place;

import android.widget.AbsListView;

final class PlaceScrollListener implements AbsListView.OnScrollListener {
	final Golf_place place;
	
	PlaceScrollListener(Golf_place golf_place) {
		this.place = golf_place;
	}

	@Override
	public final void onScroll(AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}
	
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if(this.place.mode == Golf_place.MODE_ALL) {
				// The x and y scroll offsets are only printed, while the position saved below is
				// the adapter index of the first visible row.
				int x = this.place.listView.getScrollX();
				int y = this.place.listView.getScrollY();
				this.place.scrollPosition = this.place.listView.getFirstVisiblePosition();
				System.out.println(x+"、、、"+y+"..."+this.place.scrollPosition);
			}
		}
		
	}

}
