/*
 * Exercises GradeList through the image on each row and the dialog that image opens. Rounds are
 * played with TestSupport.play while the test server is up or down, then uploaded, downloaded
 * back, deleted or fetched from history through GradeHistory. Checks read the list's rows, its
 * progress dialog and the database. They wait with waitUntil for the background work each dialog
 * starts.
 */
package ralrolio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.assertToast;
import static ralrolio.TestSupport.confirm;
import static ralrolio.TestSupport.newPhone;
import static ralrolio.TestSupport.play;
import static ralrolio.TestSupport.roundList;
import static ralrolio.TestSupport.waitUntil;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;
import ralrolio.files.FileUtil;
import ralrolio.golf.GolfApi;
import ralrolio.golf.GolfXmlParser;
import ralrolio.server.GolfServer;
import ralrolio.session.GameSession;

/** The round list and the history restore, from the home menu, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GradeListTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts from a fresh phone for user "lister"; the history test switches to
		// another user.
		newPhone("lister");
	}

	static View row(GradeList list, int i) {
		// getChildAt counts only rows currently laid out, so index 0 is the top row on screen.
		return list.gradeListView.getChildAt(i);
	}

	static String site(GradeList list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.MygradeSite)).getText().toString();
	}

	static View mark(GradeList list, int i) {
		// In these tests the image shows for a round not yet in step with the server and hides
		// once it is.
		return row(list, i).findViewById(R.id.MyGradeImage);
	}

	static void press(int button) {
		// Clicks a button in whichever dialog opened last, here the one the row image opened.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void roundsShowNewestFirstAndAreUploadedAndDownloadedBack() throws Exception {
		// With the server down, the first round is kept only on the phone, so it stays unsynced.
		GolfServer.stop();
		GameData offline = play("101,102", AppConstants.FAIRWAY_OPTIONS[3]);
		GolfServer.start();
		GameData online = play("102,101", AppConstants.FAIRWAY_OPTIONS[3]);

		GradeList list = roundList();
		assertEquals(2, list.gradeListView.getCount());
		// Newest first: the round played second, on sections 102 then 101, heads the list.
		assertEquals("B场,A场", site(list, 0));
		assertEquals("A场,B场", site(list, 1));
		assertEquals(View.INVISIBLE, mark(list, 0).getVisibility());
		assertEquals(View.VISIBLE, mark(list, 1).getVisibility());
		// The server holds nothing for the offline round yet, so parsing its download yields null.
		assertNull(GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("lister", offline.gameId)));

		mark(list, 1).performClick();
		press(R.id.dialog_upload);
		// Waits for the upload to finish: the selected round marked UPLOADED and its progress
		// dialog closed.
		waitUntil(() -> GameData.UPLOADED.equals(list.selectedRecord.netStatus) && !list.progressDialog.isShowing());
		assertEquals("A场,B场", site(list, 1));
		assertEquals(View.INVISIBLE, mark(list, 1).getVisibility());
		assertEquals(offline.date, GolfXmlParser.parseGolf(GolfApi.downloadSingleScore("lister", offline.gameId)).toRoundData().date);
		// The recording of the first hole reached the server along with the score.
		assertTrue(GolfApi.downloadVideo("lister", offline.gameId, offline.mainPlayer.holes[0].recordKey));

		// a local change: the phone's copy of the online round is lost, as a failed local save leaves it
		GolfDatabase.updateRows(GolfDatabase.gameTable, "islocalok = '0', date = '2000/01/01'", "gameid = '" + online.gameId + "'");
		GradeList again = roundList();
		// The round whose local copy was marked lost shows the image again, at the top row.
		assertEquals(View.VISIBLE, mark(again, 0).getVisibility());
		mark(again, 0).performClick();
		press(R.id.dialog_download);
		waitUntil(() -> !again.progressDialog.isShowing());
		// Read straight from the database, the downloaded round has its original date and LOCAL_OK
		// status back.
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
		GradeList list = roundList();
		// Two passes, each deleting the top row: the count drops to 1, then to 0.
		for (int left = 1; left >= 0; left--) {
			mark(list, 0).performClick();
			press(R.id.dialog_delete);
			confirm();
			assertEquals(left, list.gradeListView.getCount());
		}
		assertToast(R.string.gradeList_toast_tipNoResult);
		// With no rows left, loadGames returns null rather than an empty array.
		assertNull(GolfDatabase.loadGames(-1, "time", null));
		assertEquals(0, roundList().gradeListView.getCount());
	}

	@Test
	public void historyRestoresTheRecentRoundsThePhoneLacks() throws Exception {
		newPhone("historian");
		GameData a = play("101,102", AppConstants.FAIRWAY_OPTIONS[3], "李四");
		GameData b = play("102,101", AppConstants.FAIRWAY_OPTIONS[3]);
		GameData c = play("101,102", AppConstants.FAIRWAY_OPTIONS[3], "王五", "赵六");
		// A second newPhone for the same user empties the phone, while the server keeps all three
		// rounds.
		newPhone("historian");
		GameData kept = b;
		// Only round b is put back locally, so the history must restore a and c and leave b alone.
		kept.localStatus = GameData.LOCAL_OK;
		GolfDatabase.insertGame(kept);

		GradeList list = roundList();
		list.findViewById(R.id.gradelist_history).performClick();
		// GradeHistory is built from the intent that the history button started.
		GradeHistory history = Robolectric.buildActivity(GradeHistory.class, shadowOf(list).getNextStartedActivity()).setup().get();
		waitUntil(() -> !history.progressDialog.isShowing());
		history.findViewById(R.id.history_60).performClick();
		// The first confirm accepts the restore; the second answers the dialog shown once the
		// download ends.
		confirm();
		waitUntil(() -> !history.progressDialog.isShowing());
		confirm();

		GameSession[] rounds = GolfDatabase.loadGames(-1, "time", null);
		assertEquals(3, rounds.length);
		// Restored rounds come back in newest-first order: c, then b, then a.
		assertEquals(c.gameId, rounds[0].getRecord().gameId);
		assertEquals(b.gameId, rounds[1].getRecord().gameId);
		assertEquals(a.gameId, rounds[2].getRecord().gameId);
		assertEquals("王五", ((PlayerInfo) rounds[0].getRecord().playerInfos.get("王五")).name);
		// Extra players' names and hole data come back too, not only the main player's.
		assertEquals("5", ((PlayerData) rounds[0].getRecord().playerData.get("赵六")).holes[2].wind);
		history.findViewById(R.id.history_return).performClick();
		GradeList shown = Robolectric.buildActivity(GradeList.class, shadowOf(history).getNextStartedActivity()).setup().get();
		waitUntil(() -> !shown.progressDialog.isShowing());
		assertEquals(3, shown.gradeListView.getCount());
	}

	@Test
	public void aRoundWhoseVoiceFilesAreGoneEndsItsUploadWithAPromptWhenTheServerIsDown() throws Exception {
		GameData round = play("101,102", AppConstants.FAIRWAY_OPTIONS[3]);
		// the score reached the server, its voice files did not, and the phone has lost them since
		GolfDatabase.updateRows(GolfDatabase.gameTable, "isnetok = '" + GameData.SAVED + "'", "gameid = '" + round.gameId + "'");
		// Deleting the round's folder under storageDir removes its voice files from the phone.
		FileUtil.deleteDirectory(AppConstants.storageDir + "/" + round.gameId);
		GradeList list = roundList();
		mark(list, 0).performClick();
		// The server goes down only after the dialog is open; finally brings it back so the next
		// test has it.
		GolfServer.stop();
		try {
			press(R.id.dialog_upload);
			waitUntil(() -> !list.progressDialog.isShowing());
			// The message appears in the list's prompt line, not in a toast.
			assertEquals(list.getString(R.string.gradeList_client_error_Contact_customer_service), list.promptText.getText().toString());
		} finally {
			GolfServer.start();
		}
	}
}
