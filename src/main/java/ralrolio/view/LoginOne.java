/*
 * Starts the app through an update check, then either opens the menu or shows a login form.
 * onCreate sets AppConstants.appVersion from the app_version resource, shows a progress dialog and
 * starts UpdateCheckThread. initLogin compares the stored first-run flag with that version, then
 * opens Topmenu or rebuilds Golf.db and inflates the form; showMessageDialog offers an update
 * prompt whose buttons depend on updateInfo. The login button runs the same checks as Login and
 * hands the fields to LoginOneRunnable on a new thread, and saveLoginInfo stores the current
 * version as the flag.
 */
package ralrolio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import ralrolio.golf.Counter;
import ralrolio.loader.LoadListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class LoginOne extends Activity implements View.OnClickListener,
		LoadListener {

	ProgressDialog progressDialog;

	/**
	 * Assigned only by initLogin's form branch; saveLoginInfo reads passwordEdit, so that branch
	 * must have run first.
	 */
	static EditText phoneEdit;
	static EditText passwordEdit;

	public static ImageButton loginButton;

	TextView registerLink, forgetPasswordLink;

	String loginFlag;

	/**
	 * Bound to the looper of the thread that constructs the activity.
	 */
	Handler handler = new LoginOneHandler(this);

	public static String deviceId, osVersion, appChannel, imei, macAddress,
			deviceModel;
	/** The profile the server sends at login (GolfXmlParser.parseUser) */
	public static String userName, userEmail, userSex, userHandicap, userPhone;

	/**
	 * Must be set, with a non-null type, before showMessageDialog runs, since that method calls
	 * getType().trim() on it.
	 */
	Counter updateInfo;

	// The cancel button is only offered when the flag is "1".
	static void showMessageDialog(LoginOne one, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(one);
		builder.setTitle("提示");
		builder.setMessage(message);
		// A type of " 1 " trims to "1" and adds the cancel button; any other type leaves only the
		// confirm button.
		if (one.updateInfo.getType().trim().equals("1")) {
			builder.setNegativeButton("取消", new LoginRetryListener(one));
		}
		builder.setPositiveButton("确定", new UpdateDialogListener(one));
		builder.show();
	}

	// Stores the current version as login flag and saves the user's device information.
	static void saveLoginInfo(LoginOne one) {
		// Saving the version rather than "1" means initLogin opens the menu only while the
		// installed version still equals this one; after a version change the database is rebuilt.
		PreferenceStore.setFirstRun(one, AppConstants.appVersion);
		UserInfo userInfo = new UserInfo();
		userInfo.password = passwordEdit.getText().toString();
		userInfo.deviceId = deviceId;
		userInfo.deviceModel = deviceModel;
		userInfo.osVersion = osVersion;
		userInfo.appChannel = appChannel;
		userInfo.imei = imei;
		userInfo.macAddress = macAddress;
		try {
			GolfDatabase.saveUserInfo(userInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Opens the menu when the stored flag matches the current version or is the "1" that Login
	// and Register store, otherwise resets the database and shows the login form.
	static void initLogin(LoginOne one) {
		one.loginFlag = PreferenceStore.getFirstRun(one);
		// Example: flag "1.2" with version "1.2", or flag "1", opens Topmenu; flag "1.1", or no
		// flag at all, deletes and recopies the database.
		if (one.loginFlag != null && (one.loginFlag.equals(AppConstants.appVersion) || one.loginFlag.equals("1"))) {
			if (one.loginFlag.equals(AppConstants.appVersion) || one.loginFlag.equals("1")) {
				Intent intent = new Intent();
				intent.setClass(one, Topmenu.class);
				one.startActivity(intent);
				one.finish();
			}
		} else {
			// A failed delete is ignored so that the fresh copy is still attempted.
			try {
				GolfDatabase.deleteDatabase("Golf.db", one);
			} catch (Exception e) {
			}
			GolfDatabase.copyDatabase("Golf.db", one);
			// Reset from resources here because this path later saves it as the flag.
			AppConstants.appVersion = one.getResources().getString(R.string.app_version);
			one.setContentView(R.layout.login);
			// Binds the same views as Login.initViews, with this activity as click listener.
			phoneEdit = (EditText) one.findViewById(R.id.phone);
			passwordEdit = (EditText) one.findViewById(R.id.Password);
			loginButton = (ImageButton) one.findViewById(R.id.LoginButton);
			one.registerLink = (TextView) one.findViewById(R.id.Register);
			one.forgetPasswordLink = (TextView) one.findViewById(R.id.ForgetPassword);
			loginButton.setOnClickListener(one);
			one.registerLink.setOnClickListener(one);
			one.forgetPasswordLink.setOnClickListener(one);
			ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
			one.forgetPasswordLink.setOnTouchListener(buttonTouchListener);
			loginButton.setOnTouchListener(buttonTouchListener);
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		if (v == this.loginButton) {
			// Same order and messages as Login.onClick: empty name, forbidden < > & ' "
			// characters, spaces, empty password, fewer than six characters.
			if (this.phoneEdit.getText().length() == 0
					) {
				ToastUtil.showToastResId(this, R.string.toast_username_null);
				return;
			}

			String username = phoneEdit.getText().toString();
			Pattern p = Pattern.compile("[^<>&'\"]{1,}");
			Matcher m = p.matcher(username);
			if (username.length() == 0 || m.matches()) {
			} else {
				ToastUtil.showToastResId(this,
						R.string.username_or_password_error);
				return;
			}
			
			
			if(this.phoneEdit.getText().toString().contains(" ")){
			
				ToastUtil.showToastResId(this,
						R.string.register_toast_userName_verificationSpacebarError);
				return;
			}
		
			
			if (this.passwordEdit.getText().length() == 0) {
				ToastUtil.showToastResId(this, R.string.toast_password_null);
				return;
			}

			if (this.passwordEdit.getText().length() < 6) {
				ToastUtil.showToastResId(this,
						R.string.login_toast_passwordError);
				return;
			}

			String phone = this.phoneEdit.getText().toString();
			String password = this.passwordEdit.getText().toString();

			// trim catches a name made only of tabs or other control characters that passed the
			// space check.
			if (!phone.trim().equals("")) {

				progressDialog = ProgressDialog.show(this, null, "正在登录, 请稍后......",
						true);

				LoginOneRunnable loginRunnable = new LoginOneRunnable(this,
						"Login", phone, password);
				// The login request runs off the UI thread with this activity, the "Login" action
				// and both field values.
				new Thread(loginRunnable).start();
			}
			else {
				ToastUtil.showToastResId(this, R.string.toast_username_null);
			}
		}
		if (v == this.registerLink) {
			intent.setClass(LoginOne.this, Register.class);
			startActivity(intent);
			// Register replaces this screen, while forget password leaves it on the back stack.
			finish();
		}
		if (v == this.forgetPasswordLink) {
			intent.setClass(LoginOne.this, ResetPassword.class);
			startActivity(intent);
		}

	}

	@Override
	public final void onLoaded(boolean succeeded) {


	}

	/**
	 * No layout is set here; the screen shows only the dialog until initLogin inflates the form or
	 * opens the menu.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		progressDialog = ProgressDialog.show(this, null, "正在更新, 请稍后......",
				true);

		// Assigned before start(), so the new thread sees the current version.
		AppConstants.appVersion = getResources()
				.getString(R.string.app_version);

		UpdateCheckThread thread = new UpdateCheckThread(LoginOne.this);
		thread.start();

	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
