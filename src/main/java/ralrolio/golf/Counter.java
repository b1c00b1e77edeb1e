package ralrolio.golf;

/**
 * Text with a count kept as a string, starting at "0".
 */
public final class Counter {
    private String text;
    private String count = "0";

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getCount() {
        return this.count;
    }

    public final void setCount(String count) {
        this.count = count;
    }
}
