package ralrolio.view.friend;

/**
 * Posted by LetterScrollListener with a 500 ms delay; it hides the letter overlay (8 is
 * View.GONE).
 */
final class HideOverlayTask implements Runnable {

    private HideOverlayTask(Golf_friend_contacts activity) {
        this.activity = activity;
    }

    HideOverlayTask(Golf_friend_contacts activity, byte unused) {
        this(activity);
    }

    public final void run() {
        activity.letterOverlay.setVisibility(8);
    }

    final Golf_friend_contacts activity;
}
