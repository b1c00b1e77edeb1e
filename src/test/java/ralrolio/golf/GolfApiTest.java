/*
 * Calls each GolfApi network job against the local GolfServer and checks its result codes and
 * returned data. The server is started once for the whole class, and the tests use distinct phone
 * numbers, user names and game ids. Several tests pass responses straight into GolfXmlParser or
 * GolfSync, so parsing is checked too. The date-update test stops and restarts the server in a
 * finally block.
 */
package ralrolio.golf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ralrolio.TestSupport.signIn;
import static ralrolio.TestSupport.startServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.server.GolfServer;
import ralrolio.view.LoginOne;

/** Each network job of GolfApi against the game server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GolfApiTest {

	@BeforeClass
	public static void pointAtTheStandIn() throws Exception {
		startServer();
	}

	@Test
	public void loginChecksThePasswordAndSeesItsChange() {
		// A result of 0 accepts and 1 rejects: a wrong password, or Modify on an unknown phone.
		// Modify replaces the password, so the old one fails afterward.
		assertEquals(0, GolfApi.registerUser("13900000001", "ann", "secret", "ann@mail", "深圳", "1", "10"));
		assertEquals(0, GolfApi.submitLogin("Login", "13900000001", "secret"));
		assertEquals(1, GolfApi.submitLogin("Login", "13900000001", "wrong"));
		assertEquals(0, GolfApi.submitLogin("Modify", "13900000001", "changed"));
		assertEquals(1, GolfApi.submitLogin("Login", "13900000001", "secret"));
		assertEquals(0, GolfApi.submitLogin("Login", "13900000001", "changed"));
		assertEquals(1, GolfApi.submitLogin("Modify", "13900000099", "changed"));
	}

	@Test
	public void registerRefusesATakenPhoneOrNameAndSetUserChangesTheProfile() {
		assertEquals(0, GolfApi.registerUser("13900000002", "ben", "secret", "ben@mail", "深圳", "1", "12"));
		// registerUser returns 1 for a phone that is already taken and 2 for a name that is
		// already taken; setUser returns 1 for an unknown phone.
		assertEquals(1, GolfApi.registerUser("13900000002", "bob", "secret", "ben@mail", "深圳", "1", "12"));
		assertEquals(2, GolfApi.registerUser("13900000003", "ben", "secret", "ben@mail", "深圳", "1", "12"));
		assertEquals(0, GolfApi.setUser("13900000002", "benny", "secret", "benny@mail", "北京", "1", "8"));
		assertEquals(1, GolfApi.setUser("13900000099", "zed", "secret", "zed@mail", "北京", "1", "8"));
		assertEquals(0, GolfApi.submitLogin("Login", "13900000002", "secret"));
		// Logging in fills the static LoginOne fields from the server's profile, which shows that
		// setUser's changes were stored.
		assertEquals("benny", LoginOne.userName);
		assertEquals("benny@mail", LoginOne.userEmail);
	}

	@Test
	public void restoreSendsTheLastRoundsAndKeepsADateChange() {
		signIn("dan");
		for (String id : new String[] {"d1", "d2", "d3"}) {
			GameData round = new GameData();
			round.gameId = id;
			round.sectionIndexes = new String[] {"101"};
			round.mainPlayer.deviceIds = new String[] {"1W"};
			assertTrue(GolfApi.uploadScore(round));
		}
		// downloadRecord returns the newest n rounds joined by ';', oldest first: with d1, d2 and
		// d3 uploaded and n = 2, the result is d2 then d3.
		String[] last = GolfApi.downloadRecord("dan", 2).split(";");
		assertEquals(2, last.length);
		assertEquals("d2", GolfXmlParser.parseGolf(last[0]).gameId);
		assertEquals("d3", GolfXmlParser.parseGolf(last[1]).gameId);
		assertTrue(GolfApi.updateTime("dan", "2024/06/01", 1717200000000L, "d1"));
		assertEquals("2024/06/01", GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("dan", "d1")).date);
		// The changed date comes back in the single-round download, while an unknown game id
		// parses to null.
		assertNull(GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("dan", "d9")));
	}

	@Test
	public void feedbackIsListedBackToItsUserOnly() throws Exception {
		assertTrue(GolfApi.submitFeedback("zoe", "2024-06-01 09:00", "Too many ads"));
		assertTrue(GolfApi.submitFeedback("eve", "2024-06-01 10:00", "Greens too slow"));
		signIn("eve");
		// fetchFeedbackReply takes no user argument, so signIn must come first; only eve's entry
		// comes back, not zoe's.
		String reply = GolfApi.fetchFeedbackReply();
		assertEquals(1, GolfSync.parseFeedback(reply).size());
		assertTrue(reply.contains("\"text\":\"Greens too slow\""));
	}

	@Test
	public void dateUpdateSendsTheCourseChangesNewerThanTheClientsData() throws Exception {
		GolfDatabase.copyDatabase("Golf.db", RuntimeEnvironment.getApplication());
		GolfSync.applyUpdate(GolfApi.requestDateUpdate());
		assertEquals("2", GolfSync.getDatabaseVersion());
		assertEquals("0755-2000000", GolfDatabase.loadClubsWhere(null, "clubid = '1'", "-1")[0].phone);
		assertEquals(18, GolfDatabase.loadHoles("clubid = '1'", "-1").length);
		GolfDatabase.updateSystemInfo(AppConstants.version, "2");
		// Once the stored version is marked 2, the same request returns an empty string.
		assertEquals("", GolfApi.requestDateUpdate());
		try {
			GolfServer.addChange("3\thole\t1018\t2");
			GolfSync.applyUpdate(GolfApi.requestDateUpdate());
			// The added hole change has type 2, which deletes that hole, so club 1 drops from 18
			// holes to 17.
			assertEquals(17, GolfDatabase.loadHoles("clubid = '1'", "-1").length);
		} finally {
			GolfServer.stop();
			GolfServer.start();
		}
	}

	@Test
	public void lanePictureLinksTheHolesPageAndItsNeighbours() throws Exception {
		// The reply's prev is "0" on the first hole, and its next is itself a request that is sent
		// as-is for the next hole; on the last hole next is "0".
		Map first = GolfXmlParser.parsePhotos(GolfApi.requestLanePicture("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><golf>"
				+ "<screenx>480</screenx><screeny>800</screeny><type>1</type><holenum>1</holenum><holeids>1001,1002</holeids></golf>"));
		assertEquals("0", first.get("prev"));
		Map second = GolfXmlParser.parsePhotos(GolfApi.requestLanePicture((String) first.get("next")));
		assertEquals("0", second.get("next"));
		String page = new String(new URL(second.get("url") + "&css=main").openStream().readAllBytes(), "UTF-8");
		assertTrue(page.contains("holeName=2"));
	}

	@Test
	public void uploadedVoiceZipIsServedBack() throws Exception {
		File zip = File.createTempFile("voice", ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("g9_h5.amr"));
			out.write(new byte[] {1, 2, 3});
		}
		// The zip holds one entry, g9_h5.amr. Downloading that name writes it under storageDir/g9,
		// and a name that is not in the zip returns false.
		assertTrue(GolfApi.uploadZip(zip.getPath(), "gus", "g9"));
		assertTrue(GolfApi.downloadVideo("gus", "g9", "g9_h5"));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(AppConstants.storageDir + "/g9/g9_h5.amr").toPath()));
		assertFalse(GolfApi.downloadVideo("gus", "g9", "g9_h6"));
	}
}
