/*
 * Gives image buttons and one text link a pressed look while touched, by switching on the view id
 * and swapping drawables or text colour on finger down and up. One instance can be shared by many
 * views, since it keeps no per-view state. It returns false, so the touch still reaches the view's
 * own click handling.
 */
package ralrolio.UI.tool;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ralrolio.view.R;

/**
 * 按钮触摸
 */
public final class ButtonTouchListener implements View.OnTouchListener {
	String tag = null;
	
	/**
	 * Swaps each known view between its pressed and released look. Other actions and unknown ids
	 * leave the view as it is.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent me) {
		
		// Ids not listed fall through the switch untouched; a new button needs its own case plus a
		// pressed and released drawable pair.
		switch(view.getId()){
		  // Both of these ids share the save_s pair, so either button gets the same look.
		  case R.id.add_friend_Button:
		  case R.id.UserSettingsImageButton:
			  // For most pairs the pressed drawable is the released name with a trailing 0, but
			  // the menu cases (newround1, score1) and the login button (login0_button, login)
			  // break that rule, so check each pair rather than derive names.
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.save_s0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.save_s);
			  }
			break;
		  case R.id.CourtSetStart:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.add_newgolfcourse0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.add_newgolfcourse);
			  }
		    break;
		  case R.id.ChooseCourt:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.changeclub0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.changeclub);
			  }
		    break;
		 //top
		  case R.id.TopmenuScorecard:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.scorecard0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.scorecard);
			  }
		    break;
		  case R.id.TopmenuAccount:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.account_icon0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.account_icon);
			  }
		    break;
		 //menu
		  case R.id.StartANewRound:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.newround0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.newround1);
			  }
		    break;
		  case R.id.ScoreStatistics:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.score0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.score1);
			  }
		    break;
		  case R.id.About:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.aboutus0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.aboutus);
			  }
		    break;
		  case R.id.feedback:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.userfeedback0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.userfeedback);
			  }
		    break;
		  case R.id.ResetButton:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.resetcode0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.resetcode);
			  }
			  break;
		  case R.id.LoginButton:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.login0_button);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.login);
			  }
			 break;
		  case R.id.ForgetPassword:
			  // ForgetPassword is cast to TextView and only its text colour changes, darker while
			  // pressed and lighter once released; its background is left alone.
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  ((TextView) view).setTextColor(Color.parseColor("#4C630D"));
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  ((TextView) view).setTextColor(Color.parseColor("#91BE4A"));
			  }
			 break;
		  case R.id.RegisterImageButton:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.save_l0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.save_l);
			  }
			 break;
		  // The scroll containers act only on ACTION_UP: if a press on the save button turns into
		  // a scroll, the container may take the gesture so the button sees no ACTION_UP, and
		  // lifting the finger here resets the button to its released image.
		  case R.id.userScroll:
			  if (me.getAction() == MotionEvent.ACTION_UP) {
					// findViewById searches the container's own descendants, so the button must
					// sit inside this scroll view or v2 is null.
					View v2 = view.findViewById(R.id.UserSettingsImageButton);
					v2.setBackgroundResource(R.drawable.save_s);
				}
			 break;
		  // Same reset as above for the register form's save button and its save_l image.
		  case R.id.RegisterScroll:
			  if (me.getAction() == MotionEvent.ACTION_UP) {
				    View v2 = view.findViewById(R.id.RegisterImageButton);
					v2.setBackgroundResource(R.drawable.save_l);
				}
			 break;
		  case R.id.online_return:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.back0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.back);
			  }
		    break;
		  // Both return buttons reuse one back pair of images.
		  case R.id.friend_home_return:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.back0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.back);
			  }
		    break;
		  case R.id.friendStart:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.start0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.start);
			  }
		    break;
		  case R.id.about_home:
			  if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
				  view.setBackgroundResource(R.drawable.home0);
			  }else if (me.getAction() == MotionEvent.ACTION_UP) {
				  view.setBackgroundResource(R.drawable.home);
			  }
		    break;
		}
		
		// Returning false leaves the event unconsumed, so the view's click listener and default
		// touch handling still run after the look is changed.
		return false;
	}
}
