/*
 * Drives the end screen of a round. The save button builds a new save dialog and binds its three
 * buttons to this same listener, so their clicks come back through the later branches. Save
 * finishes the round and opens the grade card as not from the list, no-save deletes the temp file
 * and exits without saving, and cancel only closes the dialog. Any other view is matched against
 * the 18 hole views to go back to that hole.
 */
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

        // Each save click inflates a new dialog, and the three dialog buttons are bound anew.
        if (view == screen.saveButton) {
            final LayoutInflater inflater = (LayoutInflater) screen
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(
                    R.layout.save_grade_card, null);
            screen.saveCardButton = (ImageButton) dialogView
                    .findViewById(R.id.savegradecard);
            screen.noSaveCardButton = (ImageButton) dialogView
                    .findViewById(R.id.nosavegradecard);
            screen.cancelSaveCardButton = (ImageButton) dialogView
                    .findViewById(R.id.cancelsavegradecard);
            // Binding this listener routes the dialog's buttons to the branches below; each save
            // click replaces the button fields on the screen with the new dialog's buttons.
            screen.saveCardButton.setOnClickListener(this);
            screen.noSaveCardButton.setOnClickListener(this);
            screen.cancelSaveCardButton.setOnClickListener(this);
            screen.saveCardDialog = new Dialog(screen);
            // requestFeature has to be called before setContentView, because Android rejects it
            // once content has been set.
            screen.saveCardDialog.getWindow().requestFeature(
                    Window.FEATURE_NO_TITLE);
            screen.saveCardDialog.setContentView(dialogView);
            // The size is in pixels, 451 wide by 400 high, and is applied after the content is
            // set.
            screen.saveCardDialog.getWindow().setLayout(451, 400);
            screen.saveCardDialog.show();
        } else if (view == screen.saveCardButton) {
            TempFileStore.deleteTempFile();
            screen.saveCardDialog.dismiss();
            GameSession.getInstance().finishRound(screen, "Golf_score_end");
            final Intent intent = new Intent();
            intent.setClass(screen, Golf_GradeCard1.class);
            intent.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, false);
            screen.startActivity(intent);
            screen.finish();
        } else if (view == screen.noSaveCardButton) {
            TempFileStore.deleteTempFile();
            screen.saveCardDialog.dismiss();
            screen.exitWithoutSaving();
        } else if (view == screen.cancelSaveCardButton) {
            screen.saveCardDialog.dismiss();
        } else {
            for (int i = 0; i < 18; i++) {
                if (view == screen.holeViews[i]) {
                    // holeIndex is one-based: a tap on holeViews[4] sets it to 5 before going back
                    // to the score screen.
                    screen.holeIndex = i + 1;
                    screen.goBackToScore();
                }
            }
        }
    }

}
