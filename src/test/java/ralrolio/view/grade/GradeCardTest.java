/*
 * Robolectric tests for the round summary Golf_GradeCard1 and its scorecard Golf_Gradecard, both
 * reached from a played round. Each test plays rounds with helpers against the local GolfServer
 * and then builds the summary, clicking through to the scorecard where needed. The scorecard is
 * read through its two layouts: a frozen left column of labels and a scrolling right part whose
 * rows are TextView cells, with HoleType styles kept in their tags. The tests cover changing the
 * date and deleting a round, which reach both the database and the server, as well as the friends
 * toggle, voice marks with a download, par totals and an empty list.
 */
package ralrolio.view.grade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.confirm;
import static ralrolio.TestSupport.courseData;
import static ralrolio.TestSupport.newPhone;
import static ralrolio.TestSupport.openRound;
import static ralrolio.TestSupport.play;
import static ralrolio.TestSupport.startedClass;
import static ralrolio.TestSupport.text;
import static ralrolio.TestSupport.turn;
import static ralrolio.TestSupport.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.scorecard.HoleType;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.golf.GolfApi;
import ralrolio.golf.GolfXmlParser;
import ralrolio.server.GolfServer;
import ralrolio.session.SessionList;
import ralrolio.view.GradeList;
import ralrolio.view.R;
import ralrolio.view.record.Golf_Gradeanalysis;

/** The round summary and its scorecard, opened from the round list, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GradeCardTest {

	@Before
	public void setUp() throws Exception {
		newPhone("carder");
	}

	/**
	 * openRound supplies the intent for a given list row. In these tests, row 0 is the round
	 * played last.
	 */
	static Golf_GradeCard1 summary(int row) throws Exception {
		return Robolectric.buildActivity(Golf_GradeCard1.class, openRound(row)).setup().get();
	}

	@Test
	public void summaryChangesTheDateDeletesAndOpensScorecardAndAnalysis() throws Exception {
		// The courts are given in the order 102 then 101, and the summary lists them in that same
		// order.
		GameData round = play("102,101", AppConstants.FAIRWAY_OPTIONS[3]);
		Golf_GradeCard1 card = summary(0);
		assertEquals("湖畔高尔夫球会", text(card, R.id.gradecard1_club));
		assertEquals("B场,A场", text(card, R.id.gradecard1_court));
		assertEquals(round.date, text(card, R.id.gradecard1_date));
		card.checkGradeButton.performClick();
		assertEquals(Golf_Gradecard.class.getName(), startedClass(card));
		card.analysisButton.performClick();
		assertEquals(Golf_Gradeanalysis.class.getName(), startedClass(card));

		// Turning the year wheel back by one and confirming saves the new date, closes the summary
		// and returns to the round list.
		card.changeDateButton.performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		turn(date, R.id.date_year, -1);
		date.findViewById(R.id.date_confirm).performClick();
		waitUntil(() -> card.isFinishing());
		// The expected date takes the first four characters as the year, lowers it by one and
		// keeps the rest as is.
		String changed = (Integer.parseInt(round.date.substring(0, 4)) - 1) + round.date.substring(4);
		assertEquals(GradeList.class.getName(), startedClass(card));
		assertEquals(changed, GolfDatabase.loadGames(-1, "time", null)[0].getRecord().date);
		// The change reaches the server too: downloading the round and parsing it gives the same
		// date.
		assertEquals(changed, GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("carder", round.gameId)).toRoundData().date);

		Golf_GradeCard1 again = summary(0);
		assertEquals(changed, text(again, R.id.gradecard1_date));
		// After confirm, the summary closes. loadGames then returns null rather than an empty
		// array, and the session list is cleared.
		again.deleteButton.performClick();
		confirm();
		waitUntil(() -> again.isFinishing());
		assertNull(GolfDatabase.loadGames(-1, "time", null));
		assertNull(SessionList.getInstance().sessions);
	}

	/** The texts of row r of the scorecard's scrolling part (hole, tee, par, strokes, tee club, fairway, putts). */
	static List<String> row(Golf_Gradecard card, int r) {
		// Row r is the r-th child of the right layout, and each of its children is one TextView
		// cell.
		ViewGroup cells = (ViewGroup) ((ViewGroup) card.findViewById(R.id.table_right_linearLayout)).getChildAt(r);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < cells.getChildCount(); i++) {
			texts.add(((TextView) cells.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** The first cell of row r of the frozen part (the user's name, then the row labels). */
	static TextView left(Golf_Gradecard card, int r) {
		return (TextView) ((ViewGroup) ((ViewGroup) card.findViewById(R.id.table_left_linearLayout)).getChildAt(r)).getChildAt(0);
	}

	/**
	 * The tag holds the HoleType style that the scorecard chose for that cell.
	 */
	static Object tag(Golf_Gradecard card, int r, int cell) {
		return cell(card, r, cell).getTag();
	}

	static TextView cell(Golf_Gradecard card, int r, int cell) {
		return (TextView) ((ViewGroup) ((ViewGroup) card.findViewById(R.id.table_right_linearLayout)).getChildAt(r)).getChildAt(cell);
	}

	/**
	 * Opens the summary, clicks through to the scorecard, and builds it from the intent the
	 * summary started.
	 */
	static Golf_Gradecard scorecard(int row) throws Exception {
		Golf_GradeCard1 card = summary(row);
		card.checkGradeButton.performClick();
		return Robolectric.buildActivity(Golf_Gradecard.class, shadowOf(card).getNextStartedActivity()).setup().get();
	}

	@Test
	public void scorecardShowsTheRoundForTheUserAndTwoOrThreeFriends() throws Exception {
		// One round is played with three friends and then one with two, so scorecard(0) opens the
		// two-friend round and scorecard(1) the three-friend one.
		play("101,102", AppConstants.FAIRWAY_OPTIONS[3], "李四", "王五", "赵六");
		play("101,102", AppConstants.FAIRWAY_OPTIONS[3], "李四", "王五");
		Golf_Gradecard card = scorecard(0);
		assertEquals("carder", left(card, 0).getText().toString());
		// The user view has seven scrolling rows: hole, tee, par, strokes, tee club, fairway and
		// putts.
		assertEquals(7, ((ViewGroup) card.findViewById(R.id.table_right_linearLayout)).getChildCount());
		assertEquals(HoleType.hole1, tag(card, 0, 1));
		assertEquals(HoleType.hole2, tag(card, 0, 2));
		assertEquals(HoleType.hole3_nomark, tag(card, 0, 3));
		assertEquals(HoleType.teee_white, tag(card, 1, 0));
		assertEquals("360", row(card, 1).get(1));
		assertEquals("150", row(card, 1).get(3));
		// Par row: an empty label cell, nine pars, then the front-nine total 36 at index 10. In
		// the strokes row, index 21 holds the 18-hole total, 72.
		assertEquals(List.of("", "4", "4", "3", "5", "4", "4", "3", "4", "5", "36"), row(card, 2).subList(0, 11));
		assertEquals(List.of("", "3", "4", "4", "4", "4", "5", "2", "4", "6", "36"), row(card, 3).subList(0, 11));
		assertEquals("72", row(card, 3).get(21));
		// A stroke cell is tagged by its score against par: 3 on a par 4 is a birdie, and 4 on a
		// par 4 is par.
		assertEquals(HoleType.parScoreCard_Birdie, tag(card, 3, 1));
		assertEquals(HoleType.parScoreCard_par, tag(card, 3, 2));
		assertEquals("1W", row(card, 4).get(1));
		assertEquals(HoleType.fairway_Hit, tag(card, 5, 1));
		assertEquals("2", row(card, 6).get(1));
		assertEquals("36", row(card, 6).get(21));

		// the user's name flips the tee club, fairway and putt rows for the friends' strokes
		left(card, 0).performClick();
		// The toggle drops the three user rows (tee club, fairway, putts) and adds one strokes row
		// per friend. That gives 7 - 3 + 2 = 6 rows here, and 7 for the three-friend round.
		assertEquals(6, ((ViewGroup) card.findViewById(R.id.table_right_linearLayout)).getChildCount());
		assertEquals(List.of("", "4", "5", "5"), row(card, 4).subList(0, 4));
		assertEquals("90", row(card, 5).get(21));
		// The left column follows the same order, so labels 3 and 4 name the two friends.
		assertEquals("李四", left(card, 3).getText().toString());
		assertEquals("王五", left(card, 4).getText().toString());

		Golf_Gradecard three = scorecard(1);
		left(three, 0).performClick();
		assertEquals(7, ((ViewGroup) three.findViewById(R.id.table_right_linearLayout)).getChildCount());
		assertEquals("90", row(three, 6).get(21));
	}

	@Test
	public void aVoiceMarkPlaysItsFileOrDownloadsItFirst() throws Exception {
		GameData round = play("101,102", AppConstants.FAIRWAY_OPTIONS[3]);
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Voice files live at storageDir/gameId/recordKey.amr. Registering MediaInfo lets the
		// shadow player accept both paths, each with a 3000 ms duration.
		String noted = AppConstants.storageDir + "/" + round.gameId + "/" + round.mainPlayer.holes[0].recordKey + ".amr";
		String voiced = AppConstants.storageDir + "/" + round.gameId + "/" + round.mainPlayer.holes[1].recordKey + ".amr";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(noted), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiced), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Golf_Gradecard card = scorecard(0);

		// Hole 1 has a text note and a voice file, and play starts a MediaPlayer on that file.
		cell(card, 0, 1).performClick();
		Dialog mark = ShadowDialog.getLatestDialog();
		assertEquals("沙坑太深", ((TextView) mark.findViewById(R.id.mark_text)).getText().toString());
		mark.findViewById(R.id.play).performClick();
		assertEquals(DataSource.toDataSource(noted), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		mark.findViewById(R.id.close).performClick();

		// With hole 2's file deleted, play asks to download it first. After confirm and the
		// success toast, the file exists and a second MediaPlayer plays it.
		assertTrue(new File(voiced).delete());
		cell(card, 0, 2).performClick();
		Dialog voice = ShadowDialog.getLatestDialog();
		assertEquals("没有文字备忘", ((TextView) voice.findViewById(R.id.mark_text)).getText().toString());
		voice.findViewById(R.id.play).performClick();
		confirm();
		String success = RuntimeEnvironment.getApplication().getString(R.string.golf_gradecard_toast_downloadSuccess);
		waitUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(voiced).exists());
		voice.findViewById(R.id.play).performClick();
		assertEquals(DataSource.toDataSource(voiced), players.get(1).getDataSource());
		voice.findViewById(R.id.close).performClick();
		assertFalse(voice.isShowing());
	}

	@Test
	public void theParRowAddsUpTheHolesPars() throws Exception {
		try {
			// A server change sets hole 1003 to par 4 before courseData loads, so the played round
			// and its scorecard use the new par.
			GolfServer.addChange("3\thole\t1003\t3\tholeName=3\tpar=4\tclubId=1\tcourtId=101\tposition=3\ttees=210,190,170,150,130");
			courseData();
			play("101,102", AppConstants.FAIRWAY_OPTIONS[3]);
		} finally {
			// The server is restarted whether or not the setup above fails.
			GolfServer.stop();
			GolfServer.start();
		}
		Golf_Gradecard card = scorecard(0);
		// With the third hole now par 4, the front nine sums 4+4+4+5+4+4+3+4+5 = 37. The back nine
		// stays 36, so the total is 73.
		assertEquals(List.of("4", "4", "4", "5", "4", "4", "3", "4", "5", "37"), row(card, 2).subList(1, 11));
		assertEquals("36", row(card, 2).get(20));
		assertEquals("73", row(card, 2).get(21));
	}

	@Test
	public void aScorecardOfTheListWithoutItsRoundsOpensEmpty() throws Exception {
		// With the session list cleared, a scorecard opened as if from index 0 of the list has no
		// round to show. Its address stays empty, and its close button still finishes it.
		SessionList.getInstance().sessions = null;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Golf_Gradecard.class)
				.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, true).putExtra(Golf_GradeCard1.EXTRA_INDEX, 0);
		Golf_Gradecard card = Robolectric.buildActivity(Golf_Gradecard.class, intent).setup().get();
		assertEquals("", text(card, R.id.text_address));
		card.closeButton.performClick();
		assertTrue(card.isFinishing());
	}
}
