/*
 * Keeps the finished GameSession objects in a lazily created, process-wide list. finishRound
 * appends to it, and callers read it back as arrays or single entries. sessions stays null until
 * setSessions or the first finished round fills it; until then both readers return null.
 */
package ralrolio.session;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.GameData;
import ralrolio.files.FileUtil;

import java.util.ArrayList;
import java.util.List;

public final class SessionList
{
	public List sessions;
	private static SessionList instance;
	
	public SessionList()
	{
		
	}
	
	public static SessionList getInstance()
	{
		if (instance == null)
			instance = new SessionList();
		return instance;
	}
	
	public final void setSessions(GameSession[] sessions)
	{
		this. sessions = new ArrayList();
		for (int i = 0; i < sessions.length; i++)
			this.sessions.add(sessions[i]);
	}
	
	/** Returns the first i sessions, or all of them if i is -1 */
	public final GameSession[] getSessions(int i)
	{
		GameSession[] arr = null;
		if (sessions != null)
		{
			int size = -1;
			// Size 5 with i = 3 gives 3 sessions; i = 7 or i = -1 gives all 5; i = 0 gives an
			// empty array.
			if (i != -1 && sessions.size() > i)
				size = i;
			else
				size = sessions.size();
			arr = new GameSession[size];
			for (int k = 0; k < size; k++)
			{
				arr[k] = (GameSession)sessions.get(k);
			}
		}
		return arr;
	}
	
	public final GameSession getSession(int i)
	{
		// An index outside the list throws from List.get.
		return sessions != null ? (GameSession)sessions.get(i) : null;
	}
	
	public final void clearSessions()
	{
		// Delete the stored files of uploaded games beyond the first ten
		if (sessions != null)
			for (int i = 0; i < sessions.size(); i++)
			{
				GameSession session = (GameSession)sessions.get(i);
				GameData rec = session.getRecord();
				if (rec.scoreFlag.equals(GameData.HAS_DATA))
				{
					if (rec.netStatus.equals(GameData.UPLOADED))
					{
						// Only positions 10 and beyond lose their folder, so the first ten keep
						// files. Entries stay in the list either way.
						if (i > 9)
						{
							String path = AppConstants.storageDir + "/" + rec.gameId;
							FileUtil.deleteDirectory(path);
						}
					}
				}
			}
	}
}
