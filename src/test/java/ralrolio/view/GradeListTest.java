package ralrolio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.dialog.score.ScoreMenuFactory;
import ralrolio.database.CourseSection;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;
import ralrolio.database.HoleState;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;
import ralrolio.golf.GolfApi;
import ralrolio.golf.GolfSync;
import ralrolio.golf.GolfXmlParser;
import ralrolio.server.GolfServer;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.session.SessionStore;

/** The round list and the history restore, from the home menu, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GradeListTest {

	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** A fresh phone with the stand-in's course data and the user logged in under the given name. */
	public static void newPhone(String user) throws Exception {
		System.setProperty("golf.server", GolfServer.start());
		GolfDatabase.copyDatabase("Golf.db", RuntimeEnvironment.getApplication());
		GolfSync.applyUpdate(GolfApi.requestDateUpdate());
		SessionStore account = new SessionStore();
		account.userName = user;
		GolfDatabase.insertAccount(account);
		SessionStore.instance = null;
		SessionList.getInstance().sessions = null;
	}

	/**
	 * Plays a round of club 1 on its courses in the given order from the white tee, as the playing
	 * group and the score screen leave it, and saves it through finishRound: hole i takes
	 * par + i % 3 - 1 strokes (birdie, par, bogey), 2 putts, the 1W and the given fairway; each friend
	 * one stroke more and 1 putt. Hole 1 has a note and a voice mark, hole 2 a voice mark only.
	 */
	public static GameData play(String courts, String fairway, String... friends) throws Exception {
		Thread.sleep(5);
		GameSession.setInstance(null);
		GameSession session = GameSession.getInstance();
		session.setCourse(GolfDatabase.loadClubsWhere(null, "clubid = '1'", "-1")[0]);
		GameData round = session.getRecord();
		round.sectionIndexes = courts.split(",");
		int key = 0;
		for (String court : round.sectionIndexes) {
			CourseSection section = GolfDatabase.loadCourts("courtid = '" + court + "'", "-1")[0];
			for (HoleScore hole : GolfDatabase.loadHoles("courtid = '" + court + "'", "-1")) {
				section.scores.put(hole.playerName, hole);
			}
			session.getCourse().sections.put(court, section);
			for (String hole : section.holeKeys) {
				round.holeKeys[key++] = hole;
			}
		}
		session.syncHoleScores();
		session.updateDate();
		session.setPlayerName(AppConstants.TEE_NAMES[3]);
		for (String name : friends) {
			PlayerInfo friend = new PlayerInfo();
			friend.id = name;
			friend.name = name;
			friend.tee = AppConstants.TEE_NAMES[4];
			GolfDatabase.insertPlayer(friend);
			GolfDatabase.createScoreTable(friend.id);
			session.addPlayer(friend);
		}
		session.updateHoleKeys();
		for (int i = 0; i < 18; i++) {
			HoleState hole = round.mainPlayer.holes[i];
			int par = Integer.parseInt(hole.score);
			score(hole, par, par + i % 3 - 1, "2");
			hole.distance = "1W";
			hole.lie = fairway;
			for (String name : friends) {
				score(((PlayerData) round.playerData.get(name)).holes[i], par, par + i % 3, "1");
			}
		}
		round.mainPlayer.holes[0].note = "沙坑太深";
		for (int i = 0; i < 2; i++) {
			HoleState hole = round.mainPlayer.holes[i];
			hole.photoPath = "3";
			File amr = new File(AppConstants.storageDir + "/" + round.gameId + "/" + hole.recordKey + ".amr");
			amr.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(amr)) {
				out.write(("#!AMR\n" + i).getBytes());
			}
		}
		session.finishRound(RuntimeEnvironment.getApplication(), "Golf_score_end");
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("SyncThread")) {
				thread.join();
			}
		}
		return round;
	}

	/** Strokes and putts as the pole dialog enters them; the level is the strokes wheel's label. */
	private static void score(HoleState hole, int par, int strokes, String putts) {
		hole.wind = String.valueOf(strokes);
		hole.modified = true;
		hole.temperature = putts;
		hole.green = (par == 3 ? ScoreMenuFactory.getItemsForPar3() : par == 4 ? ScoreMenuFactory.getItemsForPar4()
				: ScoreMenuFactory.getItemsForPar5())[strokes].getLabel();
	}

	@Before
	public void setUp() throws Exception {
		newPhone("lister");
	}

	/** The round list as the home menu's score button opens it. */
	static GradeList list() throws Exception {
		Topmenu menu = Robolectric.buildActivity(Topmenu.class).setup().get();
		await(() -> !menu.progressDialog.isShowing());
		menu.findViewById(R.id.ScoreStatistics).performClick();
		GradeList list = Robolectric.buildActivity(GradeList.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		await(() -> !list.progressDialog.isShowing());
		list.gradeListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.gradeListView.layout(0, 0, 480, 2000);
		return list;
	}

	/** Taps row i of the round list opened from the home menu; the screen it starts. */
	public static Intent openRound(int i) throws Exception {
		GradeList list = list();
		list.gradeListView.performItemClick(row(list, i), i, i);
		return shadowOf(list).getNextStartedActivity();
	}

	static View row(GradeList list, int i) {
		return list.gradeListView.getChildAt(i);
	}

	static String site(GradeList list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.MygradeSite)).getText().toString();
	}

	static View mark(GradeList list, int i) {
		return row(list, i).findViewById(R.id.MyGradeImage);
	}

	static void press(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void roundsShowNewestFirstAndAreUploadedAndDownloadedBack() throws Exception {
		GolfServer.stop();
		GameData offline = play("101,102", AppConstants.FAIRWAY_OPTIONS[3]);
		GolfServer.start();
		GameData online = play("102,101", AppConstants.FAIRWAY_OPTIONS[3]);

		GradeList list = list();
		assertEquals(2, list.gradeListView.getCount());
		assertEquals("B场,A场", site(list, 0));
		assertEquals("A场,B场", site(list, 1));
		assertEquals(View.INVISIBLE, mark(list, 0).getVisibility());
		assertEquals(View.VISIBLE, mark(list, 1).getVisibility());
		assertNull(GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("lister", offline.gameId)));

		mark(list, 1).performClick();
		press(R.id.dialog_upload);
		await(() -> GameData.UPLOADED.equals(list.selectedRecord.netStatus) && !list.progressDialog.isShowing());
		assertEquals("A场,B场", site(list, 1));
		assertEquals(View.INVISIBLE, mark(list, 1).getVisibility());
		assertEquals(offline.date, GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("lister", offline.gameId)).toRoundData().date);
		assertTrue(GolfApi.downloadVideo("lister", offline.gameId, offline.mainPlayer.holes[0].recordKey));

		// a local change: the phone's copy of the online round is lost, as a failed local save leaves it
		GolfDatabase.updateRows(GolfDatabase.gameTable, "islocalok = '0', date = '2000/01/01'", "gameid = '" + online.gameId + "'");
		GradeList again = list();
		assertEquals(View.VISIBLE, mark(again, 0).getVisibility());
		mark(again, 0).performClick();
		press(R.id.dialog_download);
		await(() -> !again.progressDialog.isShowing());
		GameData back = GolfDatabase.loadGames(-1, "time", "gameid = '" + online.gameId + "'")[0].getRecord();
		assertEquals(online.date, back.date);
		assertEquals(GameData.LOCAL_OK, back.localStatus);
		assertEquals("3", back.mainPlayer.holes[0].wind);
		assertEquals(View.INVISIBLE, mark(again, 0).getVisibility());
	}

	@Test
	public void roundsAreDeletedDownToTheLast() throws Exception {
		GolfServer.stop();
		GameData first = play("101,102", AppConstants.FAIRWAY_OPTIONS[3]);
		play("102,101", AppConstants.FAIRWAY_OPTIONS[3]);
		GolfServer.start();
		GradeList list = list();
		for (int left = 1; left >= 0; left--) {
			mark(list, 0).performClick();
			press(R.id.dialog_delete);
			confirm();
			assertEquals(left, list.gradeListView.getCount());
		}
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gradeList_toast_tipNoResult), ShadowToast.getTextOfLatestToast());
		assertNull(GolfDatabase.loadGames(-1, "time", null));
		assertEquals(0, list().gradeListView.getCount());
	}

	@Test
	public void historyRestoresTheRecentRoundsThePhoneLacks() throws Exception {
		newPhone("historian");
		GameData a = play("101,102", AppConstants.FAIRWAY_OPTIONS[3], "李四");
		GameData b = play("102,101", AppConstants.FAIRWAY_OPTIONS[3]);
		GameData c = play("101,102", AppConstants.FAIRWAY_OPTIONS[3], "王五", "赵六");
		newPhone("historian");
		GameData kept = b;
		kept.localStatus = GameData.LOCAL_OK;
		GolfDatabase.insertGame(kept);

		GradeList list = list();
		list.findViewById(R.id.gradelist_history).performClick();
		GradeHistory history = Robolectric.buildActivity(GradeHistory.class, shadowOf(list).getNextStartedActivity()).setup().get();
		await(() -> !history.progressDialog.isShowing());
		history.findViewById(R.id.history_60).performClick();
		confirm();
		await(() -> !history.progressDialog.isShowing());
		confirm();

		GameSession[] rounds = GolfDatabase.loadGames(-1, "time", null);
		assertEquals(3, rounds.length);
		assertEquals(c.gameId, rounds[0].getRecord().gameId);
		assertEquals(b.gameId, rounds[1].getRecord().gameId);
		assertEquals(a.gameId, rounds[2].getRecord().gameId);
		assertEquals("王五", ((PlayerInfo) rounds[0].getRecord().playerInfos.get("王五")).name);
		assertEquals("5", ((PlayerData) rounds[0].getRecord().playerData.get("赵六")).holes[2].wind);
		history.findViewById(R.id.history_return).performClick();
		GradeList shown = Robolectric.buildActivity(GradeList.class, shadowOf(history).getNextStartedActivity()).setup().get();
		await(() -> !shown.progressDialog.isShowing());
		assertEquals(3, shown.gradeListView.getCount());
	}
}
