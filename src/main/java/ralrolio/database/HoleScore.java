/*
 * Serializable per-hole score entry. GameSession.syncHoleScores copies totalStrokes into the main
 * player's hole score as text.
 */
package ralrolio.database;

import java.io.Serializable;

public final class HoleScore implements Serializable
{
	public String courtId;
	public String[] shotDetails;
	public String clubId;
	public String comment;
	public String photoId;
	public String playerName;
	public String remark;
	
	public int totalStrokes;
	public int tally;
}
