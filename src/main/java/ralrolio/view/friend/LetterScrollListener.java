/*
 * Jumps the contact list to the first row of a chosen letter and briefly shows that letter in an
 * overlay. Letters missing from letterPositions are ignored.
 */
package ralrolio.view.friend;

import android.view.View;

import ralrolio.view.friend.sort.ResultListener;

final class LetterScrollListener implements ResultListener {

    LetterScrollListener(Golf_friend_contacts activity) {
        this.activity = activity;
    }

    public final void onResult(String s) {
        Integer pos = (Integer)activity.letterPositions.get(s);
        if(pos != null) {
            int position = pos.intValue();
            activity.listView.setSelection(position);
            activity.letterOverlay.setText(activity.sectionLetters[position]);
            activity.letterOverlay.setVisibility(View.VISIBLE);
            // Any pending hide is cancelled first, so the overlay stays visible until 500 ms after
            // the latest letter.
            activity.overlayHandler.removeCallbacks(activity.hideOverlayTask);
            activity.overlayHandler.postDelayed(activity.hideOverlayTask, 500L);
        }
    }

    final Golf_friend_contacts activity;
}
