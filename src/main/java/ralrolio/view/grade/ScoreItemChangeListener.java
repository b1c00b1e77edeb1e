package ralrolio.view.grade;

import android.util.Log;

/**
 * Keeps the current hole of the score activity in step with the selected
 * page.
 */
final class ScoreItemChangeListener implements PageChangeListener {

    /** The score activity. */
    final Golf_score score;

    /**
     * Instantiates a new score item change listener.
     *
     * @param s the score instance.
     */
    ScoreItemChangeListener(final Golf_score s) {
        super();
        score = s;
    }

    /* (non-Javadoc)
     * @see ralrolio.view.grade.PageChangeListener#onPageSelected(int)
     */
    @Override
    public final void onPageSelected(final int newHole) {
        // Pages are 1-based but showHole takes a 0-based index, so hole 3 shows index 2. This only
        // happens while flagFlipped is set.
        score.currentHole = newHole;
        Log.i("golf", "OnItemChangedListener");
        if (score.flagFlipped) {
            score.showHole(score.currentHole - 1);
        }
    }
}
