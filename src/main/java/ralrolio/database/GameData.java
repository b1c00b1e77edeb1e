package ralrolio.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable record of one round, holding the main player, the other players keyed by id, and
 * the status flags.
 */
public final class GameData implements Serializable
{
	/** Unique id of this game */
	public String gameId;
	/** Name of the course */
	public String courseName;
	public String date;
	/** Time the round was finished, in milliseconds */
	public long time;
	/** Data of main player */
	public PlayerData mainPlayer = new PlayerData();
	public ArrayList playerIds = new ArrayList();
	public String[] holeKeys = new String[18];
	/** Map player id string to player data */
	public HashMap playerData = new HashMap();
	public HashMap playerInfos = new HashMap();
	/**
	 * Flags share values: "1" is HAS_DATA, LOCAL_OK and SAVED, and "0" is NO_DATA and LOCAL_FAIL.
	 */
	public static String NO_DATA = "0";
	public static String HAS_DATA = "1";
	public static String LOCAL_OK = "1";
	public static String LOCAL_FAIL = "0";
	public static String SAVED = "1";
	public static String UPLOADED = "2";
	
	public String localStatus = LOCAL_FAIL;
	/**
	 * "0" here means not uploaded; the upload sets SAVED, then UPLOADED.
	 */
	public String netStatus = LOCAL_FAIL;
	public String[] sectionIndexes;
	public String remark = "";
	public String scoreFlag = NO_DATA;
	
	public final void resetPlayers()
	{
		mainPlayer.resetHoles();
		
		// Ids without a PlayerData entry are skipped.
		for (int i = 0; i < playerIds.size(); i++)
		{
			PlayerData pd = (PlayerData)playerData.get(playerIds.get(i));
			if (pd != null)
				pd.resetHoles();
		}
	}
}
