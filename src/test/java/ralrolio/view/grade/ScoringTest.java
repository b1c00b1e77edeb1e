/*
 * Robolectric tests for the scoring screen Golf_score, its end screen Golf_score_end, the fairway
 * map GolfFairwayFigure and DateDialog. setUp puts a playing group in the session and startScore
 * opens scoring on it. The helpers here enter scores through the stroke dialog, flip holes by
 * dragging the flipper, and read views of the current hole page. Persistence tests check that
 * leaving mid-round keeps a temp file that a fresh session resumes from, and that saving or
 * discarding after hole 18 removes it; saving also stores the round and uploads it with its voice
 * file. The map tests stop or swap the server to reach the retry alert.
 */
package ralrolio.view.grade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.drag;
import static ralrolio.TestSupport.joinSyncThreads;
import static ralrolio.TestSupport.playingGroup;
import static ralrolio.TestSupport.startScore;
import static ralrolio.TestSupport.startedClass;
import static ralrolio.TestSupport.turn;
import static ralrolio.TestSupport.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.dialog.DateDialog;
import ralrolio.UI.tool.dialog.DialogCallback;
import ralrolio.UI.tool.dialog.wheel.WheelView;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.golf.GolfApi;
import ralrolio.server.GolfServer;
import ralrolio.session.GameSession;
import ralrolio.view.R;
import ralrolio.view.friend.FriendHomePage;

@RunWith(RobolectricTestRunner.class)
public class ScoringTest {

	@Before
	public void setUp() throws Exception {
		playingGroup();
	}

	static void nextHole(Golf_score score) {
		// Dragging the flipper 200 pixels left turns to the next hole. In end mode on hole 18, the
		// same drag opens the end screen instead.
		drag(score.flipper, -200, 0);
	}

	/** Taps a player and enters strokes and putts; the pole wheel starts at the par. */
	static Dialog enter(Golf_score score, View player, int strokes, int putts) {
		player.performClick();
		Dialog pole = ShadowDialog.getLatestDialog();
		// The wheel turns by strokes minus par; for example, 3 strokes on a par 4 turns it by -1.
		turn(pole, R.id.choosepole_pole, strokes - score.parValue);
		// The putt offset assumes that the putt wheel starts at strokes / 2 in integer division;
		// for example, 6 strokes and 2 putts turns it by -1.
		turn(pole, R.id.choosepole_push, putts - strokes / 2);
		pole.findViewById(R.id.choosePole_confirm).performClick();
		// Returns whatever dialog is latest after confirming. For the user this is the tee-shot
		// dialog, which callers set and confirm.
		return ShadowDialog.getLatestDialog();
	}

	static String text(Golf_score score, int id) {
		// currentHole counts from 1 while holePages is indexed from 0.
		return ((TextView) score.holePages[score.currentHole - 1].findViewById(id)).getText().toString();
	}

	static int level(Golf_score score) {
		ImageView icon = (ImageView) score.holePages[score.currentHole - 1].findViewById(R.id.grade_userlever);
		// Returns the drawable resource of the level icon, or 0 while the icon is hidden.
		return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getBackground()).getCreatedFromResId() : 0;
	}

	@Test
	public void strokesPuttsAndTeeShotAreScoredOnPar4Par3AndPar5Holes() throws Exception {
		Golf_score score = startScore(new Intent());
		assertEquals("4", text(score, R.id.grade_txt_par));
		assertEquals("360", text(score, R.id.grade_txt_ma));
		// The user scores 3 strokes and 1 putt on the par-4 first hole, then turns the tee club,
		// fairway and penalty wheels.
		Dialog kickoff = enter(score, score.userLayout, 3, 1);
		turn(kickoff, R.id.kickoffpole_kickoff, 1);
		turn(kickoff, R.id.kickoffpole_fairway, 3);
		turn(kickoff, R.id.kickoffpole_freethrows, 1);
		kickoff.findViewById(R.id.kickoffpole_confirm).performClick();
		assertEquals("3", text(score, R.id.grade_user_total));
		assertEquals("1", text(score, R.id.grade_user_push));
		assertEquals("3W", text(score, R.id.grade_opencue));
		assertEquals("命中", text(score, R.id.grade_fairway));
		assertEquals("1", text(score, R.id.grade_penalty));
		assertEquals("100%", text(score, R.id.grade_ongreenrate));
		assertEquals(R.drawable.xiaoniao, level(score));
		assertEquals("100%", score.roundData.mainPlayer.holes[0].fairwayPercent);
		enter(score, score.friend1Layout, 6, 2);
		assertEquals("6", text(score, R.id.friend1_total));
		// A friend's 6 on a par 4 is two over par, and the friend's green field stores the
		// matching label.
		assertEquals("双柏忌", ((ralrolio.database.PlayerData) score.roundData.playerData.get("f1")).holes[0].green);

		// Two drags reach hole 3, which is a par 3.
		nextHole(score);
		nextHole(score);
		assertEquals(3, score.currentHole);
		assertEquals("3", text(score, R.id.grade_txt_par));
		enter(score, score.userLayout, 2, 1).findViewById(R.id.kickoffpole_confirm).performClick();
		assertEquals(R.drawable.xiaoniao, level(score));
		nextHole(score);
		assertEquals("5", text(score, R.id.grade_txt_par));
		enter(score, score.userLayout, 3, 1).findViewById(R.id.kickoffpole_confirm).performClick();
		// 3 strokes on the par-5 fourth hole shows a different icon from the under-par score on
		// hole 3.
		assertEquals(R.drawable.laoying, level(score));
		assertEquals("3", score.roundData.mainPlayer.holes[3].wind);
		assertEquals("5", score.roundData.mainPlayer.holes[3].score);
	}

	@Test
	public void aNoteAndTheHoleComeBackAfterLeavingMidRound() throws Exception {
		// The activity is built through a controller so the test can later pause, stop and destroy
		// it.
		ActivityController<Golf_score> controller = Robolectric.buildActivity(Golf_score.class, new Intent()).setup();
		Golf_score score = controller.get();
		// The round loads asynchronously, so the test waits until it is present and the loading
		// dialog has closed.
		waitUntil(() -> score.roundData != null && !score.loadingDialog.isShowing());
		nextHole(score);
		// This is one under the par of hole 2, the hole reached by the drag above.
		int birdie = score.parValue - 1;
		enter(score, score.userLayout, birdie, 1).findViewById(R.id.kickoffpole_confirm).performClick();
		score.holeNumImage.performClick();
		score.holePages[1].findViewById(R.id.grade_bt_gradecard).performClick();
		Dialog mark = ShadowDialog.getLatestDialog();
		((EditText) mark.findViewById(R.id.bubble_text)).setText("果岭很快");
		mark.findViewById(R.id.btok).performClick();
		// Tearing down mid-round leaves the temp file. Clearing the session singleton makes the
		// new screen restore from that file, back on hole 2 with the score and the note.
		controller.pause().stop().destroy();

		assertTrue(TempFileStore.tempFileExists());
		GameSession.setInstance(null);
		Golf_score back = startScore(new Intent());
		assertEquals(2, back.currentHole);
		assertEquals(String.valueOf(birdie), text(back, R.id.grade_user_total));
		// the user row keeps its height, and the friend's row stays on the page below it
		View page = back.holePages[1], user = page.findViewById(R.id.grade_user), friend = page.findViewById(R.id.grade_friend1);
		assertTrue(user.getHeight() < page.getHeight() / 4);
		assertTrue(((View) friend.getParent()).getTop() + friend.getBottom() < page.getHeight());
		assertEquals("果岭很快", GameSession.getInstance().getRecord().mainPlayer.holes[1].note);
	}

	@Test
	public void backOnTheFirstHoleAsksWhetherToSaveOverTheRound() throws Exception {
		Golf_score score = startScore(new Intent());
		// Back on hole 1 opens the save dialog instead of finishing. Choosing not to save goes to
		// the group page and removes the temp file.
		score.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		score.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(score.saveCardDialog.isShowing());
		assertFalse(score.isFinishing());
		score.noSaveCardButton.performClick();
		assertEquals(FriendHomePage.class.getName(), startedClass(score));
		assertFalse(TempFileStore.tempFileExists());
	}

	static Golf_score_end endAfterHole18() throws Exception {
		// The extras start scoring in end mode on hole 18, so the next drag starts the end screen
		// with holenum "18".
		Golf_score score = startScore(new Intent().putExtra("Golf_score_end", "Golf_score_end").putExtra("holenum", 18));
		enter(score, score.userLayout, 4, 2).findViewById(R.id.kickoffpole_confirm).performClick();
		nextHole(score);
		Intent started = shadowOf(score).getNextStartedActivity();
		assertEquals(Golf_score_end.class.getName(), started.getComponent().getClassName());
		assertEquals("18", started.getStringExtra("holenum"));
		Golf_score_end end = Robolectric.buildActivity(Golf_score_end.class, started).setup().get();
		View hole18 = end.findViewById(R.id.end_hole18);
		// Hole 18's cell must be laid out with a width and fit inside its parent.
		assertTrue(hole18.getWidth() > 0 && hole18.getRight() <= ((View) hole18.getParent()).getWidth());
		assertEquals(end.getString(R.string.golf_score_end_text_noComplete),
				((TextView) end.findViewById(R.id.end_description)).getText().toString());
		// The helper returns after the first save button and leaves the choice about saving the
		// card to each caller.
		end.saveButton.performClick();
		return end;
	}

	@Test
	public void savingAfterHole18StoresAndUploadsTheRoundWithItsVoiceAndOpensTheSummary() throws Exception {
		GameData round = GameSession.getInstance().getRecord();
		// A voice file for hole 18 is written before the round ends so the upload has one to send,
		// and photoPath is set on the same hole.
		String voice = round.mainPlayer.holes[17].recordKey;
		File folder = new File(AppConstants.storageDir, round.gameId);
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, voice + ".amr"));
		out.write(new byte[] {1, 2, 3});
		out.close();
		round.mainPlayer.holes[17].photoPath = "3";
		Golf_score_end end = endAfterHole18();
		// Saving the card opens the summary as not coming from the list and deletes the temp file.
		end.saveCardButton.performClick();

		Intent summary = shadowOf(end).getNextStartedActivity();
		assertEquals(Golf_GradeCard1.class.getName(), summary.getComponent().getClassName());
		assertFalse(summary.getBooleanExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, true));
		assertFalse(TempFileStore.tempFileExists());
		// The upload runs in the background, so the test waits for UPLOADED and joins the sync
		// threads before reading the database and the server.
		waitUntil(() -> GameData.UPLOADED.equals(round.netStatus));
		joinSyncThreads();
		GameSession[] stored = GolfDatabase.loadGames(-1, "time", null);
		assertEquals(1, stored.length);
		assertEquals("4", stored[0].getRecord().mainPlayer.holes[17].wind);
		assertTrue(GolfApi.downloadSingleScore("golfer", round.gameId).contains(round.gameId));
		assertTrue(GolfApi.downloadVideo("golfer", round.gameId, voice));
	}

	@Test
	public void notSavingAfterHole18KeepsNothing() throws Exception {
		GameData round = GameSession.getInstance().getRecord();
		Golf_score_end end = endAfterHole18();
		// Not saving finishes the screen and discards the temp file. Hole 18's wind stays
		// EMPTY_TEXT, and nothing is stored or uploaded.
		end.noSaveCardButton.performClick();

		assertTrue(end.isFinishing());
		assertFalse(TempFileStore.tempFileExists());
		assertEquals(AppConstants.EMPTY_TEXT, round.mainPlayer.holes[17].wind);
		assertNull(GolfDatabase.loadGames(-1, "time", null));
		assertFalse(GolfApi.downloadSingleScore("golfer", round.gameId).contains(round.gameId));
	}

	@Test
	public void theFairwayMapLoadsTheHolesPictureTurnsHolesAndOffersRetryWithoutAnAnswer() throws Exception {
		// Scoring starts on hole 3, and the map loads that hole's picture, marked by hole=1003 in
		// the URL.
		Golf_score score = startScore(new Intent().putExtra("Golf_score_end", "Golf_score_end").putExtra("holenum", 3));
		score.holeNumImage.performClick();
		score.wayImageButton.performClick();
		GolfFairwayFigure map = Robolectric.buildActivity(GolfFairwayFigure.class, shadowOf(score).getNextStartedActivity()).setup().get();
		WebView web = map.webView;
		waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("hole=1003&"));
		// The down arrow loads hole 1004 and the up arrow goes back to 1003.
		map.findViewById(R.id.gairway_figure_down).performClick();
		waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("hole=1004&"));
		map.findViewById(R.id.gairway_figure_up).performClick();
		waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("hole=1003&"));

		// With the server stopped, the next load ends in a retry alert once the progress dialog
		// gives way. After the restart, retry loads the hole it was aiming for, 1002.
		GolfServer.stop();
		map.findViewById(R.id.gairway_figure_up).performClick();
		waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络状况不佳！", shadowOf(retry).getMessage().toString());
		GolfServer.start();
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("hole=1002&"));

		// the page starts but never finishes within the timeout: the same choice
		map.timeoutMillis = 10;
		// With a 10 ms timeout, a start that never finishes fires the timeout. The new alert must
		// differ from the earlier retry and must not be a progress dialog.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != retry
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络状况不佳！", shadowOf(timeout).getMessage().toString());
		assertEquals("返回", timeout.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("重试", timeout.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void theDateDialogReturnsThePickedDate() throws Exception {
		Activity activity = Robolectric.setupActivity(Golf_score_end.class);
		String[] picked = new String[3];
		DateDialog dialog = new DateDialog(activity);
		dialog.setCallback(new DialogCallback() {
			@Override
			public void onDateSelected(String year, String month, String day) {
				picked[0] = year;
				picked[1] = month;
				picked[2] = day;
			}
		});
		dialog.show();
		// This runs the work the dialog posted on show before any wheel is turned.
		shadowOf(Looper.getMainLooper()).idle();
		Calendar today = Calendar.getInstance();
		// The wheels are turned from today's values to next year, month index 1 and day 28.
		// Calendar.MONTH counts from 0, so index 1 is February, which the dialog returns as "02".
		turn(dialog, R.id.date_year, 1);
		turn(dialog, R.id.date_month, 1 - today.get(Calendar.MONTH));
		turn(dialog, R.id.date_day, 28 - today.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.date_confirm).performClick();
		assertArrayEquals(new String[] {String.valueOf(today.get(Calendar.YEAR) + 1), "02", "28"}, picked);
	}

	@Test
	public void aFriendsNewLevelGetsTheRoomItsTextNeeds() throws Exception {
		Golf_score score = startScore(new Intent());
		View level = score.holePages[0].findViewById(R.id.grade_friend1lever);
		int before = level.getHeight();
		enter(score, score.friend1Layout, 6, 2);
		shadowOf(Looper.getMainLooper()).idle();
		// The level view grows after the friend's score gives it text and the posted layout work
		// has run.
		assertTrue(level.getHeight() > before);
	}

	@Test
	public void theDateDialogReturnsADayOfTheMonthItShowsAfterTheMonthChanges() throws Exception {
		DateDialog dialog = new DateDialog(Robolectric.setupActivity(Golf_score_end.class));
		String[] picked = new String[3];
		dialog.setCallback(new DialogCallback() {
			@Override
			public void onDateSelected(String year, String month, String day) {
				picked[1] = month;
				picked[2] = day;
			}
		});
		dialog.show();
		Calendar today = Calendar.getInstance();
		// The date is set to January 31 and the month then moved to February, which has fewer
		// days. The returned day must be the one the wheel shows and must fall within the wheel's
		// item count.
		turn(dialog, R.id.date_month, -today.get(Calendar.MONTH));
		turn(dialog, R.id.date_day, 31 - today.get(Calendar.DAY_OF_MONTH));
		turn(dialog, R.id.date_month, 1);
		WheelView days = (WheelView) dialog.findViewById(R.id.date_day);
		dialog.findViewById(R.id.date_confirm).performClick();
		assertEquals("02", picked[1]);
		assertEquals(days.getCurrentItem() + 1, Integer.parseInt(picked[2]));
		assertTrue(Integer.parseInt(picked[2]) <= days.getAdapter().getItemsCount());
	}

	@Test
	public void aSlowSwipeThatStartsOnAPlayerTurnsToTheNextHole() throws Exception {
		Golf_score score = startScore(new Intent());
		View page = score.flipper;
		// The touch starts at the centre of the user's row, mapped into flipper coordinates by
		// adding each ancestor's offset.
		float x = score.userLayout.getWidth() / 2f, y = score.userLayout.getHeight() / 2f;
		for (View v = score.userLayout; v != page; v = (View) v.getParent()) {
			x += v.getLeft();
			y += v.getTop();
		}
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Twenty moves 100 ms apart cover 60% of the width in 2.1 s. This slow swipe must still
		// turn to hole 2 rather than count as a tap on the player.
		float step = page.getWidth() * 0.6f / 20;
		for (int i = 1; i <= 20; i++) {
			page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
		}
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x - 20 * step, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, score.currentHole);
		assertEquals("4", text(score, R.id.grade_txt_par));
	}

	static GolfFairwayFigure fairwayMap() throws Exception {
		Golf_score score = startScore(new Intent().putExtra("Golf_score_end", "Golf_score_end").putExtra("holenum", 3));
		score.holeNumImage.performClick();
		score.wayImageButton.performClick();
		GolfFairwayFigure map = Robolectric.buildActivity(GolfFairwayFigure.class, shadowOf(score).getNextStartedActivity()).setup().get();
		// String.valueOf turns a null URL into "null", so the wait copes with the time before the
		// first load.
		waitUntil(() -> String.valueOf(shadowOf(map.webView).getLastLoadedUrl()).contains("hole=1003&"));
		return map;
	}

	@Test
	public void anAnswerWithoutHoleLinksOffersRetryAndTheArrowsStillLoad() throws Exception {
		GolfFairwayFigure map = fairwayMap();
		// a server that answers the lane picture call without a photo
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			// An empty golf element with status 200: the answer is valid XML but has no hole
			// links.
			byte[] answer = "<golf></golf>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		empty.start();
		// The API base is a private static field. It is swapped for the local server here and
		// restored in finally.
		String server = ReflectionHelpers.getStaticField(GolfApi.class, "baseUrl");
		ReflectionHelpers.setStaticField(GolfApi.class, "baseUrl", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
		try {
			map.findViewById(R.id.gairway_figure_down).performClick();
			waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("网络状况不佳！", shadowOf(retry).getMessage().toString());
			// After the first alert is cancelled, the up arrow still tries to load, and it ends in
			// a new alert of its own.
			retry.cancel();
			map.findViewById(R.id.gairway_figure_up).performClick();
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != retry
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			assertEquals("网络状况不佳！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			ReflectionHelpers.setStaticField(GolfApi.class, "baseUrl", server);
			empty.stop(0);
		}
	}

	@Test
	public void aPageThatStartsAgainAndFinishesShowsNoTimeout() throws Exception {
		GolfFairwayFigure map = fairwayMap();
		WebView web = map.webView;
		// Two starts followed by 100% progress, with a 50 ms timeout. After 300 ms the latest
		// alert is still the progress dialog, so a finished page stops the timeout even after two
		// starts.
		map.timeoutMillis = 50;
		String url = shadowOf(web).getLastLoadedUrl();
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	/** The files this process holds open. */
	static List<String> openFiles() {
		List<String> files = new ArrayList<String>();
		// Lists /proc/self/fd, so this works only where procfs exists, such as Linux; each entry
		// links to an open file.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				files.add(Files.readSymbolicLink(fd.toPath()).toString());
			} catch (IOException closed) {
			}
		}
		return files;
	}

	@Test
	public void resumingReadsTheSavedRoundAndLeavesItsFileClosed() throws Exception {
		ActivityController<Golf_score> controller = Robolectric.buildActivity(Golf_score.class, new Intent()).setup();
		Golf_score score = controller.get();
		waitUntil(() -> score.roundData != null && !score.loadingDialog.isShowing());
		// Pause and then resume read the saved round again. The screen's session must be the
		// shared instance, and the temp file, resolved to its real path, must not be left open.
		controller.pause().resume();
		assertEquals(GameSession.getInstance(), score.gameSession);
		assertFalse(openFiles().contains(Paths.get(TempFileStore.tempFilePath).toRealPath().toString()));
	}
}
