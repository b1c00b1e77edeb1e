package ralrolio.view.grade;

import android.view.MotionEvent;
import android.view.View;

import ralrolio.view.R;

/**
 * Swaps the background of the fairway map button while it is pressed.
 */
final class FairwayTouchListener implements View.OnTouchListener {

    /** The score. */
    final Golf_score score;

    /**
     * Instantiates a new fairway touch listener.
     *
     * @param s
     *            the score instance.
     */
    FairwayTouchListener(final Golf_score s) {
        super();
        this.score = s;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // The pressed image is set on down and restored on up. ACTION_CANCEL is not handled, so a
        // cancelled touch leaves the pressed image showing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            System.out.println(event.getAction() + "/////ee");
            if (v == score.wayImageButton) {
                v.setBackgroundResource(R.drawable.viewfairwaymap);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == score.wayImageButton) {
                v.setBackgroundResource(R.drawable.viewfairwaymap_down);
            }
        }
        // Returning false leaves the event unconsumed, so click handling still runs.
        return false;
    }

}
