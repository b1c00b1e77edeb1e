/*
 * Scroll-finished listener shared by the kickoff dialog's three wheels. It matches the wheel's
 * view id and stores the text of the selected item in the matching static field of KickoffDialog.
 * The stored dialog reference is not used for this; confirm later sends those fields to the
 * callback.
 */
package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.OnWheelScrollListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;
import ralrolio.view.R;

final class KickoffWheelListener implements OnWheelScrollListener {
	final KickoffDialog dialog;

    KickoffWheelListener(KickoffDialog dialog) {
    	this.dialog = dialog;
    }

    @Override
    public final void onScrollFinished(WheelView wheel) {
     
      //获取当前选择器的索引
      int nowIndex = wheel.getCurrentItem();
      if (wheel.getId() == R.id.kickoffpole_kickoff) {
        //开球选择器
    	KickoffDialog.kickoffValue = wheel.getAdapter().getItem(nowIndex);
      } 
      else if (wheel.getId() == R.id.kickoffpole_fairway) {
        //球道选择器
    	KickoffDialog.fairwayValue = wheel.getAdapter().getItem(nowIndex);
      } 
      else if (wheel.getId() == R.id.kickoffpole_freethrows) {
        //罚杆选择器
    	KickoffDialog.freeThrowsValue = wheel.getAdapter().getItem(nowIndex);
      }
    }
}
