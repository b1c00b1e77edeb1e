package ralrolio.golf;

/**
 * The answer of the client update check: the download url, and the update type kept as a string,
 * starting at "0".
 */
public final class Counter {
    private String url;
    private String type = "0";

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
