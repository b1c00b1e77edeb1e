package ralrolio.golf;

/**
 * A reply to a feedback message. Only text and time can be read back; id and feedbackId have
 * setters only.
 */
public final class CourtInfo {
    private Integer id;
    private Integer feedbackId;
    private String text;
    private String time;

    public final String getText() {
        return this.text;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setFeedbackId(Integer feedbackId) {
        this.feedbackId = feedbackId;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
