/*
 * Created by ScrollLayout on the first drag; it holds the last "left" and "righ" strings reported
 * in each direction.
 */
package ralrolio.view.grade;

public final class ScrollState {
	final ScrollLayout layout;
	public String rightDirection;
	public String leftDirection;
	
	public ScrollState(ScrollLayout layout) {
		this.layout = layout;
		rightDirection=null;
		leftDirection =null;
	}

}
