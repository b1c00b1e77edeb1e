package ralrolio.view.grade;

import android.os.Handler;
import android.os.Message;

import ralrolio.UI.tool.ToastUtil;
import ralrolio.view.R;

/**
 * Shows the download result toasts of the grade card.
 *
 * @extends Handler
 */
final class GradecardHandler extends Handler {

    /** The grade card activity. */
    final Golf_Gradecard activity;

    /**
     * Instantiates a new gradecard handler.
     *
     * @param gradecard the gradecard
     */
    GradecardHandler(final Golf_Gradecard gradecard) {
        super();
        this.activity = gradecard;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(final Message message) {
        // what=2 means the download succeeded and what=1 means it failed. Any other value shows
        // nothing.
        if (message.what == 2) {
            ToastUtil.showToastResId(this.activity, R.string.golf_gradecard_toast_downloadSuccess);
        }
        if (message.what == 1) {
            ToastUtil.showToastResId(this.activity, R.string.golf_gradecard_toast_downloadFailure);
        }
    }

}
