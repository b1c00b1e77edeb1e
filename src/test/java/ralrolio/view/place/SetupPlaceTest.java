/*
 * Robolectric tests drive the place list (Golf_place), the court picker (Golf_court) and the tee
 * list (Golf_tee) through their views. They check what ends up in GolfDatabase and in the
 * GameSession singleton. Each test seeds course data with TestSupport.courseData and addCourt,
 * then opens a screen. Loading runs in the background, so the test waits for the progress or
 * loading dialog to close before it taps rows, check boxes and buttons. The club, courts and tee
 * chosen on one screen reach the next through GameSession, which is why setUp empties it.
 */
package ralrolio.view.place;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.confirm;
import static ralrolio.TestSupport.courseData;
import static ralrolio.TestSupport.newPhone;
import static ralrolio.TestSupport.startedClass;
import static ralrolio.TestSupport.waitUntil;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ralrolio.database.CourseSection;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;
import ralrolio.session.GameSession;
import ralrolio.view.R;
import ralrolio.view.friend.FriendHomePage;

@RunWith(RobolectricTestRunner.class)
public class SetupPlaceTest {

	/**
	 * Runs before every test: newPhone sets up the account, and clearing the shared GameSession
	 * keeps a club or round chosen in one test out of the next.
	 */
	@Before
	public void setUp() throws Exception {
		newPhone("golfer", "13800000000");
		GameSession.getInstance().clear();
	}

	/** Club 1 from the server, plus a third 9-hole court (103) and an 18-hole court (104). */
	private static void loadCourseData() throws Exception {
		courseData();
		// The hole keys start at 3001 and 4001, so every court's keys stay apart; court 104 gets
		// 4001 to 4018, which the 18-hole test reads back as holeKeys[17].
		addCourt("103", "C场", 9, 3001);
		addCourt("104", "全场", 18, 4001);
	}

	/**
	 * Writes one court of club "1" and its holes straight into GolfDatabase, inserting the holes
	 * before the court. Hole i gets key firstHole+i, a remark and tally of i+1, 4 strokes and the
	 * same five shotDetails. For example, holes=9 and firstHole=3001 give keys 3001 to 3009.
	 */
	private static void addCourt(String courtId, String name, int holes, int firstHole) {
		CourseSection court = new CourseSection();
		court.sectionCode = courtId;
		court.label = name;
		court.sectionName = "1";
		court.count = holes;
		court.holeKeys = new String[holes];
		for (int i = 0; i < holes; i++) {
			HoleScore hole = new HoleScore();
			// The same key string goes into the court's holeKeys array and into the hole record,
			// and that is what ties the two together.
			hole.playerName = court.holeKeys[i] = String.valueOf(firstHole + i);
			hole.remark = String.valueOf(i + 1);
			hole.totalStrokes = 4;
			hole.clubId = "1";
			hole.courtId = courtId;
			hole.tally = i + 1;
			// The tee test reads these values: it expects four tee rows, the third showing 360码
			// and the fourth showing no distance.
			hole.shotDetails = new String[] {"400", "380", "360", "-2", "-1"};
			GolfDatabase.insertHole(hole);
		}
		GolfDatabase.insertCourt(court);
	}

	private static Golf_place openPlace() throws Exception {
		Golf_place place = Robolectric.setupActivity(Golf_place.class);
		// setupActivity returns while loading is still running, so the helper polls until the
		// progress dialog is gone before any assertion reads the list.
		waitUntil(() -> !place.progressDialog.isShowing());
		return place;
	}

	/** Name and detail of the list's child row. */
	private static String row(Golf_place place, int group, int child) {
		// Inflates a fresh child view from the adapter instead of reading on-screen rows, so it
		// does not depend on scrolling or expansion. It joins place name and hole type with a
		// space, for example "湖畔高尔夫球会 18洞".
		View view = place.listView.getExpandableListAdapter().getChildView(group, child, false, null, place.listView);
		return ((TextView) view.findViewById(R.id.place_list_item_placename)).getText() + " "
				+ ((TextView) view.findViewById(R.id.place_list_item_holetype)).getText();
	}

	private static void tapRow(Golf_place place, int group, int child) {
		// The click lands on a freshly inflated child view, so the test relies on the adapter
		// attaching its click handling inside getChildView.
		place.listView.getExpandableListAdapter().getChildView(group, child, false, null, place.listView).performClick();
	}

	@Test
	public void refreshLoadsTheServersCourseData() throws Exception {
		Golf_place place = openPlace();
		// Before any refresh, the first group has no children.
		assertEquals(0, place.listView.getExpandableListAdapter().getChildrenCount(0));

		place.refreshButton.performClick();
		confirm();
		// Waits on both the new row and the closed dialog, because the list can fill before the
		// dialog is dismissed.
		waitUntil(() -> place.listView.getExpandableListAdapter().getChildrenCount(0) == 1 && !place.progressDialog.isShowing());
		assertEquals("广东 1", row(place, 0, 0));
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
				&& "球场数据已更新到第2版".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))));
		assertEquals(2, GolfDatabase.loadCourts("clubid = '1'", "-1").length);
		assertEquals(18, GolfDatabase.loadHoles("clubid = '1'", "-1").length);
		// The stored system value holds the data version, and "2" matches the version named in the
		// notice checked above.
		assertEquals("2", GolfDatabase.loadSystemInfo().value);
		// the search finds the new club on the same visit
		place.searchEdit.setText("湖畔");
		// Typing filters the list at once, so the club downloaded by this refresh is found without
		// reopening the screen.
		assertEquals("湖畔高尔夫球会 18洞", row(place, 0, 0));
		// Clearing the search brings back the full list before the second refresh.
		place.searchEdit.setText("");

		// Nothing new: the progress dialog ends with a notice.
		place.refreshButton.performClick();
		confirm();
		String nothingNew = place.getString(R.string.golf_place_toast_nothaveUpdateClub);
		// The expected text comes from resources rather than a literal, and waiting for both the
		// toast and the closed dialog shows the second refresh has finished.
		waitUntil(() -> nothingNew.equals(ShadowToast.getTextOfLatestToast()) && !place.progressDialog.isShowing());
	}

	@Test
	public void aClientTheServerNoLongerServesIsAskedToUpgradeAndGetsNoData() throws Exception {
		// With the stored version set to 0.8, the refresh ends in the upgrade question: the
		// progress dialog closes and no club is stored.
		GolfDatabase.updateSystemInfo("0.8", null);
		Golf_place place = openPlace();
		place.refreshButton.performClick();
		confirm();
		waitUntil(() -> "是否升级".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(place.progressDialog.isShowing());
		assertEquals(null, GolfDatabase.loadClubsWhere(null, null, "-1"));
	}

	@Test
	public void clubIsChosenByProvinceBySearchAndFromFrequentlyUsed() throws Exception {
		loadCourseData();
		Golf_place place = openPlace();
		// Tapping the first province row swaps the list to that province's clubs under the group
		// "深圳"; tapping the club then stores it in GameSession and starts Golf_court.
		tapRow(place, 0, 0);
		waitUntil(() -> !place.progressDialog.isShowing());
		assertEquals("深圳", place.listView.getExpandableListAdapter().getGroup(0));
		assertEquals("湖畔高尔夫球会 18洞", row(place, 0, 0));
		tapRow(place, 0, 0);
		assertEquals(Golf_court.class.getName(), startedClass(place));
		assertEquals("1", GameSession.getInstance().getCourse().clubId);

		place.backButton.performClick();
		place.searchEdit.setText("湖畔");
		assertEquals("湖畔高尔夫球会 18洞", row(place, 0, 0));
		tapRow(place, 0, 0);
		assertEquals(Golf_court.class.getName(), startedClass(place));

		// A played round puts its club among the frequently used ones.
		GolfDatabase.insertGame(GameSession.getInstance().getRecord());
		place.searchEdit.setText("");
		((RadioButton) place.findViewById(R.id.place_all_normal)).performClick();
		// The radio click changes the mode and reloads in the background, so the test waits for
		// both the mode and the closed dialog.
		waitUntil(() -> place.mode == Golf_place.MODE_NORMAL && !place.progressDialog.isShowing());
		assertEquals("常用球场", place.listView.getExpandableListAdapter().getGroup(0));
		assertEquals("湖畔高尔夫球会 18洞", row(place, 0, 0));
	}

	private static Golf_court openCourts() throws Exception {
		loadCourseData();
		// The club has to be in GameSession before Golf_court starts, because the court screen
		// reads it when it is created.
		GameSession.getInstance().setCourse(GolfDatabase.loadClubsWhere(null, "clubid = '1'", "-1")[0]);
		Golf_court court = Robolectric.setupActivity(Golf_court.class);
		// The adapter does not exist right after setup, so the helper waits until it is non-null.
		waitUntil(() -> court.adapter != null);
		return court;
	}

	/** Ticks or unticks the court row's box and tells whether it stays ticked. */
	private static boolean tick(Golf_court court, int position) {
		// Inflates the row anew and clicks its box, which runs the screen's selection rule;
		// isChecked afterwards shows whether the tick was accepted or refused.
		CheckBox box = (CheckBox) court.adapter.getView(position, null, court.courtListView).findViewById(R.id.court_list_checkbox);
		box.performClick();
		return box.isChecked();
	}

	@Test
	public void oneEighteenOrTwoNineHoleCoursesMakeTheRound() throws Exception {
		// The positions run 0 to 3 for courts 101, 102, 103 and 104.
		Golf_court court = openCourts();
		String refused = court.getString(R.string.golf_court_toast_clubMoreThanEighteen);
		GameData round = GameSession.getInstance().getRecord();
		// The rule works like an 18-hole budget: with 104 (18 holes) ticked, 101 is refused.
		// Later, 101 and 102 (9 holes each) fit, but a third 9-hole court (103) is refused.
		assertTrue(tick(court, 3));
		assertFalse(tick(court, 0));
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		court.saveButton.performClick();
		assertEquals(Golf_tee.class.getName(), startedClass(court));
		// The same round object is checked after every save, so the test expects each save to
		// update the session's record in place.
		assertArrayEquals(new String[] {"104"}, round.sectionIndexes);
		// Index 17 is the 18th hole, key 4001+17 = 4018.
		assertEquals("4018", round.holeKeys[17]);

		assertFalse(tick(court, 3));
		assertTrue(tick(court, 0));
		assertTrue(tick(court, 1));
		// Resetting the toasts makes sure the refusal checked next comes from this tick and not
		// from the one above.
		ShadowToast.reset();
		assertFalse(tick(court, 2));
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		court.saveButton.performClick();
		assertEquals(Golf_tee.class.getName(), startedClass(court));
		assertArrayEquals(new String[] {"101", "102"}, round.sectionIndexes);
		// The test expects 101's keys 1001 to 1009 to be followed directly by 102's keys 1010 to
		// 1018.
		assertEquals(Arrays.asList("1001", "1009", "1010", "1018"), Arrays.asList(round.holeKeys[0], round.holeKeys[8], round.holeKeys[9], round.holeKeys[17]));
		// Saving also fills the main player's hole scores; the first is expected to be "4".
		assertEquals("4", round.mainPlayer.holes[0].score);

		// One 9-hole course is played twice, in its own order.
		assertFalse(tick(court, 1));
		court.saveButton.performClick();
		// With only 101 ticked, saving still builds 18 holes by repeating its nine keys, so index
		// 9 starts again at 1001.
		assertEquals(Arrays.asList("1001", "1009", "1001", "1009"), Arrays.asList(round.holeKeys[0], round.holeKeys[8], round.holeKeys[9], round.holeKeys[17]));
	}

	@Test
	public void aCourseWithBadHoleDataIsReportedAndNotPlayed() throws Exception {
		// The test expects this 8-hole court at position 0; saving it brings up the error dialog
		// and starts no screen.
		addCourt("105", "D场", 8, 5001);
		Golf_court court = openCourts();
		assertTrue(tick(court, 0));
		court.saveButton.performClick();
		assertEquals("数据有误，返回首页?", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals(null, shadowOf(court).getNextStartedActivity());
	}

	@Test
	public void chosenTeeIsKeptAndLeadsToThePlayingGroup() throws Exception {
		Golf_court court = openCourts();
		tick(court, 2);
		court.saveButton.performClick();
		// Golf_tee is built from the intent the court screen fired, so it receives the same extras
		// the app would pass.
		Golf_tee tee = Robolectric.buildActivity(Golf_tee.class, shadowOf(court).getNextStartedActivity()).setup().get();
		ListView tees = (ListView) tee.findViewById(R.id.listview);
		assertEquals(4, tees.getAdapter().getCount());
		View blue = tees.getAdapter().getView(2, null, tees);
		assertEquals("蓝", ((TextView) blue.findViewById(R.id.tee_list_text1)).getText().toString());
		assertEquals("360码", ((TextView) blue.findViewById(R.id.tee_list_text2)).getText().toString());
		assertEquals("", ((TextView) tees.getAdapter().getView(3, null, tees).findViewById(R.id.tee_list_text2)).getText().toString());

		// Choosing the blue tee stores it both in the account and in the round's main player, then
		// opens FriendHomePage.
		shadowOf(tees).performItemClick(2);
		assertEquals(FriendHomePage.class.getName(), startedClass(tee));
		assertEquals("蓝", GolfDatabase.loadAccount().tee);
		assertEquals("蓝", GameSession.getInstance().getRecord().mainPlayer.teeName);
	}

	@Test
	public void theThreadsThatFillTheListEnd() throws Exception {
		Golf_place place = openPlace();
		((RadioButton) place.findViewById(R.id.place_all_normal)).performClick();
		waitUntil(() -> place.mode == Golf_place.MODE_NORMAL && !place.progressDialog.isShowing());
		// Thread.getAllStackTraces lists every live thread, which lets the test find the
		// PlaceSearchThread workers without holding a handle to them; each must end within 2
		// seconds.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof PlaceSearchThread) {
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void aSecondCourseWithRepeatedHolesIsReportedAndNotPlayed() throws Exception {
		addCourt("105", "D场", 9, 5001);
		// The court is loaded, its second key is overwritten by its first, and it is written back,
		// so its key list holds a duplicate while the hole records stay as inserted.
		CourseSection repeated = GolfDatabase.loadCourts("courtid = '105'", "-1")[0];
		repeated.holeKeys[1] = repeated.holeKeys[0];
		GolfDatabase.updateCourt(repeated, "courtid = '105'");
		Golf_court court = openCourts();
		// Two 9-hole rows are ticked, position 1 and then 0; saving is refused with the same error
		// dialog as a short court.
		assertTrue(tick(court, 1));
		assertTrue(tick(court, 0));
		court.saveButton.performClick();
		assertEquals("数据有误，返回首页?", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals(null, shadowOf(court).getNextStartedActivity());
	}

	@Test
	public void aClubWithoutCoursesShowsAnEmptyList() throws Exception {
		courseData();
		// With every court of club 1 deleted, the screen ends with an empty adapter, and back
		// finishes the activity.
		GolfDatabase.deleteCourt("clubid = '1'");
		GameSession.getInstance().setCourse(GolfDatabase.loadClubsWhere(null, "clubid = '1'", "-1")[0]);
		Golf_court court = Robolectric.setupActivity(Golf_court.class);
		waitUntil(() -> court.adapter != null && !court.loadingDialog.isShowing());
		assertEquals(0, court.adapter.getCount());
		court.backButton.performClick();
		assertTrue(court.isFinishing());
	}
}
