/*
 * Dispatches clicks by view id. Back finishes the feedback screen. Refresh shows a progress
 * dialog, reloads messages and schedules a timeout task. Send either warns about empty input, or
 * shows a progress dialog and starts a UserfeedbackSubmitThread.
 */
package ralrolio.view;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Timer;

import ralrolio.UI.tool.ToastUtil;

final class UserfeedbackClickListener
    implements android.view.View.OnClickListener
{

    final Userfeedback feedback;

    UserfeedbackClickListener(Userfeedback f)
    {
        feedback = f;
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.feedback_back: 
            feedback.finish();
            break;

        case R.id.feedback_update: 
            // A dialog is opened only when none is showing, so repeated clicks do not stack
            // dialogs.
            if(feedback.progressDialog == null || !feedback.progressDialog.isShowing())
                feedback.progressDialog = ProgressDialog.show(feedback, null, "\u52a0\u8f7d\u4e2d...", true);
            feedback.loadData();
            feedback.refreshTimer = new Timer();
            UserfeedbackTimeoutTask timeoutTask = new UserfeedbackTimeoutTask(this);
            // The timeout task runs once after refreshDelay, initially 5000 ms, on the timer's own
            // background thread.
            feedback.refreshTimer.schedule(timeoutTask, feedback.refreshDelay);
            break;

        case R.id.feedback_send: 
            // Text that is empty after trimming, such as three spaces, shows a prompt toast and
            // sends nothing.
            if(feedback.contentEdit.getText()
                .toString() == null || feedback.contentEdit.getText()
                .toString()
                .trim()
                .equals(""))
            {
                ToastUtil.showToastResId(feedback, R.string.userfeedback_toast_inputFeedback);
            } else
            {
                if(feedback.progressDialog == null || !feedback.progressDialog.isShowing())
                    feedback.progressDialog = ProgressDialog.show(feedback, null, "\u53cd\u9988\u4e2d\uff0c\u8bf7\u7a0d\u540e......", true);
                feedback.sendTask = new UserfeedbackSubmitThread(feedback);
                feedback.sendTask.start();
            }
            break;
        }
    }
}
