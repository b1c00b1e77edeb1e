package ralrolio.view.grade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import ralrolio.session.GameSession;
import ralrolio.view.R;

/**
 * Handles the save dialog and the hole buttons of the score end screen.
 */
final class ScoreEndClickListener implements View.OnClickListener {

    /** The score end screen. */
    final Golf_score_end screen;

    /**
     * Constructor.
     *
     * @param s
     *            the screen.
     */
    ScoreEndClickListener(final Golf_score_end s) {
        super();
        this.screen = s;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        System.out.println("click");

        // Each save click inflates a new dialog. prevButton, nextButton and changeButton are then
        // rebound to its save, no-save and cancel buttons.
        if (view == screen.saveButton) {
            final LayoutInflater inflater = (LayoutInflater) screen
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View twoButton = inflater.inflate(
                    R.layout.save_grade_card, null);
            screen.prevButton = (ImageButton) twoButton
                    .findViewById(R.id.savegradecard);
            screen.nextButton = (ImageButton) twoButton
                    .findViewById(R.id.nosavegradecard);
            screen.changeButton = (ImageButton) twoButton
                    .findViewById(R.id.cancelsavegradecard);
            // This listener also receives the dialog buttons, which the branches below route.
            screen.prevButton.setOnClickListener(this);
            screen.nextButton.setOnClickListener(this);
            screen.changeButton.setOnClickListener(this);
            screen.progressDialog = new Dialog(screen);
            // requestFeature must come before setContentView, or Android throws.
            screen.progressDialog.getWindow().requestFeature(
                    Window.FEATURE_NO_TITLE);
            screen.progressDialog.setContentView(twoButton);
            // The size is fixed at 451 by 400 pixels whatever the screen.
            screen.progressDialog.getWindow().setLayout(451, 400);
            screen.progressDialog.show();
        } else if (view == screen.prevButton) {
            TempFileStore.deleteTempFile();
            screen.progressDialog.dismiss();
            // The round is finished first, then the card opens as not coming from the list.
            GameSession.getInstance().finishRound(screen, "Golf_score_end");
            final Intent intent = new Intent();
            intent.setClass(screen, Golf_GradeCard1.class);
            intent.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, false);
            screen.startActivity(intent);
            screen.finish();
        } else if (view == screen.nextButton) {
            TempFileStore.deleteTempFile();
            screen.progressDialog.dismiss();
            // The no-save path deletes the temp file but never calls finishRound.
            screen.exitWithoutSaving();
        } else if (view == screen.changeButton) {
            screen.progressDialog.dismiss();
        } else {
            // holeIndex is 1-based, so holeViews[4] sets 5. The loop keeps scanning after a match.
            for (int i = 0; i < 18; i++) {
                if (view == screen.holeViews[i]) {
                    screen.holeIndex = i + 1;
                    screen.goBackToScore();
                }
            }
        }
    }

}
