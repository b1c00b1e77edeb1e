package ralrolio.view;

import android.view.MotionEvent;
import android.view.View;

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
        if(motionevent.getAction() == 0)
        {
            if(view == feedback.backButton)
                view.setBackgroundResource(R.drawable.back0);
            if(view == feedback.updateButton)
                view.setBackgroundResource(R.drawable.refreshfeedbackdown);
            if(view == feedback.rootLayout)
                feedback.inputMethodManager.hideSoftInputFromWindow(feedback.getCurrentFocus()
                    .getWindowToken(), 2);
            if(view == feedback.listView)
                feedback.inputMethodManager.hideSoftInputFromWindow(feedback.getCurrentFocus()
                    .getWindowToken(), 2);
        } else
        if(motionevent.getAction() == 1)
        {
            if(view == feedback.backButton)
                view.setBackgroundResource(R.drawable.back);
            if(view == feedback.updateButton)
                view.setBackgroundResource(R.drawable.refreshfeedback);
        }
        return false;
    }
}
