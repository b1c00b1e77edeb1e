package ralrolio.view.grade;

import android.content.Intent;
import android.view.View;

import ralrolio.UI.tool.dialog.MarkDialog;
import ralrolio.view.R;

/**
 * Handles the menu buttons of the score activity.
 */
final class ScoreMenuClickListener implements View.OnClickListener {

    /** The score activity. */
    final Golf_score score;

    /**
     * Instantiates a new score menu click listener.
     *
     * @param s the score instance.
     */
    ScoreMenuClickListener(final Golf_score s) {
        super();
        this.score = s;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        // One Intent serves every case. The dialog branches never use it.
        final Intent intent = new Intent();
        switch (view.getId()) {
        case R.id.grade_img_way:
            intent.putExtra(GolfFairwayFigure.EXTRA_HOLE_IDS,
                    score.holeListText);
            intent.putExtra(GolfFairwayFigure.EXTRA_HOLE_NUM,
                    score.currentHole);
            intent.setClass(score, GolfFairwayFigure.class);
            score.startActivity(intent);
            break;
        case R.id.grade_bt_gradecard:

            // currentHole is 1-based, so hole 1 reads holes[0]. A currentHole of 0 would index -1.
            final String title = score.gameSession.getHoleScore(score.currentHole - 1).remark;
            final String note = score.roundData.mainPlayer.holes[score.currentHole - 1].note;

            final MarkDialog dialog = new MarkDialog(score, note,
                    title, note, score.currentHole - 1);
            dialog.show();
            break;
        case R.id.scorecard_view:
            intent.setClass(score, Golf_Gradecard.class);
            intent.putExtra("isfromgraderecord", true);
            score.startActivity(intent);
            break;
        case R.id.grade_otherfairwaymap:
            intent.setClass(score, Golf_score_end.class);
            // The hole number goes out as a String here but as an int for the fairway map above.
            // Each receiver must read the matching type.
            intent.putExtra(GolfFairwayFigure.EXTRA_HOLE_NUM,
                    score.currentHole + "");
            score.startActivity(intent);
            score.finish();
            break;
        case R.id.golf_score_return:
            // This marks the save dialog as opened from the menu, so both save and discard end
            // through exitRound.
            score.flagMenuOpen = true;
            score.showSaveCardDialog();
            break;
        default:
            break;
        }
        // The menu toggles after every click, including unknown ids and clicks that started
        // another activity.
        score.toggleMenu(view);
    }

}
