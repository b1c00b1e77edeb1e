/*
 * Robolectric tests that drive the friend screens end to end: the playing-group page, the players
 * host with its embedded saved list, new-player form and contacts tab, and what each action leaves
 * in GolfDatabase and in the GameSession record. setUp prepares a phone user, course data, a round
 * on two courts and three saved players, so every test starts from the same state. Tests move
 * between screens by reading the intent the last activity started and building the next activity
 * from it, so the order of clicks matters. The nested provider serves a fixed contact list once it
 * is registered under the contacts authority.
 */
package ralrolio.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.assertToast;
import static ralrolio.TestSupport.confirm;
import static ralrolio.TestSupport.courseData;
import static ralrolio.TestSupport.embeddedActivities;
import static ralrolio.TestSupport.newPhone;
import static ralrolio.TestSupport.newRound;
import static ralrolio.TestSupport.startedClass;
import static ralrolio.TestSupport.waitUntil;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.PlayerInfo;
import ralrolio.session.GameSession;
import ralrolio.view.R;
import ralrolio.view.grade.Golf_score;

@RunWith(RobolectricTestRunner.class)
public class SetupFriendTest {

	/** The phone's contacts: 李四 (+86 number, no email) and 王五 (an email). */
	public static class Contacts extends ContentProvider {
		/** The e-mail cursors handed out */
		static List<Cursor> emailCursors = new ArrayList<Cursor>();

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query except the e-mail one gets the same two phone rows, whatever its URI,
		 * projection or selection. An e-mail query gets a row only for contact 2. Each e-mail
		 * cursor is kept so a test can check that the caller closed it.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
				MatrixCursor emails = new MatrixCursor(new String[] {"contact_id", "data1"});
				// The selection is matched as an exact string, so a caller that phrases it
				// differently gets an empty cursor.
				if (selection.equals("contact_id = 2"))
					emails.addRow(new Object[] {"2", "wangwu@example.com"});
				// The cursor is recorded even when it is empty, so the count in emailCursors
				// equals the number of e-mail queries made.
				emailCursors.add(emails);
				return emails;
			}
			MatrixCursor phones = new MatrixCursor(new String[] {"_id", "display_name", "data1", "photo_id", "contact_id", "sort_key"});
			// The first number carries a country prefix and the second does not; the contacts test
			// expects the list to show the first one without its prefix.
			phones.addRow(new Object[] {"1", "李四", "+8613900000001", null, "1", "LI 李 SI 四"});
			phones.addRow(new Object[] {"2", "王五", "13900000002", null, "2", "WANG 王 WU 五"});
			return phones;
		}

		/**
		 * The write methods and getType do nothing; the tests only read contacts.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		embeddedActivities();
		newPhone("golfer", "13800000000");
		courseData();
		// The round's court ids come in this order; the start step of the first test expects hole
		// record keys from 1001 at index 0 up to 1018 at index 17.
		newRound("101,102");
		// The players are inserted in the order a1, a2, a3, and tests rely on the saved list
		// keeping that order. For example, position 1 of the saved list picks a2, and deleting
		// position 0 removes a1.
		savePlayer("a1", "赵六");
		savePlayer("a2", "钱七");
		savePlayer("a3", "孙八");
	}

	/**
	 * Gives the player the phone "139" plus the id and the table name "score" plus the id, then
	 * creates that table. For example, a1 gets table scorea1, which the edit test checks is kept.
	 */
	private static void savePlayer(String id, String name) {
		PlayerInfo player = new PlayerInfo();
		player.id = id;
		player.name = name;
		player.phone = "139" + id;
		player.tableName = "score" + id;
		GolfDatabase.insertPlayer(player);
		GolfDatabase.createScoreTable(id);
	}

	/** The activity the last one started, built and shown. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the previous activity started a different screen.
		// getNextStartedActivity removes the intent it returns, so each call reads the next
		// started screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The row view at position, as the list shows it. */
	private static View row(ListView list, int position) {
		// The row is built fresh with no convertView, so a test can click buttons inside it
		// without the ListView laying out its children.
		return list.getAdapter().getView(position, null, list);
	}

	/** The names the playing group's list shows. */
	private static List<String> names(FriendHomePage home) {
		ListView list = (ListView) home.findViewById(R.id.friend_home_listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add((String) ((Map) list.getAdapter().getItem(i)).get("name"));
		return names;
	}

	@Test
	public void playingGroupTakesUpToThreePlayersAndStartsScoring() throws Exception {
		// With nobody chosen yet, the header shows the user set up in setUp and all three slots
		// show default names.
		FriendHomePage home = Robolectric.setupActivity(FriendHomePage.class);
		assertEquals("golfer", ((TextView) home.findViewById(R.id.friend_home_textName)).getText().toString());
		assertEquals(Arrays.asList("高尔夫球手1", "高尔夫球手2", "高尔夫球手3"), names(home));

		// A saved player from the list.
		ListView homeList = (ListView) home.findViewById(R.id.friend_home_listview);
		// Clicking a row opens the players host. Choosing position 1 of the saved list (a2,
		// inserted second) fills the first slot and goes back to the group page.
		shadowOf(homeList).performItemClick(0);
		Golf_friend_main players = next(home, Golf_friend_main.class);
		// The host embeds its tabs as child activities, which are looked up by the tags "normal",
		// "new" and "contacts".
		Golf_friend_normal saved = (Golf_friend_normal) players.getLocalActivityManager().getActivity("normal");
		shadowOf(saved.friendListView).performItemClick(1);
		home = next(players, FriendHomePage.class);
		assertEquals(Arrays.asList("钱七", "高尔夫球手2", "高尔夫球手3"), names(home));

		// Two new players, each saved with its own score table.
		for (String name : new String[] {"周九", "吴十"}) {
			// The add button of row 2 opens the host each time. Each new player still fills the
			// next empty slot, so the two new names land in slots 1 and 2.
			row((ListView) home.findViewById(R.id.friend_home_listview), 2).findViewById(R.id.friend_item_add).performClick();
			players = next(home, Golf_friend_main.class);
			players.findViewById(R.id.friend_new).performClick();
			Golf_friend_new form = (Golf_friend_new) players.getLocalActivityManager().getActivity("new");
			((EditText) form.findViewById(R.id.add_friend_Name)).setText(name);
			((EditText) form.findViewById(R.id.add_friend_Phone)).setText("13700000000");
			form.findViewById(R.id.add_friend_Button).performClick();
			// The new player is found by name, and its tableName must name a table that exists.
			PlayerInfo player = GolfDatabase.loadPlayers("playername = '" + name + "'", "-1")[0];
			assertTrue(GolfDatabase.tableExists(player.tableName));
			home = next(players, FriendHomePage.class);
		}
		assertEquals(Arrays.asList("钱七", "周九", "吴十"), names(home));

		// A fourth is refused (the only way to the saved list now is through a player's details).
		row((ListView) home.findViewById(R.id.friend_home_listview), 0).findViewById(R.id.friend_item_edit).performClick();
		players = next(home, Golf_friend_main.class);
		players.findViewById(R.id.friend_record).performClick();
		saved = (Golf_friend_normal) players.getLocalActivityManager().getActivity("normal");
		// Picking any saved player now only shows the limit toast, and the record still holds
		// three ids.
		shadowOf(saved.friendListView).performItemClick(0);
		assertToast(R.string.golf_friend_new_toast_threeBallFriend);
		assertEquals(3, GameSession.getInstance().getRecord().playerIds.size());

		// Remove one.
		shadowOf((ListView) home.findViewById(R.id.friend_home_listview)).performItemClick(1);
		confirm();
		assertEquals(Arrays.asList("钱七", "吴十", "高尔夫球手3"), names(home));

		// Start: scoring opens on the round's holes.
		home.findViewById(R.id.friendStart).performClick();
		assertEquals(Golf_score.class.getName(), startedClass(home));
		GameData round = GameSession.getInstance().getRecord();
		assertEquals(round.gameId + "_1001_0", round.mainPlayer.holes[0].recordKey);
		assertEquals(round.gameId + "_1018_17", round.mainPlayer.holes[17].recordKey);
	}

	@Test
	public void editingAPlayerOfTheGroupSavesIt() throws Exception {
		// a1 is already in the session, so row 0's edit button opens the host on the form, filled
		// from that player.
		GameSession.getInstance().addPlayer(GolfDatabase.loadPlayers("playerid = 'a1'", "-1")[0]);
		FriendHomePage home = Robolectric.setupActivity(FriendHomePage.class);
		row((ListView) home.findViewById(R.id.friend_home_listview), 0).findViewById(R.id.friend_item_edit).performClick();
		Golf_friend_main players = next(home, Golf_friend_main.class);
		Golf_friend_new form = (Golf_friend_new) players.getLocalActivityManager().getActivity("new");
		EditText name = (EditText) form.findViewById(R.id.add_friend_Name);
		assertEquals("赵六", name.getText().toString());
		name.setText("赵六一");
		// Saving keeps the player id and its table name, and changes only the name, both in the
		// database and in the group list.
		form.findViewById(R.id.add_friend_Button).performClick();

		PlayerInfo player = GolfDatabase.loadPlayers("playerid = 'a1'", "-1")[0];
		assertEquals("赵六一", player.name);
		assertEquals("scorea1", player.tableName);
		assertEquals(Arrays.asList("赵六一", "高尔夫球手2", "高尔夫球手3"), names(next(players, FriendHomePage.class)));
	}

	@Test
	public void newPlayerFormRefusesAMissingPhoneABadEmailAndASavedName() throws Exception {
		// The host is opened directly, with nobody in the session record.
		Golf_friend_main players = Robolectric.setupActivity(Golf_friend_main.class);
		players.findViewById(R.id.friend_new).performClick();
		Golf_friend_new form = (Golf_friend_new) players.getLocalActivityManager().getActivity("new");
		((EditText) form.findViewById(R.id.add_friend_Name)).setText("钱七");
		// Checks run in this order: a missing phone is refused first, then a malformed e-mail, and
		// only then a name that is already saved.
		form.findViewById(R.id.add_friend_Button).performClick();
		assertToast(R.string.golf_friend_new_toast_phone);
		((EditText) form.findViewById(R.id.add_friend_Phone)).setText("13700000000");
		((EditText) form.findViewById(R.id.add_friend_Email)).setText("qian qi@example");
		form.findViewById(R.id.add_friend_Button).performClick();
		assertToast(R.string.toast_email_formatError);
		((EditText) form.findViewById(R.id.add_friend_Email)).setText("");
		form.findViewById(R.id.add_friend_Button).performClick();
		// The duplicate toast puts the name in front of a string resource. Nothing is inserted and
		// nobody joins the record.
		assertEquals("钱七" + form.getString(R.string.golf_friend_new_toast_friendAlreadyExistsList), ShadowToast.getTextOfLatestToast());
		assertEquals(1, GolfDatabase.loadPlayers("playername = '钱七'", "-1").length);
		assertEquals(0, GameSession.getInstance().getRecord().playerIds.size());
	}

	@Test
	public void savedPlayersAreSearchedAndSoftDeleted() throws Exception {
		Golf_friend_main players = Robolectric.setupActivity(Golf_friend_main.class);
		Golf_friend_normal saved = (Golf_friend_normal) players.getLocalActivityManager().getActivity("normal");
		// Typing a filter narrows the saved list to the one matching name, and the clear button
		// brings back all three.
		saved.searchEdit.setText("钱");
		assertEquals(1, saved.friendListView.getAdapter().getCount());
		saved.clearSearchButton.performClick();
		assertEquals(3, saved.friendListView.getAdapter().getCount());

		// Deleting row 0 (a1) marks it with isWork "-1" instead of removing it, and a newly opened
		// host still leaves it out of the list.
		row(saved.friendListView, 0).findViewById(R.id.friend_delete).performClick();
		confirm();
		assertEquals(2, saved.friendListView.getAdapter().getCount());
		assertEquals("-1", GolfDatabase.loadPlayers("playerid = 'a1'", "-1")[0].isWork);
		players = Robolectric.setupActivity(Golf_friend_main.class);
		saved = (Golf_friend_normal) players.getLocalActivityManager().getActivity("normal");
		assertEquals(2, saved.friendListView.getAdapter().getCount());
	}

	@Test
	public void pickingAContactFillsTheNewPlayerForm() throws Exception {
		// emailCursors is static, so it is cleared first to count only this test's queries.
		Contacts.emailCursors.clear();
		// Registering under ContactsContract.AUTHORITY routes the app's contact queries to the
		// Contacts provider above.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Golf_friend_main main = Robolectric.setupActivity(Golf_friend_main.class);
		main.findViewById(R.id.friend_contacts).performClick();
		Golf_friend_contacts contacts = (Golf_friend_contacts) main.getLocalActivityManager().getActivity("contacts");
		shadowOf(contacts).setParent(main);
		// The contacts load asynchronously behind a progress dialog, so the test waits until the
		// adapter exists and the dialog is gone.
		waitUntil(() -> contacts.contactsAdapter != null && !contacts.progressDialog.isShowing());
		assertEquals(2, contacts.listView.getAdapter().getCount());
		assertEquals("13900000001", ((ContentValues) contacts.listView.getAdapter().getItem(0)).getAsString("number"));

		// The letter bar gets a 200-pixel-tall frame, so a touch at y 150 lands three quarters of
		// the way down, where the test expects the letter "W".
		contacts.letterBar.layout(0, 0, 30, 200);
		contacts.letterBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 150, 0));
		assertEquals("W", contacts.letterOverlay.getText().toString());
		assertEquals(View.VISIBLE, contacts.letterOverlay.getVisibility());

		// Picking the second contact makes exactly one e-mail query and closes that cursor. It
		// then fills the form's name, phone and e-mail fields.
		shadowOf(contacts.listView).performItemClick(1);
		assertEquals(1, Contacts.emailCursors.size());
		assertTrue(Contacts.emailCursors.get(0).isClosed());
		Golf_friend_new form = (Golf_friend_new) main.getLocalActivityManager().getActivity("new");
		assertEquals("王五", ((EditText) form.findViewById(R.id.add_friend_Name)).getText().toString());
		assertEquals("13900000002", ((EditText) form.findViewById(R.id.add_friend_Phone)).getText().toString());
		assertEquals("wangwu@example.com", ((EditText) form.findViewById(R.id.add_friend_Email)).getText().toString());
	}

	/** Saves saved player a1 (赵六) from its detail in the saved list, its city changed; the screen the save opens. */
	private static Intent editFromSavedList(String city) {
		Golf_friend_main players = Robolectric.setupActivity(Golf_friend_main.class);
		Golf_friend_normal saved = (Golf_friend_normal) players.getLocalActivityManager().getActivity("normal");
		// The started intent is read from the host, so the embedded list is first given the host
		// as its parent.
		shadowOf(saved).setParent(players);
		row(saved.friendListView, 0).findViewById(R.id.friend_edit).performClick();
		Golf_friend_new form = (Golf_friend_new) players.getLocalActivityManager().getActivity("new");
		assertEquals("赵六", ((EditText) form.findViewById(R.id.add_friend_Name)).getText().toString());
		((EditText) form.findViewById(R.id.add_friend_City)).setText(city);
		form.findViewById(R.id.add_friend_Button).performClick();
		// The save is checked in the database before the started screen is read.
		assertEquals(city, GolfDatabase.loadPlayers("playerid = 'a1'", "-1")[0].city);
		return shadowOf(players).getNextStartedActivity();
	}

	@Test
	public void aGroupPlayerEditedFromTheSavedListIsSavedAndTheGroupShows() throws Exception {
		GameSession session = GameSession.getInstance();
		session.addPlayer(GolfDatabase.loadPlayers("playerid = 'a1'", "-1")[0]);
		// the name is kept: the player is not taken for a second 赵六
		assertEquals(FriendHomePage.class.getName(), editFromSavedList("杭州").getComponent().getClassName());

		// three in the group: editing one of them adds nobody
		session.addPlayer(GolfDatabase.loadPlayers("playerid = 'a2'", "-1")[0]);
		session.addPlayer(GolfDatabase.loadPlayers("playerid = 'a3'", "-1")[0]);
		assertEquals(FriendHomePage.class.getName(), editFromSavedList("苏州").getComponent().getClassName());
		// After both edits the record still holds a1, a2 and a3 in the order they were added, and
		// no id appears twice.
		assertEquals(Arrays.asList("a1", "a2", "a3"), session.getRecord().playerIds);
	}
}
