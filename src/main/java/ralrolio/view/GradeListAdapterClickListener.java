/*
 * Handles a tap on a row's status icon. It goes up to the icon's parent row, reads the row
 * position from the GradeListViewHolder in that row's tag, and takes the GameSession stored under
 * "session" in that adapter item. From the record's local and network status flags it asks
 * GradeList to show either a download dialog or an upload dialog.
 */
package ralrolio.view;

import android.view.View;

import java.util.HashMap;

import ralrolio.database.GameData;
import ralrolio.session.GameSession;

final class GradeListAdapterClickListener implements
		View.OnClickListener {
	
	final GradeListAdapter adapter;
	
	GradeListAdapterClickListener(final GradeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		
		//获得holder
		View convertView = (View)v.getParent();
		GradeListViewHolder holder = (GradeListViewHolder)convertView.getTag();
		// 获得position
		int position=holder.position;
		
		// 获得对象
		GameSession session=(GameSession)((HashMap)adapter.items.get(position)).get("session");
		// 获得数据和数据状态位
		GameData data =session.getRecord();
		String dataStatus=data.localStatus;
		String netStatus=data.netStatus;

		// The checks run in this order, and a record that matches none of them does nothing.
		if(dataStatus.equals(GameData.LOCAL_FAIL)&&
		   netStatus.equals(GameData.UPLOADED)){
            // 数据加载失败，可显示可以点击，点击后显示下载对话框
			adapter.owner.showDownloadDialog(position,session);
        }else if(netStatus.equals(GameData.SAVED)){
        	// 未上传返回选择上传对话框
        	adapter.owner.showUploadDialog(position,data);
        }else if(netStatus.equals(GameData.LOCAL_FAIL)){
        	// 数据加载失败，但比分已上传，显示上传对话框
        	adapter.owner.showUploadDialog(position,data);
        }
		
	}
	

}
