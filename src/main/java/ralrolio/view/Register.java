/*
 * Collects the fields for a new account and starts the registration request. onCreate inflates the
 * form, keeps its views in static fields, fills the gender spinner from two fixed labels and
 * attaches RegisterSpinnerListener and RegisterClickListener. submitRegistration, which is static
 * and reads those fields, checks the input in a fixed order, shows the first failing message, and
 * otherwise starts RegisterTask on a new thread. The back key starts Login and closes this screen.
 */
package ralrolio.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.UI.tool.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Register extends Activity {

	ProgressDialog progressDialog;
	/**
	 * Static so the static submitRegistration can read them; they refer to the views of the latest
	 * onCreate.
	 */
	public static EditText phoneEdit, userNameEdit, passwordEdit,
			confirmPasswordEdit, emailEdit, cityEdit, handicapEdit;
	public static ImageButton registerButton;
	public static ScrollView registerScroll;
	public static Spinner genderSpinner;
	/**
	 * Read when submitting, for the log line and for RegisterTask; null by default.
	 */
	public static String gender;
	/**
	 * Spinner items, so position 0 and position 1 are the two labels.
	 */
	private static final String[] genders = { "男", "女" };


	/**
	 * Returns true for an empty string or one without < > & ' and ", because the pattern needs at
	 * least one character and the length test admits "". Example: "a<b" gives false, "Beijing"
	 * true.
	 */
	static Boolean isValidText(String source) {
		Pattern p = Pattern.compile("[^<>&'\"]{1,}");
		Matcher m = p.matcher(source);
		if (source.length() == 0 || m.matches()) {

			return true;
		} else {

			return false;
		}
	}

	Handler handler;

	// Validates the form and starts the registration in a background thread.
	static void submitRegistration(Register register) {
		String phone = phoneEdit.getText().toString();
		String userName = userNameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String city = cityEdit.getText().toString();
		String handicap = handicapEdit.getText().toString();
		// Checks run top to bottom and only the first failure is shown. An empty user name passes
		// isValidText and the digits pattern, so the later empty-name check catches it; "12345" is
		// refused as pure digits.
		if (!isValidText(userName)) {
			ToastUtil.showToastResId(register, R.string.register_toast_userName_verification_error);
		} else if (Pattern.compile("[0-9]{1,}").matcher(userName).matches()) {
			ToastUtil.showToastResId(register, R.string.register_toast_userName_cannotBePureDigital);
		} else if (!isValidText(city)) {
			ToastUtil.showToastResId(register, R.string.toast_city_verification_error);
		} else if (city.contains(" ")) {
			ToastUtil.showToastResId(register, R.string.toast_city_verification_Spacebar_error);
		} else if (phone.length() != 0 && phone.length() != 11) {
			ToastUtil.showToastResId(register, R.string.register_toast_phoneError);
		} else if (userName.length() == 0) {
			ToastUtil.showToastResId(register, R.string.toast_username_null);
		} else if (userName.contains(" ")) {
			ToastUtil.showToastResId(register,
					R.string.register_toast_userName_verificationSpacebarError);
		} else if (password.length() == 0 && confirmPassword.length() == 0) {
			ToastUtil.showToastResId(register, R.string.toast_password_null);
		} else if (password.length() < 6 && confirmPassword.length() < 6) {
			ToastUtil.showToastResId(register, R.string.toast_passwordLength);
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.showToastResId(register, R.string.toast_passwordIsNotConsistent);
		} else {
			Matcher matcher = Pattern.compile(
					"^[a-zA-Z0-9_]{1,}@[a-zA-Z0-9_]{1,}\\.[a-zA-Z0-9_.]{1,}$").matcher(email);
			if (!isValidText(email)) {
				ToastUtil.showToastResId(register, R.string.toast_email_verificationError);
			} else if (email.contains(" ")) {
				ToastUtil.showToastResId(register, R.string.toast_email_spacebarError);
			} else if (email.length() != 0 && !matcher.matches()) {
				ToastUtil.showToastResId(register, R.string.toast_email_formatError);
			} else {
				register.progressDialog = ProgressDialog.show(register, null,
						"正在注册,请稍后......", true);
				// The password is masked in the log.
				Log.i("GOLF", phone + "=" + userName + "=" + "******" + "=" + email
						+ "=" + city + "=" + gender + "=" + handicap);
				RegisterTask registerRunnable = new RegisterTask(register,
						phone, userName, password, email, city, gender, handicap);
				// The registration request runs off the UI thread.
				new Thread(registerRunnable).start();
			}
		}
	}


	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.register);
		
		
		registerScroll = (ScrollView) findViewById(R.id.RegisterScroll);
		registerButton = (ImageButton) findViewById(R.id.RegisterImageButton);
		phoneEdit = (EditText) findViewById(R.id.RegisterPhone);
		userNameEdit = (EditText) findViewById(R.id.UserName);
		passwordEdit = (EditText) findViewById(R.id.RegisterPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.ConfirmPassword);
		emailEdit = (EditText) findViewById(R.id.RegisterEmail);
		cityEdit = (EditText) findViewById(R.id.RegisterCity);
		handicapEdit = (EditText) findViewById(R.id.RegisterAlmost);
		genderSpinner = (Spinner) findViewById(R.id.spinner1);

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, genders);

		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		genderSpinner.setAdapter(spinnerAdapter);

		OnItemSelectedListener spinnerListener = new RegisterSpinnerListener(
				this);

		genderSpinner.setOnItemSelectedListener(spinnerListener);

		// One touch listener is shared by the button and the scroll view.
		ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
		registerButton.setOnTouchListener(buttonTouchListener);
		registerScroll.setOnTouchListener(buttonTouchListener);

		RegisterClickListener registerClickListener = new RegisterClickListener(
				this);

		registerButton.setOnClickListener(registerClickListener);

	}

	
	
public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	Intent intent;
	
	// Back opens Login again and closes this screen before the default key handling runs.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		intent = new Intent();
		intent.setClass(Register.this, Login.class);
		startActivity(intent);
		finish();
	}

	return super.onKeyDown(keyCode, event);
}
}
