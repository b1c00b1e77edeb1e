/*
 * Lets a user set a new password for the account named in the phone field. onClick checks the name
 * (non-empty, no < > & ' ", no spaces) and then the two passwords. It then shows a progress dialog
 * and runs ResetPasswordTask with the "Modify" action on a new thread, creating
 * ResetPasswordHandler in that same branch.
 */
package ralrolio.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.UI.tool.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPassword extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;

	private EditText phoneEdit, passwordEdit, confirmPasswordEdit;
	private ImageButton resetButton;
	/**
	 * Null until a submission passes the password checks.
	 */
	Handler handler;

	/**
	 * Holds the name from the latest button press.
	 */
	private String phone;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		if (v == this.resetButton) {
			this.phone = this.phoneEdit.getText().toString();

			String password = this.passwordEdit.getText().toString();
			String confirmPassword = this.confirmPasswordEdit.getText()
					.toString();

			// An empty field shows the does-not-exist message rather than an empty-name one.
			if (this.phone.length() == 0) {
				ToastUtil.showToastResId(ResetPassword.this,
						R.string.resetPassword_toast_username_doesNotExist);
			}
			else {
				Pattern p = Pattern.compile("[^<>&'\"]{1,}");
				Matcher m = p.matcher(phone);
				if (phone.length() == 0 || m.matches()) {
				} else {
					ToastUtil.showToastResId(this,
							R.string.username_or_password_error);
					return;
				}
				if (this.phone.contains(" ")) {

					ToastUtil
							.showToastResId(this,
									R.string.register_toast_userName_verificationSpacebarError);
					return;
				}

				else {

					// The passwords must not both be empty, must not both be under six characters,
					// and must be equal: "abc"/"abc" fails on length, "abcdef"/"abcdeg" on
					// equality.
					if (password.length() == 0 && confirmPassword.length() == 0) {
						ToastUtil.showToastResId(ResetPassword.this,
								R.string.resetPassword_toast_please_input_password);
					}
					else if (password.length() < 6
							&& confirmPassword.length() < 6) {
						ToastUtil.showToastResId(ResetPassword.this,
								R.string.toast_passwordLength);
					} else if (!(confirmPassword.equals(password))) {
						ToastUtil.showToastResId(this,
								R.string.toast_passwordIsNotConsistent);
					} else {

						// trim rejects a name made only of tabs or other control characters that
						// the space check let through.
						if (!this.phone.trim().equals("")) {
							progressDialog = ProgressDialog.show(this, null,
									"修改密码中,请稍后......", true);

							ResetPasswordTask resetPasswordRunnable = new ResetPasswordTask(
									this, "Modify", this.phone, password);
							new Thread(resetPasswordRunnable).start();
						}

						else {
							ToastUtil.showToastResId(ResetPassword.this,
									R.string.toast_username_null);
						}

						// Reached whenever the passwords pass, including when the name fails the
						// trim check.
						handler = new ResetPasswordHandler(this);
					}
				}
			}
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset);

		this.phoneEdit = (EditText) findViewById(R.id.ResetPhone);
		this.passwordEdit = (EditText) findViewById(R.id.ResetPassword);
		this.confirmPasswordEdit = (EditText) findViewById(R.id.ConfirmPassword);

		this.resetButton = (ImageButton) findViewById(R.id.ResetButton);

		this.resetButton.setOnClickListener(this);
		ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
		this.resetButton.setOnTouchListener(buttonTouchListener);
	}

}
