/*
 * Turns numbered progress messages from the place-update work into changes on the Golf_place
 * screen. Depending on the code it closes the progress dialog, shows progress text, stores the new
 * database version and reloads data, or shows a toast or an info or upgrade dialog.
 */
package ralrolio.view.place;

import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.database.GolfDatabase;
import ralrolio.golf.GolfSync;
import ralrolio.view.R;

final class PlaceRefreshTask extends Handler{
	 final Golf_place place;

	PlaceRefreshTask(Golf_place place) {
		super();
		this.place = place;
	}
	@Override
	public final void  handleMessage(Message msg){
	     	 // UpdateCheckThread sends codes 1 and 2 from onItemApplied and codes 3, 4 and 5 from
	     	 // run. Code 0 only closes the dialog and refreshes the list.
	     	 if (msg.what == 0) {
                 //下边是刷新界面的操作
    		 System.out.println("数据库操作完毕");
    	     place.progressDialog.dismiss();
           	 place.refreshList();
     		} else if (msg.what == 1) {
     			// The worker thread writes updatingText just before it sends code 1, so the dialog
     			// shows the latest item name.
     			place.progressDialog.setMessage(place.updatingText);
     			//在信息栏显示更新信息
     		}else if(msg.what==2){
     			//更新完毕，记录信息并显示给用户；
     			place.progressDialog.dismiss();
     			// GolfSync's version string is parsed to an int, then written back as a string
     			// under the AppConstants.version key.
     			int newVersionId=Integer.valueOf(GolfSync.getDatabaseVersion());
     			GolfDatabase.updateSystemInfo(AppConstants.version,String.valueOf(newVersionId));
     			String infoMessage=GolfSync.getMark();
     			place.showInfoDialog(infoMessage);
     			// The new version is stored before reloadData runs.
     			place.reloadData();
     			
     		}else if(msg.what==3){
     			//更新异常
     			place.progressDialog.dismiss();
     			ToastUtil.showToastResId(place, R.string.golf_place_toast_UpdateAnomaly);
     		}else if(msg.what==4){
     			//无更新
     			place.progressDialog.dismiss();
     			ToastUtil.showToastResId(place, R.string.golf_place_toast_nothaveUpdateClub);
     		}else if(msg.what==5){
     			//必须手动更新的处理
     			place.progressDialog.dismiss();
     			String infMessage=GolfSync.getMark();
     			place.showUpgradeDialog(infMessage);
     			
     		}
	
	     super.handleMessage(msg);
     	}

	
	
}
