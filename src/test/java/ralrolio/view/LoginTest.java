/*
 * Runs the start-up screens against the test server. Login and LoginOne choose between the login
 * form, the guide and the menu from the stored account and flags, and LoginOne first asks the
 * server about the client version. Register and ResetPassword send their forms, and GuideActivity
 * pages by swipe. Accounts are made through GolfApi.registerUser or the Register screen. Results
 * are read from started intents, toasts and GolfDatabase.loadAccount.
 */
package ralrolio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.assertToast;
import static ralrolio.TestSupport.confirm;
import static ralrolio.TestSupport.logIn;
import static ralrolio.TestSupport.startServer;
import static ralrolio.TestSupport.startedClass;
import static ralrolio.TestSupport.type;
import static ralrolio.TestSupport.waitUntil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.GolfDatabase;
import ralrolio.golf.GolfApi;
import ralrolio.session.SessionStore;
import ralrolio.view.guide.GuideActivity;

/** Start, log in, LoginOne's update check, register, reset password and the guide, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void server() throws Exception {
		startServer();
		// Clearing the cached account makes each test read it anew.
		SessionStore.instance = null;
	}

	@Test
	public void firstStartShowsTheFormLoginOpensTheGuideAndTheNextStartTheMenu() throws Exception {
		GolfApi.registerUser("13800000001", "amy", "secret1", "amy@mail.com", "深圳", "女", "12");
		// the login field takes the user name as well as the phone
		Login login = logIn("amy", "secret1");
		// A successful login leaves Golf.db in place on the phone.
		assertTrue(login.getDatabasePath("Golf.db").exists());
		// A first login goes to the guide, not the menu.
		assertEquals(GuideActivity.class.getName(), startedClass(login));
		assertToast(R.string.login_toast_success);
		SessionStore account = SessionStore.getInstance();
		assertEquals("amy", account.userName);
		assertEquals("secret1", account.password);
		// Phone, city and handicap come from the server's account, since only the name and
		// password were typed.
		assertEquals("13800000001", account.phone);
		assertEquals("深圳", account.city);
		assertEquals("12", account.handicap);

		// A second launch of Login finds the stored account, skips the form and closes itself.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(Topmenu.class.getName(), startedClass(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void wrongPasswordAndEmptyPhoneAreRefused() throws Exception {
		GolfApi.registerUser("13800000002", "bob", "secret2", "", "", "男", "");
		Login login = logIn("13800000002", "secret9");
		// This text is the server's answer, shown as it is.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		login = logIn("", "secret2");
		assertToast(R.string.toast_username_null);
		// The empty field is refused before any request starts, so no progress dialog is ever
		// created.
		assertNull(login.progressDialog);
	}

	/** LoginOne with the client version v: returns the update dialog, null when none shows. */
	private static LoginOne loginOne(String version) throws Exception {
		// The client version is swapped only for this launch; finally restores it even if building
		// the activity throws.
		GolfApi.versionNumber = version;
		try {
			LoginOne one = Robolectric.buildActivity(LoginOne.class).setup().get();
			// Waits for the version check to end before the caller inspects the screen.
			waitUntil(() -> !one.progressDialog.isShowing());
			return one;
		} finally {
			GolfApi.versionNumber = AppConstants.version;
		}
	}

	@Test
	public void loginOneFollowsTheClientUpdateAnswer() throws Exception {
		// current: straight to the form
		LoginOne one = loginOne("1.0");
		// "1.0" is the version the server serves, so the form shows with no dialog.
		assertTrue(one.findViewById(R.id.LoginButton).isShown());

		// a newer client exists: offered; "cancel" goes on to the form
		one = loginOne("0.9");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本是否升级", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the work posted by the button click complete.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(one.findViewById(R.id.LoginButton).isShown());

		// "confirm" opens the download page, then the form
		one = loginOne("0.9");
		confirm();
		// With the offer accepted, the next started activity is a VIEW intent for the download
		// page.
		Intent download = shadowOf(one).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The page link carries the server's current version, 1.0.
		assertTrue(download.getDataString().endsWith("golf/client.html?version=1.0"));
		assertTrue(one.findViewById(R.id.LoginButton).isShown());

		// no longer served: the update is required, no cancel
		one = loginOne("0.5");
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("旧版本即将停止服务，请升级客户端", shadowOf(forced).getMessage().toString());
		// The forced dialog hides its negative button, so it cannot be dismissed that way.
		assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
	}

	/** Register, started by intent; fills it in and sends it. */
	private static Register register(Intent intent, String phone, String name) throws Exception {
		// The intent may be null, as in the second call below, which builds Register without one.
		Register register = Robolectric.buildActivity(Register.class, intent).setup().get();
		type(register, R.id.RegisterPhone, phone);
		type(register, R.id.UserName, name);
		type(register, R.id.RegisterPassword, "secret3");
		type(register, R.id.ConfirmPassword, "secret3");
		type(register, R.id.RegisterEmail, "cat@mail.com");
		type(register, R.id.RegisterCity, "广州");
		// RegisterAlmost holds the handicap, read back as "18".
		type(register, R.id.RegisterAlmost, "18");
		register.findViewById(R.id.RegisterImageButton).performClick();
		waitUntil(() -> !register.progressDialog.isShowing());
		return register;
	}

	@Test
	public void registerStoresTheAccountAndATakenPhoneIsRefused() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.Register).performClick();
		// The Register screen is built from the intent that Login's Register button started.
		Register register = register(shadowOf(login).getNextStartedActivity(), "13800000003", "cat");
		assertEquals(GuideActivity.class.getName(), startedClass(register));
		SessionStore account = GolfDatabase.loadAccount();
		assertEquals("cat", account.userName);
		assertEquals("secret3", account.password);
		assertEquals("13800000003", account.phone);
		assertEquals("cat@mail.com", account.email);
		assertEquals("广州", account.city);
		// Gender was never typed, so "男" is what the form sends by default.
		assertEquals("男", account.gender);
		assertEquals("18", account.handicap);
		// The new account logs in at the server, which answers 0.
		assertEquals(0, GolfApi.submitLogin("Login", "13800000003", "secret3"));

		// Same phone under a different name: the server refuses it, the toast shows and no screen
		// starts.
		register = register(null, "13800000003", "cat2");
		assertToast(R.string.register_toast_phoneAlreadyRegistered);
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void eachLauncherTakesTheLoginTheOtherStores() throws Exception {
		// LoginOne's flag (the app version): Login opens the menu
		GolfApi.registerUser("13800000006", "gus", "secret6", "", "", "女", "");
		LoginOne one = loginOne("1.0");
		type(one, R.id.phone, "13800000006");
		type(one, R.id.Password, "secret6");
		one.findViewById(R.id.LoginButton).performClick();
		LoginOne sent = one;
		waitUntil(() -> !sent.progressDialog.isShowing());
		// LoginOne's successful login opens the guide.
		assertEquals(GuideActivity.class.getName(), startedClass(one));
		// A later Login launch reads what LoginOne stored and opens the menu.
		assertEquals(Topmenu.class.getName(), startedClass(Robolectric.buildActivity(Login.class).setup().get()));
	}

	@Test
	public void loginOneTakesTheLoginRegisterStores() throws Exception {
		// Register's and Login's flag "1": LoginOne opens the menu and keeps the database
		LoginOne one = loginOne("1.0");
		one.findViewById(R.id.Register).performClick();
		// Registering from LoginOne stores the account and the flag that the next LoginOne launch
		// acts on.
		register(shadowOf(one).getNextStartedActivity(), "13800000005", "hal");
		one = loginOne("1.0");
		// The relaunch opens the menu straight away, and the stored account still names hal.
		assertEquals(Topmenu.class.getName(), startedClass(one));
		assertEquals("hal", GolfDatabase.loadAccount().userName);
	}

	@Test
	public void resetPasswordThenLogInWithTheNewOne() throws Exception {
		GolfApi.registerUser("13800000004", "dan", "secret4", "", "", "男", "");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.ForgetPassword).performClick();
		ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
		type(reset, R.id.ResetPhone, "13800000004");
		type(reset, R.id.ResetPassword, "newpass4");
		type(reset, R.id.ConfirmPassword, "newpass4");
		reset.findViewById(R.id.ResetButton).performClick();
		// The screen finishes itself once the server accepts the new password.
		waitUntil(() -> reset.isFinishing());
		assertToast(R.string.resetPassword_toast_modify_success);

		// The new password gets through and reaches the guide.
		assertEquals(GuideActivity.class.getName(), startedClass(logIn("13800000004", "newpass4")));
	}

	private static void swipeLeft(View view) {
		// One touch gesture from x = 300 to x = 20 at a fixed y = 100 over 300 ms: a left drag of
		// 280 pixels in two moves.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 20, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 100, 0));
		// Idling the main looper runs the scroll and any page change posted by the gesture.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int dotColor(View dot) {
		// Reads the fill colour of the drawable that the dot currently shows for its state.
		return ((GradientDrawable) ((ImageView) dot).getDrawable().getCurrent()).getColor().getDefaultColor();
	}

	@Test
	public void guidePagesThenTheMenu() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		View pages = guide.findViewById(R.id.ScrollLayout);
		swipeLeft(pages);
		// Two swipes reach the third page.
		swipeLeft(pages);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.llayout);
		// The current page's dot is disabled and coloured apart from the first dot.
		assertFalse(dots.getChildAt(2).isEnabled());
		assertNotEquals(dotColor(dots.getChildAt(0)), dotColor(dots.getChildAt(2)));
		// No screen starts while pages remain.
		assertNull(shadowOf(guide).getNextStartedActivity());
		swipeLeft(pages);
		// A swipe past the last page opens the menu and closes the guide.
		assertEquals(Topmenu.class.getName(), startedClass(guide));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void aKnownUserWhoseDatabaseLacksTheVersionRowStartsOnTheMenu() throws Exception {
		// the phone keeps the current version as its guide version, as an earlier build stored it
		GolfDatabase.copyDatabase("Golf.db", RuntimeEnvironment.getApplication());
		// Emptying system_info removes the stored version row.
		GolfDatabase.execStatements(new String[] {"DELETE FROM system_info"});
		RuntimeEnvironment.getApplication().getSharedPreferences("preference", 0).edit()
				.putString("isfirst", "1").putString("isguide", AppConstants.version).commit();
		assertEquals(Topmenu.class.getName(), startedClass(Robolectric.buildActivity(Login.class).setup().get()));
	}
}
