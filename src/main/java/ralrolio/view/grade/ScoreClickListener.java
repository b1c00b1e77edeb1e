/*
 * Routes clicks on the score activity's views. The hole number image toggles the radial menu. Each
 * player area first records which player is being scored, then opens a PoleDialog that reports
 * back to the score activity. The three save-card dialog buttons share the temp-file handling:
 * save and discard stop writes and delete the file before finishing or resetting the round, while
 * cancel turns writes back on and only closes the dialog.
 */
package ralrolio.view.grade;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.dialog.PoleDialog;
import ralrolio.session.GameSession;
import ralrolio.view.friend.FriendHomePage;

/**
 * Handles the player areas and the save card dialog buttons of the score
 * activity.
 */
final class ScoreClickListener implements View.OnClickListener {

    /** The score activity. */
    final Golf_score score;

    /**
     * Instantiates a new score click listener.
     *
     * @param s
     *            the score instance.
     */
    ScoreClickListener(final Golf_score s) {
        this.score = s;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        if (view == score.holeNumImage) {
            score.toggleRadialMenu();
            Log.i("golf", "打开分页");
            return;
        }

        // Friend slot N opens the dialog only when playerInfos has at least N entries; for example,
        // friend3 needs three. The user slot at index 0 has no such check.
        if (view == score.friend1Layout) {
            if (score.roundData.playerInfos.size() > 0) {
                // The index is stored on the activity before the dialog opens because the dialog
                // calls back the activity, not this listener; friends use 1 to 3 and the user uses
                // 0.
                score.currentPlayerIndex = 1;
                final PoleDialog dialog = new PoleDialog(score,
                        score.scoreMenuItems, AppConstants.POLE_MENU_LAYOUT,
                        score.parValue);
                dialog.setCallback(score);
                dialog.show();
            }
        } else if (view == score.friend2Layout) {
            if (score.roundData.playerInfos.size() > 1) {
                score.currentPlayerIndex = 2;
                final PoleDialog dialog = new PoleDialog(score,
                        score.scoreMenuItems, AppConstants.POLE_MENU_LAYOUT,
                        score.parValue);
                dialog.setCallback(score);
                dialog.show();
            }
        } else if (view == score.friend3Layout) {
            if (score.roundData.playerInfos.size() > 2) {
                score.currentPlayerIndex = 3;
                final PoleDialog dialog = new PoleDialog(score,
                        score.scoreMenuItems, AppConstants.POLE_MENU_LAYOUT,
                        score.parValue);
                dialog.setCallback(score);
                dialog.show();
            }
        } else if (view == score.userLayout) {
            score.currentPlayerIndex = 0;
            final PoleDialog dialog = new PoleDialog(score,
                    score.scoreMenuItems, AppConstants.POLE_MENU_LAYOUT,
                    score.parValue);
            dialog.setCallback(score);
            dialog.show();
        } else  if (view == score.saveCardButton) {
            // Writes are switched off before the temp file is deleted; the discard branch repeats
            // this same pair of steps.
            TempFileStore.writeEnabled = false;
            TempFileStore.deleteTempFile();
            score.saveCardDialog.dismiss();
            // Saving goes through the shared GameSession instance, while discarding resets the
            // record on the activity's own gameSession.
            GameSession.getInstance().finishRound(score, "Golf_score");
            // flagMenuOpen is true when the dialog was opened from the return menu item; then the
            // round is left through exitRound instead of opening the friend home page and
            // finishing.
            if (!score.flagMenuOpen) {
                final Intent intent = new Intent();
                intent.setClass(score, FriendHomePage.class);
                // Only the save path marks the next screen as not opened from the list; the
                // discard path sends no such extra.
                intent.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, false);
                score.startActivity(intent);
                score.finish();
            } else {
                score.exitRound();
            }
        } else if (view == score.noSaveCardButton) {
            TempFileStore.writeEnabled = false;
            TempFileStore.deleteTempFile();
            score.saveCardDialog.dismiss();
            score.gameSession.resetRecord();
            if (!score.flagMenuOpen) {
                final Intent intent = new Intent();
                intent.setClass(score, FriendHomePage.class);
                score.startActivity(intent);
                score.finish();
            } else {
                score.exitRound();
            }
        } else if (view == score.cancelSaveCardButton) {
            TempFileStore.writeEnabled = true;
            // Clearing the flag sends a later save or discard to the friend home page unless the
            // return menu sets it again.
            score.flagMenuOpen = false;
            score.saveCardDialog.dismiss();
        }
    }
}
