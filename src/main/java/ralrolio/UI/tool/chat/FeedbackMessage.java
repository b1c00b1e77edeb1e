/*
 * Holds one chat feedback entry: its time text, its content and a left flag, which defaults to
 * true and which MessageAdapter reads to pick the left or right row layout.
 */
package ralrolio.UI.tool.chat;

public class FeedbackMessage {
	@SuppressWarnings("unused")
	private static final String	TAG	= FeedbackMessage.class.getSimpleName();
	private String				time;

	private String				content;

	private boolean				left	= true;

	public final String getTime() {
		return this.time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setLeft(boolean left) {
		this.left = left;
	}

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final boolean isLeft() {
		return this.left;
	}
}
