/*
 * Asks GolfApi for update data on a separate thread and passes it to GolfSync. While applying it,
 * GolfSync calls onItemApplied for each item, and each call posts progress or completion. No data,
 * failure and forced upgrade are each posted as their own code.
 */
package ralrolio.view.place;

import android.os.Message;

import ralrolio.golf.GolfApi;
import ralrolio.golf.GolfSync;
import ralrolio.golf.SyncListener;

/**
 * Runs the update check off the UI thread; results reach the screen only as messages to
 * place.handler.
 */
final class UpdateCheckThread extends Thread implements SyncListener{
	
	  final Golf_place place;

	UpdateCheckThread(Golf_place place) {
		super();
		this.place = place;
	}

		/**
		 * Counts applied items across callbacks and is never reset, so one instance serves one
		 * run.
		 */
		int messageCount=0;
		@Override
		public final void onItemApplied(String itemName,int count){
		    //根据前台传过来的更新事件的名称处理UI刷新的问题
		    Message message=new Message();
		    
		    messageCount++;
		    place.updatingText="正在更新"+itemName;
		    message.what=1;
		    // With a count of 3, the first two calls send code 1 and the third sends code 2, which
		    // stores the version and reloads data.
		    if(messageCount==count){
		    	message.what=2;
		    }
     	    place.handler.sendMessage(message);
	 
		}

		
		@Override
	    public final void run() {
	      // The listener is registered before applyUpdate, so the item callbacks reach this
	      // instance.
	      GolfSync.setListener(this);
	      String response="";
		try {
			 response = GolfApi.requestDateUpdate();
			 System.out.println("返回"+response);
			// A null or blank response means there is no update, and code 4 is sent.
			if(response!=null&&! response.trim().equals("")){
			  
		      GolfSync.applyUpdate(response);
		      // The forced-upgrade flag is checked after applyUpdate returns; only "1" sends code
		      // 5.
		      if(GolfSync.getForceUpgrade().equals("1")){
		    	 //表示有重要更新需要处理；
		    	 Message message=new Message();
		    	 
		    	 message.what=5;
		    	 place.handler.sendMessage(message);
		      }
		
		}else{
			Message message=new Message();
			message.what=4;
			place.handler.sendMessage(message);
		}
        } catch (Exception e) {
             	
    	    // Any exception from the request or the apply step ends in code 3.
    	    e.printStackTrace();
    	    
    	    //表示有更新异常；
    	    Message message=new Message();
    	    message.what=3;
    	    place.handler.sendMessage(message);
    	    
        }
	  }

	
	
}
