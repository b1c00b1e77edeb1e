package ralrolio.view.friend;

import android.view.View;

/**
 * Posted by LetterScrollListener with a 500 ms delay; it hides the letter overlay.
 */
final class HideOverlayTask implements Runnable {

    HideOverlayTask(Golf_friend_contacts activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.letterOverlay.setVisibility(View.GONE);
    }

    final Golf_friend_contacts activity;
}
