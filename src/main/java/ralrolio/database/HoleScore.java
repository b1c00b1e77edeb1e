package ralrolio.database;

import java.io.Serializable;

public final class HoleScore implements Serializable
{
	public String strokes;
	public String[] shotDetails;
	public String club;
	public String comment;
	public String playerName;
	public String remark;
	
	/**
	 * syncHoleScores copies totalStrokes as text into a hole's score.
	 */
	public int totalStrokes;
	public int tally;
}
