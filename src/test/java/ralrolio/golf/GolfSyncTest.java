/*
 * Feeds hand-built JSON into GolfSync and checks the local database and the feedback list it
 * produces. item builds one change record from a table, an id, a type and a data object; hole
 * builds a hole's data with a given par and five tee distances. The first update inserts a club, a
 * court and two holes with type 1. The second updates the club, the court and hole 1001 with type
 * 3 and deletes hole 1002 with type 2, so all three kinds and the stored database version get
 * checked.
 */
package ralrolio.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ralrolio.UI.tool.chat.FeedbackMessage;
import ralrolio.database.Club;
import ralrolio.database.CourseSection;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;

@RunWith(RobolectricTestRunner.class)
public class GolfSyncTest {

	private static String item(String table, String id, String type, String data) {
		return "{\"table\":\"" + table + "\",\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"data\":{" + data + "}}";
	}

	private static String hole(String par) {
		return "\"holeName\":\"1\",\"par\":\"" + par + "\",\"clubId\":\"1\",\"courtId\":\"101\",\"position\":\"1\",\"tees\":\"420,400,380,360,340\"";
	}

	@Test
	public void updateInsertsUpdatesAndDeletesClubCourtAndHoleRows() throws Exception {
		// A fresh copy of Golf.db gives a known starting database for the two updates.
		GolfDatabase.copyDatabase("Golf.db", RuntimeEnvironment.getApplication());
		String club = "\"clubName\":\"湖畔\",\"province\":\"广东\",\"city\":\"深圳\",\"address\":\"湖畔路1号\",\"phone\":\"0755\","
				+ "\"holeNum\":\"18\",\"courtIds\":\"101\",\"iscreate\":\"0\",\"spare\":\"1\"";
		String court = "\"courtName\":\"A场\",\"clubId\":\"1\",\"holeNum\":\"9\",\"courtType\":\"0\",\"holeIds\":\"1001,1002\"";
		GolfSync.applyUpdate("{\"forceAppUpgrade\":\"0\",\"mark\":\"新球场\",\"databaseversion\":\"3\",\"golf\":["
				+ item("club", "1", "1", club) + "," + item("court", "101", "1", court) + "," + item("hole", "1001", "1", hole("4"))
				+ "," + item("hole", "1002", "1", hole("5")) + "]}");
		GolfSync.applyUpdate("{\"forceAppUpgrade\":\"0\",\"mark\":\"\",\"databaseversion\":\"4\",\"golf\":["
				+ item("club", "1", "3", club.replace("湖畔\"", "湖畔球会\"")) + "," + item("court", "101", "3", court.replace("A场", "北场"))
				+ "," + item("hole", "1001", "3", hole("3")) + "," + item("hole", "1002", "2", "") + "]}");

		Club[] clubs = GolfDatabase.loadClubsWhere(null, "clubid = '1'", "-1");
		assertEquals(1, clubs.length);
		assertEquals("湖畔球会", clubs[0].name);
		CourseSection[] courts = GolfDatabase.loadCourts("courtid = '101'", "-1");
		assertEquals("北场", courts[0].label);
		assertEquals(9, courts[0].count);
		// Hole rows are read into HoleScore: playerName carries the hole id, totalStrokes the par
		// and shotDetails the tee list, so shotDetails[3] is the fourth tee, 360.
		HoleScore[] holes = GolfDatabase.loadHoles("courtid = '101'", "-1");
		assertEquals(1, holes.length);
		assertEquals("1001", holes[0].playerName);
		assertEquals(3, holes[0].totalStrokes);
		assertEquals("360", holes[0].shotDetails[3]);
		// loadHoles returns null rather than an empty array when no row matches, as with the
		// deleted hole 1002.
		assertNull(GolfDatabase.loadHoles("holeid = '1002'", "-1"));
		assertEquals("4", GolfSync.getDatabaseVersion());
	}

	@Test
	public void feedbackAndItsRepliesShowTheirOwnTextAndTime() throws Exception {
		// parseFeedback reads one user entry with a nested replyList. buildDisplayList puts the
		// entry first and its reply after it, marking the user's own text as not left and the
		// reply as left.
		List messages = GolfSync.buildDisplayList(GolfSync.parseFeedback("[{\"id\":1,\"text\":\"果岭数据有误\",\"time\":\"2011-03-13\","
				+ "\"type\":\"1\",\"userName\":\"amy\",\"versionInformation\":\"1.0\",\"versionNumber\":\"1.0\",\"replyList\":"
				+ "[{\"feedbackId\":1,\"id\":2,\"text\":\"已更正\",\"time\":\"2011-03-14\"}]}]"));

		FeedbackMessage own = (FeedbackMessage) messages.get(0);
		FeedbackMessage reply = (FeedbackMessage) messages.get(1);
		assertEquals("果岭数据有误", own.getContent());
		assertEquals("2011-03-13", own.getTime());
		assertFalse(own.isLeft());
		assertEquals("已更正", reply.getContent());
		assertEquals("2011-03-14", reply.getTime());
		assertTrue(reply.isLeft());
	}
}
