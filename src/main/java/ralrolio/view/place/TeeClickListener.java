/*
 * Routes clicks from the tee screen: the back button calls Golf_tee.goBack, and the
 * site-correction button opens Userfeedback.
 */
package ralrolio.view.place;

import android.content.Intent;
import android.view.View;

import ralrolio.view.R;
import ralrolio.view.Userfeedback;

final class TeeClickListener implements View.OnClickListener {
	
	final Golf_tee tee;

	TeeClickListener(Golf_tee  tee){
		
		   this.tee=tee;
		 
	}

	@Override
	public final  void onClick(View v) {
		Intent intent=new Intent();
		// For any other view id nothing happens.
		switch(v.getId()){
        case R.id.tee_back:
        	
        	tee.goBack();
        	break;
        case R.id.tee_siteCorrection:
              intent.setClass(tee, Userfeedback.class);  
        	  tee.startActivity(intent);
        	  break;
		}
        	
        
	}

}
