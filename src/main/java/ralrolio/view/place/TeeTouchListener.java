/*
 * Swaps the back button's background to back0 while it is pressed and back to back on release.
 */
package ralrolio.view.place;

import android.view.MotionEvent;
import android.view.View;

import ralrolio.view.R;

final class TeeTouchListener implements View.OnTouchListener {
	
	final Golf_tee tee;	
	
	TeeTouchListener(Golf_tee tee){
		
		this.tee=tee;
	}
	@Override
	public final boolean onTouch(View v,MotionEvent event){
		
			switch(event.getAction()){
		
			case MotionEvent.ACTION_DOWN:
				if (v == tee.backButton) {
					v.setBackgroundResource(R.drawable.back0);
				} 
			
				break;

			case MotionEvent.ACTION_UP:
				if (v == tee.backButton) {
					v.setBackgroundResource(R.drawable.back);
				}
			
				break;
			}
			// Returning false leaves the event unconsumed, so the button's click listener still
			// fires.
			return false;
		}
	
}
