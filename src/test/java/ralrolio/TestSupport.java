package ralrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
import ralrolio.server.GolfServer;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.session.SessionStore;
import ralrolio.view.GradeList;
import ralrolio.view.Login;
import ralrolio.view.R;
import ralrolio.view.Topmenu;
import ralrolio.view.grade.Golf_score;
import ralrolio.view.grade.TempFileStore;

/** What the tests share: the server stand-in, a fresh phone, rounds, waits and gestures (screen fields via ReflectionHelpers). */
public final class TestSupport {

	/** Starts the server stand-in (a running one keeps its URL) and points golf.server and golf.ads at it. */
	public static String startServer() throws Exception {
		String server = GolfServer.start();
		System.setProperty("golf.server", server);
		System.setProperty("golf.ads", server);
		return server;
	}

	/** Runs the main looper until done holds (background threads post to it), at most 10 s. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** A fresh phone, the stand-in running: the bundled database, the account (phone may be null), nobody logged in. */
	public static void newPhone(String user, String phone) throws Exception {
		startServer();
		GolfDatabase.copyDatabase("Golf.db", RuntimeEnvironment.getApplication());
		SessionStore account = new SessionStore();
		account.userName = user;
		account.phone = phone;
		GolfDatabase.insertAccount(account);
		SessionStore.instance = null;
		SessionList.getInstance().sessions = null;
	}

	/** A fresh phone with the stand-in's course data. */
	public static void newPhone(String user) throws Exception {
		newPhone(user, null);
		courseData();
	}

	/** The stand-in's course data, as the place screen's refresh fetches it: club 1 with courses 101 and 102. */
	public static void courseData() throws Exception {
		GolfSync.applyUpdate(GolfApi.requestDateUpdate());
	}

	/** The user as SessionStore holds it once logged in, with no account row. */
	public static void signIn(String name) {
		SessionStore.instance = new SessionStore();
		SessionStore.instance.userName = name;
	}

	/** Embedded activities (LocalActivityManager's tabs) ask about SDK-sandbox activities, which Robolectric lacks: off. */
	public static void embeddedActivities() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** A new round of club 1 on its courses in the given order ("101,102"), from the white tee, as Golf_court and Golf_tee leave it. */
	public static GameSession newRound(String courts) {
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
		session.setPlayerTee(AppConstants.TEE_NAMES[3]);
		return session;
	}

	/** A friend on the red tee, saved with a score table and added to the round's playing group. */
	public static void addFriend(GameSession session, String id, String name) {
		PlayerInfo friend = new PlayerInfo();
		friend.id = id;
		friend.name = name;
		friend.tee = AppConstants.TEE_NAMES[4];
		GolfDatabase.insertPlayer(friend);
		GolfDatabase.createScoreTable(id);
		session.addPlayer(friend);
	}

	/** On a fresh phone, club 1's two courses with golfer on the white tee and friend 李四, as the playing group leaves them. */
	public static void playingGroup() throws Exception {
		newPhone("golfer");
		GameSession session = newRound("101,102");
		addFriend(session, "f1", "李四");
		session.updateHoleKeys();
		TempFileStore.writeEnabled = true;
	}

	/** Starts the score screen as the playing group's start button (or Golf_score_end) does. */
	public static Golf_score startScore(Intent intent) throws InterruptedException {
		Golf_score score = Robolectric.buildActivity(Golf_score.class, intent).setup().get();
		waitUntil(() -> ReflectionHelpers.getField(score, "roundData") != null && !showing(score, "loadingDialog"));
		return score;
	}

	/**
	 * Plays a round of club 1 on its courses in the given order from the white tee, as the playing
	 * group and the score screen leave it, and saves it through finishRound: hole i takes
	 * par + i % 3 - 1 strokes (birdie, par, bogey), 2 putts, the 1W and the given fairway; each friend
	 * one stroke more and 1 putt. Hole 1 has a note and a voice mark, hole 2 a voice mark only.
	 */
	public static GameData play(String courts, String fairway, String... friends) throws Exception {
		Thread.sleep(5);
		GameSession session = newRound(courts);
		GameData round = session.getRecord();
		session.updateDate();
		for (String name : friends) {
			addFriend(session, name, name);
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
		joinSyncThreads();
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

	/** Waits for the uploads that finishRound started. */
	public static void joinSyncThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("SyncThread")) {
				thread.join();
			}
		}
	}

	/** The home menu, once it has loaded. */
	public static Topmenu home() throws Exception {
		Topmenu menu = Robolectric.buildActivity(Topmenu.class).setup().get();
		waitUntil(() -> !showing(menu, "progressDialog"));
		return menu;
	}

	/** The round list as the home menu's score button opens it, laid out. */
	public static GradeList roundList() throws Exception {
		Topmenu menu = home();
		menu.findViewById(R.id.ScoreStatistics).performClick();
		GradeList list = Robolectric.buildActivity(GradeList.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		waitUntil(() -> !showing(list, "progressDialog"));
		ListView rows = (ListView) list.findViewById(R.id.MygradeList);
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 2000);
		return list;
	}

	/** Taps row i of the round list opened from the home menu; the screen it starts. */
	public static Intent openRound(int i) throws Exception {
		GradeList list = roundList();
		ListView rows = (ListView) list.findViewById(R.id.MygradeList);
		rows.performItemClick(rows.getChildAt(i), i, i);
		return shadowOf(list).getNextStartedActivity();
	}

	/** Logs in on the login screen and waits for its answer. */
	public static Login logIn(String phone, String password) throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.phone, phone);
		type(login, R.id.Password, password);
		login.findViewById(R.id.LoginButton).performClick();
		if (ReflectionHelpers.getField(login, "progressDialog") != null) {
			waitUntil(() -> !showing(login, "progressDialog"));
		}
		return login;
	}

	/** Whether the screen's dialog field shows. */
	private static boolean showing(Activity screen, String dialog) {
		return ReflectionHelpers.<Dialog>getField(screen, dialog).isShowing();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The class of the next activity the screen started. */
	public static String startedClass(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	public static void assertToast(int id) {
		assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast());
	}

	/** Taps the positive button of the latest alert dialog. */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drag by dx right and dy up from the view's lower right corner (no buttons there), then lifted. */
	public static void drag(View view, float dx, float dy) {
		float x = view.getWidth() - 5, y = view.getHeight() - 5;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y - dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y - dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Turns a dialog's wheel by the given number of items (five show at once). */
	public static void turn(Dialog dialog, int wheelId, int items) {
		shadowOf(Looper.getMainLooper()).idle();
		View wheel = dialog.findViewById(wheelId);
		drag(wheel, 0, items * (wheel.getHeight() / 5) + (items > 0 ? 1 : -1));
	}
}
