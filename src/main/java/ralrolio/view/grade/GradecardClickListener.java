package ralrolio.view.grade;

import android.content.Intent;
import android.view.View;

import ralrolio.view.GradeList;

/**
 * Handles the close and grade list buttons of the grade card.
 */
final class GradecardClickListener implements View.OnClickListener {
    /** The grade card activity. */
    final Golf_Gradecard activity;

    /**
     * Instantiates a new gradecard click listener.
     *
     * @param gradecard the gradecard
     */
    GradecardClickListener(final Golf_Gradecard gradecard) {
        super();
        this.activity = gradecard;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        // finish() does not return from this method, so the second check still runs.
        if (view == activity.closeButton) {
            activity.finish();
        }
        // GradeList opens on top of this card, which stays open underneath.
        if (view == this.activity.resultListButton) {
            final Intent intent = new Intent(this.activity, GradeList.class);
            activity.startActivity(intent);
        }
    }
}
