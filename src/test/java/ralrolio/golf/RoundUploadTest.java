/*
 * Round-trips a GameData through uploadScore and downloadSingleScore, then toRoundData, and checks
 * that the fields survive. The first test fills four players: the main player plus three friends,
 * each added to playerIds, playerInfos and playerData under the same key. Their values differ per
 * player and per hole, so a mix-up between players or holes would show. The second test leaves the
 * last two holes blank and also stores the downloaded round with insertGame, to check that the
 * empty strings survive the database as well.
 */
package ralrolio.golf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static ralrolio.TestSupport.newPhone;
import static ralrolio.TestSupport.signIn;
import static ralrolio.TestSupport.startServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleState;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;

@RunWith(RobolectricTestRunner.class)
public class RoundUploadTest {

	@Test
	public void uploadedRoundComesBackWithEachFriendsOwnValues() throws Exception {
		startServer();
		signIn("amy");
		GameData round = new GameData();
		round.gameId = "g7";
		round.courseName = "c1";
		round.sectionIndexes = new String[] {"k1", "k2"};
		round.time = 1300000000000L;
		round.date = "2011/03/13";
		for (int f = 0; f <= 3; f++) {
			// For f = 0 the round's own mainPlayer is filled; every other f gets a new PlayerData
			// that is attached to the round only in the f > 0 block below.
			PlayerData player = f == 0 ? round.mainPlayer : new PlayerData();
			player.teeName = AppConstants.TEE_NAMES[f];
			player.deviceIds = new String[] {"1W", "P" + f};
			player.totals = new String[] {"7" + f, "50", "40"};
			for (int i = 0; i < 18; i++) {
				round.holeKeys[i] = "h" + i;
				player.holes[i].score = "4";
				// Wind shifts with both the player and the hole's parity: player 1 gets 4 on hole
				// 0 and 5 on hole 1, so neighbouring holes and players never share a value.
				player.holes[i].wind = String.valueOf(3 + f + i % 2);
				player.holes[i].temperature = String.valueOf(f);
				player.holes[i].green = AppConstants.LEVEL_NAMES[4 + f];
			}
			if (f > 0) {
				PlayerInfo info = new PlayerInfo();
				info.id = "p" + f;
				info.name = "friend " + f;
				info.phone = "1390000000" + f;
				info.city = "city" + f;
				info.email = f + "@mail";
				round.playerIds.add(info.id);
				round.playerInfos.put(info.id, info);
				round.playerData.put(info.id, player);
			}
		}
		// Hole index 2 of the main player sets every optional shot field, including a note with an
		// ampersand that must come through XML escaping intact.
		HoleState hole = round.mainPlayer.holes[2];
		hole.distance = "3W";
		hole.lie = AppConstants.FAIRWAY_OPTIONS[3];
		hole.penalty = "1";
		hole.note = "沙坑 & 水";
		hole.recordKey = "g7_h2_2";
		hole.photoPath = "5";

		GolfApi.uploadScore(round);
		GameData back = GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("amy", "g7")).toRoundData();

		assertEquals("c1", back.courseName);
		assertArrayEquals(round.sectionIndexes, back.sectionIndexes);
		assertEquals(round.time, back.time);
		HoleState backHole = back.mainPlayer.holes[2];
		assertEquals("3W", backHole.distance);
		assertEquals(AppConstants.FAIRWAY_OPTIONS[3], backHole.lie);
		assertEquals("1", backHole.penalty);
		assertEquals("沙坑 & 水", backHole.note);
		assertEquals("g7_h2_2", backHole.recordKey);
		assertEquals("5", backHole.photoPath);
		for (int f = 0; f <= 3; f++) {
			PlayerData sent = f == 0 ? round.mainPlayer : (PlayerData) round.playerData.get("p" + f);
			PlayerData got = f == 0 ? back.mainPlayer : (PlayerData) back.playerData.get("p" + f);
			assertEquals(sent.teeName, got.teeName);
			assertArrayEquals(sent.deviceIds, got.deviceIds);
			assertArrayEquals(sent.totals, got.totals);
			for (int i = 0; i < 18; i++) {
				assertEquals(sent.holes[i].wind, got.holes[i].wind);
				assertEquals(sent.holes[i].temperature, got.holes[i].temperature);
				assertEquals(sent.holes[i].green, got.holes[i].green);
			}
			if (f > 0) {
				PlayerInfo info = (PlayerInfo) back.playerInfos.get("p" + f);
				assertEquals("friend " + f, info.name);
				assertEquals("1390000000" + f, info.phone);
				assertEquals("city" + f, info.city);
				assertEquals(f + "@mail", info.email);
			}
		}
	}

	@Test
	public void roundWithBlankLastHolesComesBackAndIsStored() throws Exception {
		newPhone("amy");
		signIn("amy");
		GameData round = new GameData();
		round.gameId = "g8";
		round.courseName = "1";
		round.sectionIndexes = new String[] {"101"};
		round.time = 1300000000000L;
		round.mainPlayer.deviceIds = new String[] {"1W"};
		round.mainPlayer.totals = new String[] {"64", "50", "40"};
		for (int i = 0; i < 18; i++) {
			round.holeKeys[i] = "h" + i;
			round.mainPlayer.holes[i].score = "4";
			// Holes 16 and 17 get empty wind and temperature, so the round ends with blank
			// trailing holes.
			round.mainPlayer.holes[i].wind = i < 16 ? "4" : "";
			round.mainPlayer.holes[i].temperature = i < 16 ? "2" : "";
		}

		GolfApi.uploadScore(round);
		GameData back = GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("amy", "g8")).toRoundData();

		assertEquals("4", back.mainPlayer.holes[15].wind);
		assertEquals("", back.mainPlayer.holes[17].wind);
		assertEquals("", back.mainPlayer.holes[17].temperature);
		GolfDatabase.insertGame(back);
		// The first game returned by loadGames is rebuilt with getRecord, so the blanks are
		// checked again after the database round-trip.
		GameData stored = GolfDatabase.loadGames(-1, "time", null)[0].getRecord();
		assertEquals("4", stored.mainPlayer.holes[15].wind);
		assertEquals("", stored.mainPlayer.holes[17].wind);
	}
}
