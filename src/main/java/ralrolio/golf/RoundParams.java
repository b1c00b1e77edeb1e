package ralrolio.golf;

import java.util.List;

/**
 * Holder for a round's listing fields. Only date, time and players have getters, so the other
 * fields are written here but never read by this class.
 */
public final class RoundParams {
    private Integer roundId;
    private String clubName;
    private String courseName;
    private String date;
    private String time;
    private String gameId;
    private String status;
    private List players;

    public final String getDate() {
        return this.date;
    }

    public final void setRoundId(Integer roundId) {
        this.roundId = roundId;
    }

    public final void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public final void setPlayers(List players) {
        this.players = players;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public final List getPlayers() {
        return this.players;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
