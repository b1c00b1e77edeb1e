package ralrolio.view.grade;

import android.view.View;

import ralrolio.UI.tool.scorecard.HoleType;

/**
 * Toggles the rows of the grade card table when its first left header is
 * clicked.
 */
final class GradecardPageClickListener implements View.OnClickListener {
    /** The grade card activity. */
    final Golf_Gradecard activity;

    /**
     * Instantiates a new gradecard page click listener.
     *
     * @param gradecard the gradecard
     */
    GradecardPageClickListener(final Golf_Gradecard gradecard) {
        super();
        this.activity = gradecard;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        // The tag is compared by reference, so only the header tagged HoleType.left1 reacts.
        if (view.getTag() == HoleType.left1) {
            // With seven or fewer row labels nothing toggles. The table is redrawn only after a
            // toggle.
            if (activity.rowLabels.size() > 7) {
                this.activity.toggleRows();
                this.activity.tableGroup.bind(this.activity);
            }
        }
    }

}
