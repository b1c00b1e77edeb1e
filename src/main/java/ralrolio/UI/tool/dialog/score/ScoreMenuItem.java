package ralrolio.UI.tool.dialog.score;

/**
 * One line of the strokes wheel: the strokes shown, and the level they make on the hole.
 */
public final class ScoreMenuItem {
	private final String text;
	private final String label;

	public ScoreMenuItem(String text, String label) {
		this.text = text;
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	@Override
	public final String toString() {
		return text;
	}
}
