/*
 * Uploads one finished record in the background. Scores go first; for records with files, the zip
 * and its upload follow, each only after the previous step succeeded. At the end, the resulting
 * netStatus is written to the isnetok column.
 */
package ralrolio.session;

import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;

/** Uploads the final results */
final class SyncThread extends Thread
{
	GameData record;
	final GameSession session;
	
	SyncThread(GameSession session, GameData record)
	{
		this.session = session;
		this.record = record;
	}
	
	@Override
	public final void run()
	{
		String str = null;
		if (session.uploadScore(record))
		{
			if (record.scoreFlag.equals(GameData.HAS_DATA))
			{
				if (session.zipRecordFiles(record))
				{
					if (session.uploadVoiceInfo(record))
					{
						record.netStatus = GameData.UPLOADED;
					}
				}
			}
		}
		
		// The written value is "0" after a failed score upload, "1" after scores alone, and "2"
		// once the files went up too.
		str = "isnetok = '" + record.netStatus + "'";
		String condition = "gameid = '" + record.gameId + "'";
		try {
			GolfDatabase.updateRows(GolfDatabase.gameTable, str, condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
