/*
 * Gives pressed-state feedback on the end screen. The save button switches to its pressed image on
 * down and back to its normal image on up, picking the save-round or finish-round pair by the
 * screen's complete flag. Each of the 18 hole views is redrawn on down and on up with its done or
 * to-do icon, chosen by whether the main player's matching hole is modified.
 */
package ralrolio.view.grade;

import android.view.MotionEvent;
import android.view.View;

import ralrolio.UI.tool.AppConstants;
import ralrolio.view.R;

/**
 * Swaps the images of the save button and the hole buttons of the score end
 * screen while they are pressed.
 */
final class ScoreEndTouchListener implements View.OnTouchListener {

    /** The score end screen. */
    final Golf_score_end screen;

    /**
     * The Constructor.
     *
     * @param s
     *            the screen.
     */
    ScoreEndTouchListener(final Golf_score_end s) {
        super();
        this.screen = s;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        if (view == screen.saveButton) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // complete selects the save-round images, otherwise the finish-round images are
                // used; the drawables ending in 0 are the ones shown while pressed.
                if (screen.complete) {
                    view.setBackgroundResource(R.drawable.savetheround0);
                } else {
                    view.setBackgroundResource(R.drawable.finishtheround0);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (screen.complete) {
                    view.setBackgroundResource(R.drawable.savetheround);
                } else {
                    view.setBackgroundResource(R.drawable.finishtheround);
                }
            }
        } else {
            // The same index i picks the view, the player's hole and the icon, so holeViews[2]
            // with holes[2] modified shows HOLE_DONE_ICONS[2].
            for (int i = 0; i < 18; i++) {
                if (view == screen.holeViews[i]) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (screen.mainPlayer.holes[i].modified) {
                            screen.holeViews[i]
                                    .setImageResource(AppConstants.HOLE_DONE_ICONS[i]);
                        } else {
                            screen.holeViews[i]
                                    .setImageResource(AppConstants.HOLE_TODO_ICONS[i]);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (screen.mainPlayer.holes[i].modified) {
                            screen.holeViews[i]
                                    .setImageResource(AppConstants.HOLE_DONE_ICONS[i]);
                        } else {
                            screen.holeViews[i]
                                    .setImageResource(AppConstants.HOLE_TODO_ICONS[i]);
                        }
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it and its click
        // listener fires.
        return false;
    }

}
