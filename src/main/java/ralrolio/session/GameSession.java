/*
 * Holds the current round in a lazily created singleton: the chosen course, its GameData record
 * and a hole index. setCourse or setRecord must run before addPlayer, getHoleScore and the other
 * record methods, since those dereference record. finishRound closes a round: it stamps device
 * ids, tees and time, computes totals, copies hole scores and stores the record in the database.
 * It then appends the session to SessionList and starts a SyncThread, whose run calls the static
 * upload, zip and voice-upload helpers here in turn.
 */
package ralrolio.session;

import android.content.Context;
import android.util.Log;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.PreferenceStore;
import ralrolio.UI.tool.ScoreCalculator;
import ralrolio.database.Club;
import ralrolio.database.CourseSection;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;
import ralrolio.files.FileUtil;
import ralrolio.golf.GolfApi;
import ralrolio.golf.ScorecardXml;
import ralrolio.zip.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public final class GameSession implements Serializable
{
	/**
	 * Replaced by setInstance and nulled by clear; getInstance then builds a fresh, empty session.
	 */
	private static GameSession instance;
	private Club course;
	private GameData record;
	private int currentIndex;
	
	public GameSession()
	{
		
	}
	
	public static GameSession getInstance()
	{
		if (instance == null)
		{
			System.out.println("new clubgame");
			instance = new GameSession();
		}
		return instance;
	}
	
	public static void setInstance(GameSession si)
	{
		instance = si;
	}
	
	/**
	 * netStatus becomes SAVED ("1") on success or LOCAL_FAIL ("0") on failure. This method leaves
	 * localStatus untouched.
	 */
	public static boolean uploadScore(GameData record)
	{
		boolean success;
		
		success = GolfApi.uploadScore(record);
		if (success)
		{
			record.netStatus = GameData.SAVED;
			if (record.localStatus.equals(GameData.LOCAL_OK))
			{
				// The display column is blanked only for rows stored locally. After a failed
				// insert, finishRound wrote the XML scorecard there, and that copy stays. Database
				// errors are printed and swallowed.
				String updateStr = "display = '" + "" + "'";
				String condition = "gameid = '" + record.gameId + "'";
				try {
					GolfDatabase.updateGames(updateStr, condition);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else
			record.netStatus = GameData.LOCAL_FAIL;
		
		return success;
	}
	
	/**
	 * True only when storageDir/gameId exists as a directory with at least one entry; a null
	 * result from list() counts as empty.
	 */
	public static boolean hasLocalFiles(GameData record)
	{
		boolean result = false;
		String folder = AppConstants.storageDir + "/" + record.gameId;
		File file = new File(folder);
		if (file.exists() && file.isDirectory())
		{
			String[] files = file.list();
			if (files != null && files.length > 0)
				result = true;
		}
		return result;
	}
	
	public static boolean zipRecordFiles(GameData record)
	{
		boolean success;
		String userName = SessionStore.getInstance().userName;
		String path = AppConstants.storageDir + "/" + record.gameId;
		// Zip file name
		String zipName = path + "/" + userName + "_" + AppConstants.appTag + "_" + record.gameId + ".zip";
		
		try
		{
			ZipUtil.compress(path, zipName);
			success = true;
		}
		catch (Exception e)
		{
			Log.i("GOLF", "压缩失败");
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	public static boolean uploadVoiceInfo(GameData record)
	{
		boolean success = false;
		String userName = SessionStore.getInstance().userName;
		String path = AppConstants.storageDir + "/" + record.gameId;
		// Zip file name
		String zipName = path + "/" + userName + "_" + AppConstants.appTag + "_" + record.gameId + ".zip";
		try
		{
			success = GolfApi.uploadZip(zipName, userName, record.gameId);
			// Runs whether uploadZip returned true or false. If uploadZip throws, this is skipped,
			// the zip stays and false is returned.
			FileUtil.deleteFile(zipName);
		}
		catch (Exception e)
		{
			Log.i("GOLF", "提交语音信息失败");
			e.printStackTrace();
		}
		return success;
	}
	
	public final void setCurrentIndex(int i)
	{
		currentIndex = i;
	}
	
	public final void finishRound(Context context, String src)
	{
		// Each player gets its own array from a separate split: bag text "d1,d2" becomes
		// ["d1","d2"].
		String bags = PreferenceStore.getBag(context);
		// The first half goes through getInstance() and the second half through this.record, so
		// this must be called on the singleton. Every player id also needs PlayerData and
		// PlayerInfo entries, or a NullPointerException follows.
		GameSession si = GameSession.getInstance();
		si.record.mainPlayer.deviceIds = bags.split(",");
		for (int i = 0; i < si.record.playerIds.size(); i++)
		{
			String pid = (String)si.record.playerIds.get(i);
			PlayerData pd = (PlayerData)si.record.playerData.get(pid);
			pd.deviceIds = bags.split(",");
		}
		
		GameSession session = GameSession.getInstance();
		for (int i = 0; i < session.record.playerIds.size(); i++)
		{
			String pId = (String)session.record.playerIds.get(i);
			PlayerInfo pi = (PlayerInfo)session.record.playerInfos.get(pId);
			PlayerData pd = (PlayerData)session.record.playerData.get(pId);
			pd.teeName = pi.tee;
		}
		
		// Record time
		getInstance().record.time = System.currentTimeMillis();
		
		// Compute the totals of the main player and of the other players
		GameSession si2 = GameSession.getInstance();
		GameData rec = si2.record;
		PlayerData player = rec.mainPlayer;
		float totalScore, avgFairway, avgGree;
		// Each value is stored with String.valueOf, so 12.5f becomes "12.5".
		totalScore = ScoreCalculator.estimateHandicap(player);
		avgFairway = ScoreCalculator.percentFairwayHits(player);
		avgGree = ScoreCalculator.percentGreensHit(player);
		rec.mainPlayer.totals[0] = String.valueOf(totalScore);
		rec.mainPlayer.totals[1] = String.valueOf(avgFairway);
		rec.mainPlayer.totals[2] = String.valueOf(avgGree);
		// Other players
		for (int i = 0; i < rec.playerIds.size(); i++)
		{
			String pId = (String)rec.playerIds.get(i);
			player = (PlayerData)rec.playerData.get(pId);
			totalScore = ScoreCalculator.estimateHandicap(player);
			avgFairway = ScoreCalculator.percentFairwayHits(player);
			avgGree = ScoreCalculator.percentGreensHit(player);
			((PlayerData)rec.playerData.get(pId)).totals[0] = String.valueOf(totalScore);
			((PlayerData)rec.playerData.get(pId)).totals[1] = String.valueOf(avgFairway);
			((PlayerData)rec.playerData.get(pId)).totals[2] = String.valueOf(avgGree);
		}
		
		// Copy the main player's hole scores to the other players
		GameData record1 = getInstance().record;
		// Totals were computed above from each player's own scores, before this loop overwrites
		// those scores with the main player's.
		for (int i = 0; i < record1.playerIds.size(); i++)
		{
			for (int k = 0; k < 18; k++)
			{
				String score = record1.mainPlayer.holes[k].score;
				((PlayerData)record1.playerData.get(record1.playerIds.get(i))).holes[k].score = score;
			}
		}
		
		// Check score image
		if (record != null)
			for (int i = 0; i < 18; i++)
			{
				// The first hole with a non-blank photo path sets HAS_DATA and stops the loop;
				// otherwise scoreFlag keeps its value, NO_DATA on a new record.
				String photoPath = record.mainPlayer.holes[i].photoPath;
				if (photoPath != null && !photoPath.trim().equals(""))
				{
					record.scoreFlag = GameData.HAS_DATA;
					break;
				}
			}

		// Save this record in database
		String updateData;
		// On a failed insert, single quotes in the XML are doubled for the SQL literal, so it's
		// becomes it''s.
		if (!GolfDatabase.insertGame(record))
		{
			record.localStatus = GameData.LOCAL_FAIL;
			String xmlScore = ScorecardXml.toXml(record);
			updateData = "islocalok = '" + GameData.LOCAL_FAIL + "' , display= '"
					+ String.valueOf(xmlScore).replace("'", "''") + "'";
		}
		else
		{
			record.localStatus = GameData.LOCAL_OK;
			updateData = "islocalok = '" + GameData.LOCAL_OK + "'";
		}
		String condition = "gameid = '" + record.gameId + "'";
		try {
			GolfDatabase.updateRows(GolfDatabase.gameTable, updateData, condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Keep this session in the session list. A round that goes on from Golf_score is reset
		// below, so the list and the upload get a copy of it.
		SessionList sessionList = SessionList.getInstance();
		// Golf_score gets a deep copy because record.resetPlayers runs at the end. The listed
		// session and the upload thread then keep the finished scores.
		GameSession current = "Golf_score".equals(src) ? copy(GameSession.getInstance()) : GameSession.getInstance();
		if (sessionList.sessions == null)
			sessionList.sessions = new ArrayList();
		// Appended on every finish, so repeated calls from Golf_score_end add the same object again.
		sessionList.sessions.add(current);
		
		// Save the best score of current player
		PreferenceStore.saveBestScore(context, record1.mainPlayer);
		
		// Upload results
		SyncThread sth = new SyncThread(current, current.record);
		// The upload runs on a background thread that holds the listed session's GameData object.
		sth.start();
		
		// Reset the current record and start a new round of game
		if ("Golf_score".equals(src))
			record.resetPlayers();
	}
	
	/**
	 * Serializes the session to a byte array and reads it back; the static instance is not
	 * included. Every object reachable from it, course included, must be Serializable, or the
	 * error is rethrown as RuntimeException.
	 */
	private static GameSession copy(GameSession session)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(session);
			return (GameSession)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public final void setCourse(Club course)
	{
		this.course = course;
		// A record is created only once, so changing course later keeps the same gameId and
		// players.
		if (record == null)
		{
			record = new GameData();
			// The id is the hexadecimal text of a 64-bit hash of "game" plus the current
			// milliseconds.
			record.gameId = Long.toHexString(HashUtil.hash64("game" + System.currentTimeMillis()));
		}
		record.courseName = course.clubId;
	}
	
	public final void setRecord(GameData record)
	{
		this.record = record;
	}
	
	public final void addPlayer(final PlayerInfo account)
	{
		// A repeated id is appended to playerIds again while the maps overwrite, so finishRound
		// would visit that player twice.
		record.playerIds.add(account.id);
		record.playerInfos.put(account.id, account);
		PlayerData pd = new PlayerData();
		record.playerData.put(account.id, pd);
	}
	
	public final void setPlayerTee(final String tee){
		// Does nothing without a record. The tee goes into the main player's teeName.
		if (record != null)
			record.mainPlayer.teeName = tee;
	}
	
	public final int getCurrentIndex()
	{
		return currentIndex;
	}
	
	public final HoleScore getHoleScore(int index)
	{
		if (course != null)
		{
			// Sections are visited in sectionIndexes order, and the first HoleScore under
			// holeKeys[index] wins. sectionIndexes needs at least as many entries as
			// course.sections, and the result is null with no course or no match.
			for (int i = 0; i < course.sections.size(); i++)
			{
				CourseSection cs = (CourseSection)course.sections.get(record.sectionIndexes[i]);
				HoleScore hs = (HoleScore)cs.scores.get(record.holeKeys[index]);
				if (hs != null)
					return hs;
			}
		}
		
		return null;
	}
	
	public final GameData getRecord()
	{
		return record;
	}
	
	public final Club getCourse()
	{
		return course;
	}
	
	public final String getCourseNames()
	{
		String res = null;
		if (course != null)
		{
			// Labels are joined in sectionIndexes order: labels "A" and "B" give "A,B". A null
			// course gives null, and at least one index is required.
			res = ((CourseSection)course.sections.get(record.sectionIndexes[0])).label;
			for (int i = 1; i < record.sectionIndexes.length; i++)
			{
				CourseSection cs = (CourseSection)course.sections.get(record.sectionIndexes[i]);
				res = res + "," + cs.label;
			}
		}
		return res;
	}
	
	public final void clear()
	{
		// Clears the static reference as well as this object's fields; code still holding this
		// object sees null course and record.
		instance = null;
		course = null;
		record = null;
	}
	
	/** Reset all player data in current record */
	public final void resetRecord()
	{
		record.resetPlayers();
	}
	
	public final void syncHoleScores()
	{
		for (int i = 0; i < 18; i++)
		{
			// Reads through the singleton's course but writes into this record. A totalStrokes of
			// 4 becomes "4", and holes without a HoleScore keep their score.
			HoleScore hs = instance.getHoleScore(i);
			if (hs != null)
			{
				record.mainPlayer.holes[i].score = String.valueOf(hs.totalStrokes);
			}
		}
	}
	
	public final void updateHoleKeys()
	{
		for (int i = 0; i < 18; i++)
		{
			String hk = record.holeKeys[i];
			// With gameId "ab12", hole key "H3" and i = 2, the key is "ab12_H3_2"; a null hole key
			// gives the text "null".
			record.mainPlayer.holes[i].recordKey = record.gameId + "_" + hk + "_" + i;
		}
	}
	
	public final void updateDate()
	{
		if (record != null)
		{
			String yearStr, monthStr, dayStr, str;
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			
			int year = c.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so index 2 becomes 3, then is padded to "03"; the day
			// is padded the same way, giving year/MM/dd.
			int month = 1 + c.get(Calendar.MONTH);
			int day = c.get(Calendar.DATE);
			
			yearStr = String.valueOf(year);
			monthStr = String.valueOf(month);
			dayStr = String.valueOf(day);
			if (month < 10)
				monthStr = "0" + monthStr;
			if (day < 10)
				dayStr = "0" + dayStr;
			str = yearStr + "/" + monthStr + "/" + dayStr;
			record.date = str;
		}
	}
}
