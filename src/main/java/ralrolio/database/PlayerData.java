/*
 * Holds one player's round: exactly eighteen HoleState slots, the club, note, tag, photo and video
 * lists, three totals slots and tee, handicap and score ids. The constructor fills every hole
 * slot, so holes[i] is non-null for 0 to 17. Each list getter flattens its list through one shared
 * comma joiner.
 */
package ralrolio.database;

import ralrolio.UI.tool.AppConstants;

import java.io.Serializable;
import java.util.List;

public final class PlayerData implements Serializable
{
	public String name;
	/** The 18 hole states */
	public HoleState[] holes;
	
	public List clubs;
	public List notes;
	public List tags;
	public List photos;
	public List videos;
	
	/** Totals computed when a round is finished */
	public String[] totals;
	public String[] deviceIds;
	public String teeName;
	public String handicap;
	public String scoreId;
	
	public PlayerData()
	{
		holes = new HoleState[18];
		for (int i = 0; i < 18; i++)
			holes[i] = new HoleState();
		
		// GameSession.finishRound fills these three slots with the results of estimateHandicap,
		// percentFairwayHits and percentGreensHit as text.
		totals = new String[3];
	}
	
	/**
	 * A null or empty list gives AppConstants.EMPTY_TEXT; ["a","b"] gives "a,b". Elements must be
	 * Strings.
	 */
	private static String joinWithComma(List strList)
	{
		String str = AppConstants.EMPTY_TEXT;
		if (strList != null && strList.size() > 0)
		{
			str = (String)strList.get(0);
			// For ["x","y","z"], str goes "x", then "x,y", then "x,y,z". A non-String element
			// throws ClassCastException.
			for (int i = 1; i < strList.size(); i++)
				str = str + "," + (String)strList.get(i);
		}
		return str;
	}
	
	public final String getClubsText()
	{
		return joinWithComma(clubs);
	}
	
	public final String getNotesText()
	{
		return joinWithComma(notes);
	}
	
	public final String getTagsText()
	{
		return joinWithComma(tags);
	}
	
	public final String getPhotosText()
	{
		return joinWithComma(photos);
	}
	
	public final String getVideosText()
	{
		return joinWithComma(videos);
	}
	
	public final void resetHoles()
	{
		// Only the hole states are cleared; name, lists, totals, tee and ids keep their values.
		for (int i = 0; i < 18; i++)
		{
			holes[i].reset();
		}
	}

}
