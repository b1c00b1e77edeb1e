package ralrolio.golf;

import java.util.List;

/**
 * One feedback message with its replies. Only time, text and replies have getters, so the other
 * fields are written here but never read by this class.
 */
public final class RoundParams {
    private Integer id;
    private String userName;
    private String type;
    private String time;
    private String text;
    private String versionNumber;
    private String versionInfo;
    private List replies;

    public final String getTime() {
        return this.time;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setReplies(List replies) {
        this.replies = replies;
    }

    public final String getText() {
        return this.text;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final List getReplies() {
        return this.replies;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public final void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }
}
