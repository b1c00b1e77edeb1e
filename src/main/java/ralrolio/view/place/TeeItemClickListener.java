/*
 * Applies a tapped tee row. It reads the row's "text1" name and, when that differs from the
 * session store's tee, saves it there and in the account row for the current phone. It then sets
 * the tee on the game session and opens FriendHomePage.
 */
package ralrolio.view.place;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import ralrolio.database.GolfDatabase;
import ralrolio.session.GameSession;
import ralrolio.session.SessionStore;
import ralrolio.view.friend.FriendHomePage;

import java.util.HashMap;

final  class TeeItemClickListener implements AdapterView.OnItemClickListener {
    final Golf_tee tee;
	
	TeeItemClickListener(Golf_tee tee){
		
		this.tee=tee;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
		//改变sesssion中tee的属性值-----------
		//记录当前用户
		//要刷新主界面的选择球场数据，需要重新打开账户表并且将tee值跟着选定记录改变
		tee.teeName=(String)((HashMap)tee.items.get(position)).get("text1");
		String sqltext=null;
		Log.i("MODI", "用户选择的梯台==="+tee.teeName);
		// If the tapped tee already matches the session store's tee, the database write is
		// skipped, but the game session update and the screen change still run.
		if(tee.teeName.equals(SessionStore.getInstance().tee)){
			
		}else{
			SessionStore.getInstance().tee=tee.teeName;
			// 单引号转义，防止SQL注入
	        String filter="phone = '"+String.valueOf(SessionStore.getInstance().phone).replace("'", "''")+"'";
		    // Doubling each single quote keeps the name inside the SQL literal, so Lake's End
		    // becomes 'Lake''s End'.
		    sqltext="tee = '"+tee.teeName.replace("'", "''")+"'";
		    // A failed account update is only printed. The session store already holds the new
		    // tee, and the screen change still happens.
		    try{
		       GolfDatabase.updateAccounts(sqltext, filter);
		      }catch(Exception ex){
			     ex.printStackTrace();
		      }
		}
		GameSession.getInstance().setPlayerTee(tee.teeName);
		Intent intent=new Intent();
		intent.setClass(tee, FriendHomePage.class);
		tee.startActivity(intent);
		
	}

}
