package ralrolio.view.grade;

import android.os.Message;

/**
 * Builds the pages of all 18 holes, then notifies the score activity.
 *
 * @extends Thread
 */
final class ScoreCalcThread extends Thread {

    /** The score activity. */
    final Golf_score score;

    /**
     * Instantiates a new score calc thread.
     *
     * @param s  the score instance.
     */
    ScoreCalcThread(final Golf_score s) {
        super();
        score = s;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        // The round is fixed at 18 holes, so holePages needs at least 18 slots.
        for (int i = 0; i < 18; i++) {
            score.holePages[i] = score.inflateHolePage();
        }
        final Message message = new Message();
        message.what = 1;
        // Building runs on this worker thread. Finishing the load is left to loadHandler, which
        // receives what=1.
        score.loadHandler.sendMessage(message);
    }
}
