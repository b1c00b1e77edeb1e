/*
 * Swaps the back and refresh button images on press and release, and hides the soft keyboard when
 * the root layout or the message list is touched.
 */
package ralrolio.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class UserfeedbackTouchListener
    implements android.view.View.OnTouchListener
{

    final Userfeedback feedback;

    UserfeedbackTouchListener(Userfeedback f)
    {
        feedback = f;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(view == feedback.backButton)
                view.setBackgroundResource(R.drawable.back0);
            if(view == feedback.updateButton)
                view.setBackgroundResource(R.drawable.refreshfeedbackdown);
            // The focused view's window token names the window whose keyboard is hidden;
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
            if(view == feedback.rootLayout)
                feedback.inputMethodManager.hideSoftInputFromWindow(feedback.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if(view == feedback.listView)
                feedback.inputMethodManager.hideSoftInputFromWindow(feedback.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else
        if(motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            if(view == feedback.backButton)
                view.setBackgroundResource(R.drawable.back);
            if(view == feedback.updateButton)
                view.setBackgroundResource(R.drawable.refreshfeedback);
        }
        // Returning false leaves the event unconsumed, so the buttons' click listeners still
        // receive the click after the image swap.
        return false;
    }
}
