/*
 * Runs the login screen and, for a returning user, the version check that decides whether data
 * must be updated before the menu opens. onCreate reads the first-run flag. A null or "0" flag
 * copies the bundled Golf.db and shows the form. Any other flag compares the stored version with
 * the app_version resource and either opens Topmenu or runs a DataLoader, whose result arrives in
 * onLoaded, which records the new version and posts a "req" code to the handler. The login button
 * validates the fields and hands them to LoginRunnable on a new thread; saveLoginInfo reads the
 * static fields, so initViews must have run first.
 */
package ralrolio.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.UI.tool.PreferenceStore;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.bean.UserInfo;
import ralrolio.database.GolfDatabase;
import ralrolio.database.KeyValuePair;
import ralrolio.loader.DataLoader;
import ralrolio.loader.LoadListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Login extends Activity implements View.OnClickListener,LoadListener {

	private String loginFlag = "0";
	/**
	 * Static so that the static saveLoginInfo can read the password; it points at the views of the
	 * instance that last ran initViews.
	 */
	private static EditText phoneEdit;
	static EditText passwordEdit;
	public static ImageButton loginButton;
	TextView registerLink, forgetPasswordLink;
	ProgressDialog progressDialog;
	/**
	 * Read here only by saveLoginInfo, which copies them into the saved UserInfo.
	 */
	public static String deviceId, osVersion, appChannel, imei, macAddress,
			deviceModel;
	/** The profile the server sends at login (GolfXmlParser.parseUser) */
	public static String userCity;
	/**
	 * Created when the activity is constructed, so it is bound to the looper of that thread;
	 * onLoaded posts its result code here.
	 */
	Handler handler = new LoginHandler(this);

	/**
	 * Must run after setContentView(R.layout.login), since findViewById only finds views in the
	 * inflated layout; onCreate calls it only on the first-run path.
	 */
	final void initViews() {

		phoneEdit = (EditText) findViewById(R.id.phone);
		passwordEdit = (EditText) findViewById(R.id.Password);
		loginButton = (ImageButton) findViewById(R.id.LoginButton);
		registerLink = (TextView) findViewById(R.id.Register);
		forgetPasswordLink = (TextView) findViewById(R.id.ForgetPassword);

		loginButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		forgetPasswordLink.setOnClickListener(this);

		ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
		forgetPasswordLink.setOnTouchListener(buttonTouchListener);
		loginButton.setOnTouchListener(buttonTouchListener);

	}

	// Marks the login as done and stores the user's device information.
	static void saveLoginInfo(Login login) {
		// A flag of "1" makes the next onCreate take the version-check path instead of showing the
		// form.
		PreferenceStore.setFirstRun(login, "1");
		UserInfo userInfo = new UserInfo();
		userInfo.password = passwordEdit.getText().toString();
		userInfo.deviceId = deviceId;
		userInfo.deviceModel = deviceModel;
		userInfo.osVersion = osVersion;
		userInfo.appChannel = appChannel;
		userInfo.imei = imei;
		userInfo.macAddress = macAddress;
		// A database error is only printed; the flag set above stays.
		try {
			GolfDatabase.saveUserInfo(userInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		if (v == this.loginButton) {
			// Checks run in a fixed order and the first failure shows its toast and returns: empty
			// name, forbidden characters, spaces, empty password, password under six characters.
			if (this.phoneEdit.getText().length() == 0) {
				ToastUtil.showToastResId(this, R.string.toast_username_null);
				return;
			}

			String username = phoneEdit.getText().toString();
			// The whole name must consist of characters other than < > & ' and ", so "tom&jerry"
			// is rejected while "tom" passes.
			Pattern p = Pattern.compile("[^<>&'\"]{1,}");
			Matcher m = p.matcher(username);
			if (username.length() == 0 || m.matches()) {
			} else {
				ToastUtil.showToastResId(this,
						R.string.username_or_password_error);
				return;
			}
			if (this.phoneEdit.getText().toString().contains(" ")) {
				ToastUtil
						.showToastResId(this,
								R.string.register_toast_userName_verificationSpacebarError);
				return;
			}
		
			if (this.passwordEdit.getText().length() == 0) {
				ToastUtil.showToastResId(this, R.string.toast_password_null);
				return;
			}

			// Length counts characters: "12345" is refused, "123456" goes on.
			if (this.passwordEdit.getText().length() < 6) {
				ToastUtil.showToastResId(this,
						R.string.login_toast_passwordError);
				return;
			}

			String phone = this.phoneEdit.getText().toString();
			String password = this.passwordEdit.getText().toString();

			// trim also strips tabs and other control characters that the space check lets
			// through, so a name made only of tabs ends in the else branch.
			if (!phone.trim().equals("")) {
				progressDialog = ProgressDialog.show(this, null, "正在登录, 请稍后......", true);
				LoginRunnable loginRunnable = new LoginRunnable(this, "Login",
						phone, password);
				// The login request runs off the UI thread; the runnable gets this activity, the
				// "Login" action and both field values.
				new Thread(loginRunnable).start();
			} else {
				ToastUtil.showToastResId(this, R.string.toast_username_null);
			}
		}
		if (v == this.registerLink) {
			intent.setClass(Login.this, Register.class);
			startActivity(intent);
			// Register replaces this screen, and its back key starts Login again; reset password
			// keeps this screen underneath.
			finish();
		}
		if (v == this.forgetPasswordLink) {
			intent.setClass(Login.this, ResetPassword.class);
			startActivity(intent);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginFlag = PreferenceStore.getFirstRun(Login.this);
		if (loginFlag == null || loginFlag.equals("0")) {
			// The database is copied before loadSystemInfo because the version key is read from
			// it.
			GolfDatabase.copyDatabase("Golf.db", Login.this);
			AppConstants.appVersion = GolfDatabase.loadSystemInfo().key;
			setContentView(R.layout.login);
			initViews();
		} else {
			// Any other flag is a known user: "1" from here and Register, the app version from
			// LoginOne.
			String newVersion = getResources().getString(R.string.app_version);
			KeyValuePair pair = GolfDatabase.loadSystemInfo();
			String oldVersion;
			// With no system-info row the old version is taken from the guide version stored in
			// preferences.
			if (pair == null) {
				oldVersion = PreferenceStore.getGuideVersion(Login.this);
			} else {
				oldVersion = pair.key;
			}
			// For example, stored "1.0" against resource "1.1" starts the update; equal strings go
			// straight to the menu.
			if (!oldVersion.equals(newVersion)) {
				progressDialog = ProgressDialog.show(this, null, "正在更新, 请稍后......",
						true);
				// Creates the system table if it is absent and records the old version with the
				// database version as a string before the loader runs.
				if (!GolfDatabase
						.tableExists(GolfDatabase.systemInfoTable)) {
					String dbVersion = String.valueOf(GolfDatabase
							.getDbVersion());
					GolfDatabase.createSystemTable();
					String appVersion = AppConstants.appVersion;
					GolfDatabase.insertSystemInfo(
							oldVersion, dbVersion);
					
				}
				// Loads recovery.xml with this activity as listener, so the outcome comes back
				// through onLoaded.
				new DataLoader(this, oldVersion, newVersion).load("recovery.xml", this);
			} else {
				AppConstants.appVersion = oldVersion;
				Intent intent = new Intent();
				intent.setClass(Login.this, Topmenu.class);
				startActivity(intent);
				// Finishing removes the login screen from the back stack.
				finish();
			}
		}
	}

	@Override
	public final void onLoaded(boolean succeeded) {

		// The assignment sets AppConstants.appVersion and passes the same string as the stored
		// key, whether or not loading succeeded.
		GolfDatabase.updateSystemInfo(AppConstants.appVersion = getResources()
				.getString(R.string.app_version), null);

		Message message = new Message();
		// 5 reports success and 4 failure; LoginHandler reads it from the "req" key of the message
		// data.
		int req = succeeded ? 5
				: 4;
		message.getData().putInt("req", req);
		handler.sendMessage(message);

	}


	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking relies on onResume and onPause being called as a pair.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
