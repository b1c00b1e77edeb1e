package ralrolio.golf;

/**
 * Court entry. Only title and code can be read back; clubId and courtId have setters only.
 */
public final class CourtInfo {
    private Integer clubId;
    private Integer courtId;
    private String title;
    private String code;

    public final String getTitle() {
        return this.title;
    }

    public final void setClubId(Integer clubId) {
        this.clubId = clubId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCourtId(Integer courtId) {
        this.courtId = courtId;
    }

    public final void setCode(String code) {
        this.code = code;
    }
}
