/*
 * Gives the card's five buttons a pressed look: ACTION_DOWN swaps the background to the drawable
 * ending in 0, and ACTION_UP restores the normal one. Any other action, such as ACTION_MOVE,
 * leaves the background as it is. Views other than these five are ignored.
 */
package ralrolio.view.grade;

import android.view.MotionEvent;
import android.view.View;

import ralrolio.view.R;

final class CardTouchListener implements View.OnTouchListener {
	final Golf_GradeCard1 card;
	CardTouchListener(Golf_GradeCard1 card){
		this.card = card;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (v == card.backButton) {// 返回按钮监听
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.drawable.back0);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.back);
			}
		} else if (v == card.checkGradeButton){
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.drawable.checkingtheroundscorecard0);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.checkingtheroundscorecard);
			}
		} else if (v == card.analysisButton) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.drawable.checkinganalysis0);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.checkinganalysis);
			}
		} else if  (v == card.changeDateButton) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.drawable.changedate0);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.changedate);
			}
		} else if(v == card.deleteButton){
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.drawable.deletetheround0);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.deletetheround);
			}
		}
		// Returning false leaves the event unconsumed, so the view still performs its click and
		// CardClickListener receives it.
		return false;
	}
}
