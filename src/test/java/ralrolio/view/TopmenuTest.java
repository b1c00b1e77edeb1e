/*
 * Checks Topmenu and the screens it opens (About, UserSettings and Userfeedback) against the test
 * server. storeRound puts one finished round and its club straight into the database, giving the
 * home screen and the settings court page a last round to show. Before each test the cached
 * account and session list are dropped, so each screen loads its data afresh. Feedback tests join
 * refreshTask and wait for the progress dialog before reading the list.
 */
package ralrolio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.assertToast;
import static ralrolio.TestSupport.embeddedActivities;
import static ralrolio.TestSupport.home;
import static ralrolio.TestSupport.logIn;
import static ralrolio.TestSupport.newPhone;
import static ralrolio.TestSupport.startServer;
import static ralrolio.TestSupport.startedClass;
import static ralrolio.TestSupport.text;
import static ralrolio.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ralrolio.UI.tool.PreferenceStore;
import ralrolio.UI.tool.ScorePrompts;
import ralrolio.UI.tool.chat.FeedbackMessage;
import ralrolio.database.Club;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.golf.GolfApi;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.session.SessionStore;
import ralrolio.view.grade.Golf_Gradecard;
import ralrolio.view.grade.Golf_score;
import ralrolio.view.grade.TempFileStore;
import ralrolio.view.place.Golf_place;

/** The home menu and the screens it opens: about, settings, feedback, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopmenuTest {

	@Before
	public void server() throws Exception {
		startServer();
		SessionStore.instance = null;
		// The session list is cached in its singleton; nulling it forces a reload from the
		// database.
		SessionList.getInstance().sessions = null;
	}

	/** A finished round of 18 holes of 5 strokes, 2 putts. */
	private static void storeRound() {
		GameData round = new GameData();
		round.gameId = "g1";
		round.courseName = "1";
		round.localStatus = GameData.LOCAL_OK;
		// The round covers sections 101 and 102, which become the club's two courts below.
		round.sectionIndexes = new String[] {"101", "102"};
		for (int i = 0; i < 18; i++) {
			// Hole keys run from 1001 to 1018.
			round.holeKeys[i] = String.valueOf(1001 + i);
			round.mainPlayer.holes[i].score = "4";
			round.mainPlayer.holes[i].wind = "5";
			round.mainPlayer.holes[i].temperature = "2";
		}
		round.mainPlayer.deviceIds = new String[] {"1W", "P"};
		GolfDatabase.insertGame(round);
		Club club = new Club();
		club.clubId = "1";
		club.name = "湖畔高尔夫球会";
		// The club shares the round's section array as its court ids.
		club.courtIds = round.sectionIndexes;
		GolfDatabase.insertClub(club);
	}

	@Test
	public void homeShowsTheLastRoundOpensEachScreenAndResumesAScoring() throws Exception {
		// Starts from the bundled database, which holds no rounds yet.
		GolfDatabase.copyDatabase("Golf.db", RuntimeEnvironment.getApplication());
		Topmenu menu = home();
		// "无" shows before any round is stored, and the scorecard button is refused with a toast.
		assertEquals("无", text(menu, R.id.LastScore));
		menu.findViewById(R.id.TopmenuScorecard).performClick();
		assertToast(R.string.topmenu_toast_noResults);

		storeRound();
		menu = home();
		// 90 is 18 holes times 5, the value each hole keeps in its wind field; the prompt shown is
		// drawn from goodScorePrompts.
		assertEquals("90", text(menu, R.id.LastScore));
		assertTrue(Arrays.asList(ScorePrompts.goodScorePrompts).contains(text(menu, R.id.LastScorePrompt)));
		int[] buttons = {R.id.StartANewRound, R.id.feedback, R.id.About, R.id.ScoreStatistics, R.id.TopmenuAccount, R.id.TopmenuScorecard};
		// Parallel to buttons: each button's click must start the screen at the same index.
		Class<?>[] screens = {Golf_place.class, Userfeedback.class, About.class, GradeList.class, UserSettings.class, Golf_Gradecard.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), startedClass(menu));
		}

		// Once a session is written to the temp store, a new Topmenu resumes that round in
		// Golf_score instead of staying on the menu.
		TempFileStore.writeTempObject(GameSession.getInstance());
		assertEquals(Golf_score.class.getName(), startedClass(Robolectric.buildActivity(Topmenu.class).setup().get()));
	}

	@Test
	public void aboutShowsTheVersionAndOpensSmsAndTheDialer() throws Exception {
		About about = Robolectric.buildActivity(About.class).setup().get();
		// The version line shows the app version, 1.0.
		assertEquals("ver 1.0", text(about, R.id.appNO));
		about.findViewById(R.id.aboutSMS).performClick();
		Intent sms = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS has no recipient; its body mentions Golf.apk.
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("Golf.apk"));
		about.findViewById(R.id.aboutPHONE).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100199", dial.getDataString());
	}

	@Test
	public void settingsSaveTheProfileTheBagAndShowTheLastClub() throws Exception {
		embeddedActivities();
		GolfApi.registerUser("13800000011", "eve", "secret5", "", "深圳", "女", "20");
		logIn("13800000011", "secret5");
		storeRound();
		UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();

		// The three pages are profile, last court and club bag, in that order.
		View profile = (View) settings.pageViews.get(0), court = (View) settings.pageViews.get(1), bag = (View) settings.pageViews.get(2);
		EditText name = (EditText) profile.findViewById(R.id.UserSettingsName);
		name.setText("");
		profile.findViewById(R.id.UserSettingsImageButton).performClick();
		assertToast(R.string.toast_username_null);
		// An empty name is refused with a toast, and the field is put back to the stored name.
		assertEquals("eve", name.getText().toString());
		name.setText("eve2");
		((EditText) profile.findViewById(R.id.UserSettingsCity)).setText("上海");
		profile.findViewById(R.id.UserSettingsImageButton).performClick();
		// The save runs in the background, so the test waits for the stored name to change.
		waitUntil(() -> "eve2".equals(GolfDatabase.loadAccount().userName));
		assertToast(R.string.userInfo_toast_modify_success);
		assertEquals("上海", GolfDatabase.loadAccount().city);
		// Logging in again fills LoginOne.userName and Login.userCity from the server, which shows
		// the change reached it.
		GolfApi.submitLogin("Login", "13800000011", "secret5");
		assertEquals("eve2", LoginOne.userName);
		assertEquals("上海", Login.userCity);

		settings.findViewById(R.id.user_court).performClick();
		// Switching tabs posts work to the main looper, which idle runs.
		shadowOf(Looper.getMainLooper()).idle();
		// The court page names the club of the last stored round.
		assertEquals("湖畔高尔夫球会", ((TextView) court.findViewById(R.id.courtName)).getText().toString());
		assertTrue(court.findViewById(R.id.ChooseCourt).isShown());
		court.findViewById(R.id.ChooseCourt).performClick();
		assertEquals(Golf_place.class.getName(), startedClass(settings));

		settings.findViewById(R.id.user_bag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView clubs = (ExpandableListView) bag.findViewById(R.id.listv);
		// Laying the list out at 360 by 2000 creates its rows, so getChildAt returns views.
		clubs.layout(0, 0, 360, 2000);
		// 1W stays in the default bag, 3W goes out, 7W in
		((ViewGroup) clubs.getChildAt(1)).findViewById(R.id.bag_checkbox).performClick();
		((ViewGroup) clubs.getChildAt(2)).findViewById(R.id.bag_checkbox).performClick();
		((ViewGroup) clubs.getChildAt(4)).findViewById(R.id.bag_checkbox).performClick();
		settings.findViewById(R.id.user_save_bag).performClick();
		// The bag is saved in list order with the newly added club last: 1W kept, 3W removed, 7W
		// appended.
		assertEquals("1W,5W,3i,4i,5i,6i,7i,8i,9i,10i,SW,AW,P,7W", PreferenceStore.getBag(settings));
	}

	@Test
	public void feedbackIsSentAndComesBackFromTheServerAndLongTextIsRefused() throws Exception {
		GolfApi.registerUser("13800000012", "fay", "secret6", "", "", "女", "");
		logIn("13800000012", "secret6");
		Userfeedback feedback = Robolectric.buildActivity(Userfeedback.class).setup().get();
		// Waits for the first load of past feedback before sending.
		feedback.refreshTask.join();
		for (String text : new String[] {"球场数据很准", "果岭图也很清楚"}) {
			feedback.contentEdit.setText(text);
			feedback.findViewById(R.id.feedback_send).performClick();
			// The input field clears once the message has been sent.
			waitUntil(() -> feedback.contentEdit.getText().length() == 0);
			assertToast(R.string.userfeedback_toast_feedbackSuccess);
		}

		// reloaded, they are listed in the order they were sent
		feedback.messages.clear();
		// With messages cleared first, the list can refill only from the server.
		feedback.findViewById(R.id.feedback_update).performClick();
		feedback.refreshTask.join();
		// Joining the task alone does not settle the screen; the test also waits for the progress
		// dialog to close.
		waitUntil(() -> !feedback.progressDialog.isShowing());
		assertEquals(2, feedback.listView.getCount());
		assertEquals("球场数据很准", ((FeedbackMessage) feedback.messages.get(0)).getContent());
		assertEquals("果岭图也很清楚", ((FeedbackMessage) feedback.messages.get(1)).getContent());

		char[] long140 = new char[140];
		Arrays.fill(long140, '字');
		feedback.contentEdit.setText(new String(long140));
		// With the cursor at the end, one more character would make 141; the field refuses it with
		// a toast and keeps 140.
		feedback.contentEdit.setSelection(140);
		feedback.contentEdit.append("字");
		assertToast(R.string.userfeedback_toast_inputTextLimit);
		assertEquals(140, feedback.contentEdit.getText().length());
	}

	@Test
	public void settingsKeepEachPageOnALiveScreenAndTheBagTakesNoFifteenthClub() throws Exception {
		embeddedActivities();
		// A fresh phone for user ida with a phone number, holding the default bag.
		newPhone("ida", "13800000014");
		UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
		int[] shown = {R.id.UserSettingsName, R.id.courtName, R.id.listv};
		for (int i = 0; i < shown.length; i++) {
			// Each page's view belongs to an activity that is still alive.
			assertFalse(((Activity) ((View) settings.pageViews.get(i)).findViewById(shown[i]).getContext()).isDestroyed());
		}

		// the default bag holds 14 clubs: 7W is refused
		settings.findViewById(R.id.user_bag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView clubs = (ExpandableListView) ((View) settings.pageViews.get(2)).findViewById(R.id.listv);
		clubs.layout(0, 0, 360, 2000);
		// The fifth row's checkbox is 7W in the default bag.
		CheckBox club7W = (CheckBox) ((ViewGroup) clubs.getChildAt(4)).findViewById(R.id.bag_checkbox);
		club7W.performClick();
		// The click is refused with the choose-bag dialog, and the box stays unchecked.
		assertEquals(settings.getString(R.string.round_bag_dialog_chooseBag), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(club7W.isChecked());
		settings.findViewById(R.id.user_save_bag).performClick();
		// Saving leaves the default 14 clubs unchanged.
		assertEquals("1W,3W,5W,3i,4i,5i,6i,7i,8i,9i,10i,SW,AW,P", PreferenceStore.getBag(settings));
	}

	@Test
	public void refreshedFeedbackReachesTheListOnlyWithItsNotice() throws Exception {
		GolfApi.registerUser("13800000013", "gil", "secret7", "", "", "男", "");
		logIn("13800000013", "secret7");
		// Sent straight through the API, so the screen finds it on its first load.
		GolfApi.submitFeedback("gil", String.valueOf(System.currentTimeMillis()), "球场数据很准");
		Userfeedback feedback = Robolectric.buildActivity(Userfeedback.class).setup().get();
		feedback.refreshTask.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, feedback.listView.getCount());

		// One millisecond later, so the second message is the newer one.
		GolfApi.submitFeedback("gil", String.valueOf(System.currentTimeMillis() + 1), "果岭图也很清楚");
		feedback.findViewById(R.id.feedback_update).performClick();
		feedback.refreshTask.join();
		// laid out again before the reload's notice arrives, the list still matches what it was told
		feedback.listView.layout(0, 0, 480, 800);
		waitUntil(() -> !feedback.progressDialog.isShowing());
		// After the reload, both messages are listed.
		assertEquals(2, feedback.listView.getCount());
	}
}
