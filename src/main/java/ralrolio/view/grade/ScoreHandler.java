package ralrolio.view.grade;

import android.os.Handler;
import android.os.Message;

/**
 * Finishes loading the score activity once the hole pages are built.
 *
 * @extends Handler
 */
final class ScoreHandler extends Handler {

    /** The score activity. */
    final Golf_score score;

    /**
     * Instantiates a new score handler.
     *
     * @param s the score instance.
     */
    ScoreHandler(final Golf_score s) {
        super();
        this.score = s;
    }

    @Override
    public final void handleMessage(final Message m) {
        // what=1 arrives from ScoreCalcThread once all hole pages exist. Only then is the loading
        // dialog closed, the views refreshed, and the round started, in that order.
        if (m.what == 1) {
            System.out.println("数据库操作完毕");
            score.loadingDialog.dismiss();
            score.initFlipper();
            score.initListeners();
            score.initRound();
            super.handleMessage(m);
        }
    }
};
