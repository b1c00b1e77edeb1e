/*
 * Serializable state of one hole for one player, kept as text fields plus a modified flag. The
 * constructor runs reset so a new instance starts cleared.
 */
package ralrolio.database;

import ralrolio.UI.tool.AppConstants;

import java.io.Serializable;

public final class HoleState implements Serializable
{
	public String recordKey;
	public String score;
	public String lie;
	public String fairwayPercent;
	public String green;
	public String distance;
	public String temperature;
	public String wind;
	public String penalty;
	public String note;
	public String onGreenPercent;
	public String photoPath;
	public boolean modified = false;
	
	public HoleState()
	{
		// reset never touches score, so a freshly built state keeps score null until something
		// assigns it.
		reset();
	}
	
	/**
	 * Clears every field except score, which keeps its value; penalty becomes "0".
	 */
	public final void reset()
	{
		note = "";
		lie = AppConstants.EMPTY_TEXT;
		recordKey = "";
		photoPath = "";
		wind = temperature = lie = distance  = AppConstants.EMPTY_TEXT;
		penalty = "0";
		fairwayPercent = green = onGreenPercent = AppConstants.EMPTY_TEXT;
		modified = false;
	}
}
