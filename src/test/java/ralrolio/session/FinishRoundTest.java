/*
 * Drives GameSession.finishRound end to end against the local database and the test server. A
 * club, court, hole and friend are inserted, a round is filled in and finished, and the stored
 * game is read back with GolfDatabase.loadGames. In the first test, the uploaded copy is also
 * fetched with GolfApi.downloadSingleScore. joinSyncThreads must follow finishRound, since storing
 * and uploading go on in background threads. A third test checks that round ids built moments
 * apart differ in their upper 32 bits.
 */
package ralrolio.session;

import static org.junit.Assert.assertEquals;
import static ralrolio.TestSupport.joinSyncThreads;
import static ralrolio.TestSupport.newPhone;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.Club;
import ralrolio.database.CourseSection;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;
import ralrolio.golf.GolfApi;
import ralrolio.golf.GolfXmlParser;

@RunWith(RobolectricTestRunner.class)
public class FinishRoundTest {

	@Test
	public void finishedRoundIsStoredLoadedBackAndUploaded() throws Exception {
		newPhone("tom", null);
		Club club = new Club();
		club.clubId = "c1";
		club.name = "湖畔";
		club.courtIds = new String[] {"k1"};
		GolfDatabase.insertClub(club);
		CourseSection court = new CourseSection();
		court.sectionCode = "k1";
		court.holeKeys = new String[] {"h0"};
		GolfDatabase.insertCourt(court);
		HoleScore hole = new HoleScore();
		hole.playerName = "h0";
		hole.courtId = "k1";
		hole.shotDetails = new String[] {"400"};
		GolfDatabase.insertHole(hole);
		PlayerInfo friend = new PlayerInfo();
		friend.id = "f1";
		friend.name = "Jim";
		friend.tee = "白";
		GolfDatabase.insertPlayer(friend);
		// The friend needs a score table of their own, keyed by player id, before the round is
		// finished.
		GolfDatabase.createScoreTable("f1");

		// Clearing the singleton makes getInstance build a fresh session, so no round left by an
		// earlier test is finished here.
		GameSession.setInstance(null);
		GameSession session = GameSession.getInstance();
		session.setCourse(club);
		GameData round = session.getRecord();
		round.sectionIndexes = new String[] {"k1"};
		session.addPlayer(friend);
		PlayerData jim = (PlayerData) round.playerData.get("f1");
		for (int i = 0; i < 18; i++) {
			round.holeKeys[i] = "h" + i;
			round.mainPlayer.holes[i].score = "4";
			// Wind cycles 3, 4, 5 and lie alternates between FAIRWAY_OPTIONS[1] and [2], so values
			// swapped between holes show in the assertions; for i = 4, wind is 3 + 1 = "4" and lie
			// is FAIRWAY_OPTIONS[1].
			round.mainPlayer.holes[i].wind = String.valueOf(3 + i % 3);
			round.mainPlayer.holes[i].temperature = "2";
			round.mainPlayer.holes[i].lie = AppConstants.FAIRWAY_OPTIONS[1 + i % 2];
			jim.holes[i].wind = "6";
			jim.holes[i].temperature = String.valueOf(i % 3);
		}
		session.finishRound(RuntimeEnvironment.getApplication(), "Golf_score");
		joinSyncThreads();

		GameSession[] stored = GolfDatabase.loadGames(-1, "time", null);
		assertEquals(1, stored.length);
		GameData back = stored[0].getRecord();
		assertEquals("c1", stored[0].getCourse().clubId);
		assertEquals("f1", back.playerIds.get(0));
		assertEquals("Jim", ((PlayerInfo) back.playerInfos.get("f1")).name);
		// Once the background threads have ended, the stored copy carries the SAVED net status.
		assertEquals(GameData.SAVED, back.netStatus);
		PlayerData uploaded = GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("tom", round.gameId)).toRoundData().mainPlayer;
		for (int i = 0; i < 18; i++) {
			String strokes = String.valueOf(3 + i % 3);
			assertEquals(strokes, back.mainPlayer.holes[i].wind);
			assertEquals("2", back.mainPlayer.holes[i].temperature);
			assertEquals(AppConstants.FAIRWAY_OPTIONS[1 + i % 2], back.mainPlayer.holes[i].lie);
			assertEquals("6", ((PlayerData) back.playerData.get("f1")).holes[i].wind);
			assertEquals(String.valueOf(i % 3), ((PlayerData) back.playerData.get("f1")).holes[i].temperature);
			// The server's copy holds the same per-hole winds as the local one.
			assertEquals(strokes, uploaded.holes[i].wind);
		}
	}

	@Test
	public void roundOnACourtWithoutHoleRowsLoadsBack() throws Exception {
		newPhone("tom", null);
		Club club = new Club();
		club.clubId = "c2";
		club.courtIds = new String[] {"k2"};
		GolfDatabase.insertClub(club);
		CourseSection court = new CourseSection();
		court.sectionCode = "k2";
		court.holeKeys = new String[] {"h0"};
		GolfDatabase.insertCourt(court);
		GameSession.setInstance(null);
		GameSession session = GameSession.getInstance();
		session.setCourse(club);
		session.getRecord().sectionIndexes = new String[] {"k2"};
		session.finishRound(RuntimeEnvironment.getApplication(), "Golf_score_end");
		joinSyncThreads();

		GameSession[] stored = GolfDatabase.loadGames(-1, "time", null);
		assertEquals(1, stored.length);
		assertEquals("c2", stored[0].getCourse().clubId);
	}

	@Test
	public void roundIdsKeepTheStartTimeInTheirUpperHalf() throws Exception {
		Set<Long> upper = new HashSet<Long>();
		for (int i = 0; i < 16; i++) {
			// The 2 ms pause makes each session start in a different millisecond, so sixteen
			// different upper halves are expected.
			Thread.sleep(2);
			GameSession.setInstance(null);
			GameSession.getInstance().setCourse(new Club());
			// The id is read as unsigned hex so that an id with its top bit set still parses;
			// shifting right by 32 keeps only the upper half.
			upper.add(Long.parseUnsignedLong(GameSession.getInstance().getRecord().gameId, 16) >>> 32);
		}
		assertEquals(16, upper.size());
	}
}
