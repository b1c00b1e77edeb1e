/*
 * Handles the "loading finished" message (what == 1) on the handler's thread. It dismisses the
 * loading dialog, starts an empty selectedCourts list, and then builds the screen in order with
 * findViews, createListeners, fillCourtList and bindListeners.
 */
package ralrolio.view.place;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class CourtHandler extends Handler {
	final Golf_court court;
	
	CourtHandler(Golf_court golf_court) {
		this.court = golf_court;
	}
	
	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			System.out.println("数据库操作完毕");
			this.court.loadingDialog.dismiss();
			//初始化选择列表
			court.selectedCourts 
				= new ArrayList<>();
			this.court.findViews();
			this.court.createListeners();
			this.court.fillCourtList();
			this.court.bindListeners();
			
			super.handleMessage(message);
		}
	}
}
