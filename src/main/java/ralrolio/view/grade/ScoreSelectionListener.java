package ralrolio.view.grade;

/**
 * Moves the score activity to the previous or next hole by scroll direction.
 */
final class ScoreSelectionListener implements DirectionChangeListener {

    /** The score activity. */
    final Golf_score score;

    /**
     * Instantiates a new score selection listener.
     *
     * @param s
     *            :the score instance.
     */
    ScoreSelectionListener(final Golf_score s) {
        super();
        score = s;
    }

    /*
     * (non-Javadoc)
     *
     * @see ralrolio.view.grade.DirectionChangeListener#onDirectionChanged(
     * java.lang.String, ralrolio.view.grade.ScrollState)
     */
    @Override
    public final void onDirectionChanged(final String direction,
            final ScrollState state) {
        // Directions are compared by reference, so direction must be the very String held in
        // state. An equal copy matches neither branch. The display is refreshed either way.
        // A drag to the left brings in the next hole; past hole 18 that ends the round.
        if (state.leftDirection == direction) {
            score.nextHole();
        } else if (state.rightDirection == direction) {
            score.previousHole();
        }
        score.setFlipped();
    }
}
