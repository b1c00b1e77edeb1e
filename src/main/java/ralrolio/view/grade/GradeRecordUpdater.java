package ralrolio.view.grade;

import android.database.DatabaseUtils;
import android.os.Message;

import ralrolio.database.GolfDatabase;
import ralrolio.golf.GolfApi;
import ralrolio.session.SessionList;
import ralrolio.session.SessionStore;

/**
 * Deletes a game record or updates its date and time, then notifies the
 * grade card.
 *
 * @extends Thread
 */
final class GradeRecordUpdater extends Thread {

    /** The Golf grade card being edited. */
    final Golf_GradeCard1 card;
    
    /** The edit mode: 0 deletes the game, 1 updates its date and time. */
    int mode;
    
    /** The updated date value. */
    String date;
    
    /** The updated time value. */
    String time;

    /**
     * Instantiates a new grade record updater.
     *
     * @param card the card
     * @param mode the mode
     * @param date the date
     * @param time the time
     */
    GradeRecordUpdater(final Golf_GradeCard1 card, final int mode,
            final String date, final String time) {
        super();
        this.card = card;
        this.mode = mode;
        this.date = date;
        this.time = time;
    }

    @Override
    public final void run() {
        Message message = new Message();
        if (this.mode == 0) {
            // Removes the old content.
            if (card.fromList) {
                // Opened from the list, gradeIndex picks the entry to drop. Otherwise the card is
                // the round just played, so the last entry is removed.
                SessionList.getInstance().sessions.remove(card.gradeIndex);
            } else {
                SessionList.getInstance().sessions.remove(
                        SessionList.getInstance().sessions.size() - 1);
            }
            // Once the last entry is removed, sessions becomes null rather than an empty list, so
            // later readers must handle null.
            if (SessionList.getInstance().sessions.size() == 0) {
                SessionList.getInstance().sessions = null;
            }

            GolfDatabase.deleteGame(card.gradeCard);
        } else if (this.mode == 1) {
            // Updates the date and time values.
            card.gradeCard.date = date;
            // The parsed time, not the raw argument, is what both the SQL row and the remote call
            // receive.
            card.gradeCard.time = Golf_GradeCard1.parseDate(time);

            // Values are spliced into SQL text, so each is quoted with sqlEscapeString.
            String setClause = "date = " + DatabaseUtils.sqlEscapeString(String.valueOf(date))
                    + ", " + "time" + "="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(card.gradeCard.time));
            String whereClause = "gameid = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(card.gradeCard.gameId));
            // Each write is caught on its own. A failed local update still lets the remote update
            // run, and the message below is sent either way.
            try {
                GolfDatabase.updateGameRows(setClause, whereClause);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            try {
                GolfApi.updateTime(SessionStore.getInstance().userName, date,
                        card.gradeCard.time, card.gradeCard.gameId);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        // what=0 is sent for any mode, including values other than 0 and 1.
        message.what = 0;
        card.handler.sendMessage(message);
    }
}
