/*
 * Callback through which ScrollLayout reports a drag direction, "left" or "righ", with its
 * ScrollState.
 */
package ralrolio.view.grade;

public interface DirectionChangeListener {
	void onDirectionChanged(String direction,ScrollState state);
}
