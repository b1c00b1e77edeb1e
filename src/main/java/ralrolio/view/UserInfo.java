/*
 * Edits the user's profile: onCreate fills the form from the SessionStore singleton, and the save
 * button validates the input and hands it to a background task. The password and confirm fields
 * are not focusable, so a tap reaches onClick, which opens the old-password dialog (id 256) while
 * oldPasswordRequired is true; that dialog's confirm goes to PasswordVerifyListener. Saving checks
 * the name, city, passwords and email in that order, stops at the first failure with a toast, and
 * otherwise shows a progress dialog, creates a UserInfoHandler and runs UserInfoModifyTask on a
 * new thread. Views and several values live in static fields, so they are shared by every
 * instance.
 */
package ralrolio.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.session.SessionStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfo extends BaseActivity
  implements View.OnClickListener
{
  public static Spinner colorSpinner;
  static EditText phoneEdit;
  private static EditText nameEdit;
  private static EditText newPasswordEdit;
  private static EditText emailEdit;
  private static EditText cityEdit;
  static EditText passwordEdit;
  static EditText confirmPasswordEdit;
  public static Spinner genderSpinner;
  private static EditText handicapEdit;
  private static ImageButton saveButton;
  private static ScrollView scrollView;
  static String savedPassword;
  private ButtonTouchListener touchListener;
  /**
   * Order matters: onCreate selects index 0 only when the stored gender equals the first entry.
   */
  private static final String[] genderNames = { "男", "女" };

  /**
   * Entries are compared for equality against SessionStore.tee to pick the starting selection.
   */
  private static final String[] colorNames = { "金", "黑", "蓝", "白", "红" };
  private static String colorValue;
  private String phone;
  String userName;
  String password;
  String email;
  String city;
  String handicap;
  static String gender;
  private static String oldName;
  EditText oldPasswordEdit = null;

  Handler handler;

  ProgressDialog progressDialog;

  /**
   * Starts true, so taps on the password fields open the old-password dialog. When it is false,
   * those taps fall through and, since they do not come from the save button, do nothing.
   */
  Boolean oldPasswordRequired = Boolean.valueOf(true);

  static String selectedTee;

  /**
   * Returns true for an empty string, or for text that contains none of the characters <, >, &, '
   * or "; e.g. "Hangzhou" passes and "a<b" fails. The regex needs at least one character, so the
   * empty case is tested separately.
   */
  private static Boolean isValidText(String text)
  {
    Matcher matcher = Pattern.compile("[^<>&'\"]{1,}").matcher(text);
    if ((text.length() == 0) || (matcher.matches()))
      return Boolean.valueOf(true);
    return Boolean.valueOf(false);
  }

  @Override
  public void onClick(View v)
  {
    new Intent();
    if ((v == passwordEdit) | (v == confirmPasswordEdit))
    {
      if (this.oldPasswordRequired.booleanValue())
      {
        showDialog(256);
        return;
      }
    }
    if (v == saveButton)
    {
      this.phone = phoneEdit.getText().toString();

      this.userName = nameEdit.getText().toString();
      String newPassword = newPasswordEdit.getText().toString();
      this.password = passwordEdit.getText().toString();

      String tempPassword = confirmPasswordEdit.getText().toString();
      this.email = emailEdit.getText().toString();

      this.city = cityEdit.getText().toString();
      this.handicap = UserInfo.handicapEdit.getText().toString();
      // The name is checked first; an empty name is rejected and the field is put back to the name
      // loaded in onCreate.
      if (this.userName.length() == 0)
      {

        ToastUtil.showToastResId(this, R.string.toast_username_null);
        nameEdit.setText(oldName);
        return;
      }
      else if (!isValidText(this.city).booleanValue())
      {
        // Reached when the city holds a character that isValidText rejects; a city with a space is
        // refused next, so an empty city passes both checks.
        ToastUtil.showToastResId(this, R.string.toast_city_verification_error);
        return;
      }
      else if (this.city.contains(" "))
      {
        ToastUtil.showToastResId(this, R.string.toast_city_verification_Spacebar_error);
        return ;
      }
      else if ((this.password.length() != 0) | (tempPassword.length() != 0))
      {

        if ((this.password.length() == 0) && (tempPassword.length() == 0))
        {

          if (newPassword.length() != 0)
          {

            if ((this.password.length() == 0) && (tempPassword.length() == 0))
            {
              ToastUtil.showToastResId(this, R.string.toast_password_null);
              return;
            }
          }
        }
        else
        {

          // Reached when at least one of the two fields has text. The & means this rule rejects
          // only when both are under 6 characters: "abc"/"abc" fails here, while "abcdef"/"abc"
          // passes and is stopped by the equality check below.
          if ((this.password.length() < 6) & (tempPassword.length() < 6))
          {
            ToastUtil.showToastResId(this, R.string.toast_passwordLength);
            return;
          }

          // Plain equals, so case and spaces count; "secret1" and "secret1 " differ.
          if (!this.password.equals(tempPassword))
          {
            ToastUtil.showToastResId(this, R.string.toast_passwordIsNotConsistent);
            return;
          }

        }

        // Once a password pair is accepted, the field read into newPassword must also be filled.
        if (((this.password.trim().equals(tempPassword.trim())) && (this.password.length() != 0)) || (tempPassword.length() != 0))
        {
          if (newPassword.length() == 0)
          {
            ToastUtil.showToastResId(this, R.string.toast_password_null);
            return;
          }
        }
      }
      else
      {
        // With no password typed, the value kept from SessionStore.password in onCreate is sent.
        this.password = savedPassword;
      }

      Pattern pattern = Pattern.compile("^[a-zA-Z0-9_]{1,}@[a-zA-Z0-9_]{1,}\\.[a-zA-Z0-9_.]{1,}$");
      Matcher matcher = pattern.matcher(this.email);

      // Runs in order: forbidden characters, then spaces, then format. Each failure shows its own
      // toast and stops the save.
      if (!isValidText(this.email).booleanValue())
      {
        ToastUtil.showToastResId(this, R.string.toast_email_verificationError);
        return;
      }
      if (this.email.contains(" "))
      {
        ToastUtil.showToastResId(this, R.string.toast_email_spacebarError);
        return;
      }
      if ((this.email.length() != 0) && (!matcher.matches()))
      {
        ToastUtil.showToastResId(this, R.string.toast_email_formatError);
        return;
      }
      // The progress dialog and handler are set up before the task starts. The task gets this
      // activity and the values read above; gender is the static field first filled from
      // SessionStore in onCreate, and handicap is sent as typed with no check.
      this.progressDialog = ProgressDialog.show(this, null, "正在修改,请稍后......", true);
      this.handler = new UserInfoHandler(this);
      Log.i("GOLF", this.phone + "=" + this.userName + "=" + this.email + "=" + this.city + "=" + gender + "=" + this.handicap);

      UserInfoModifyTask modifyTask = new UserInfoModifyTask(this, this.phone, this.userName, this.password, this.email, this.city, gender, this.handicap);
      new Thread(modifyTask).start();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.userinfo);
    scrollView = (ScrollView)findViewById(R.id.userScroll);
    saveButton = (ImageButton)findViewById(R.id.UserSettingsImageButton);
    colorSpinner = (Spinner)findViewById(R.id.UserSpinner);
    phoneEdit = (EditText)findViewById(R.id.UserSettingsPhone);
    nameEdit = (EditText)findViewById(R.id.UserSettingsName);
    newPasswordEdit = (EditText)findViewById(R.id.UserSettingsNewPassword);
    passwordEdit = (EditText)findViewById(R.id.UserSettingsPassword);
    confirmPasswordEdit = (EditText)findViewById(R.id.UserSettingsConfirmPassword);
    emailEdit = (EditText)findViewById(R.id.UserSettingsEmail);
    cityEdit = (EditText)findViewById(R.id.UserSettingsCity);
    genderSpinner = (Spinner)findViewById(R.id.UserSettingsSpinner1);
    handicapEdit = (EditText)findViewById(R.id.UserSettingsAlmost);
    // With focus turned off, the keyboard does not open on these fields and taps arrive as clicks
    // for onClick.
    passwordEdit.setFocusable(false);
    passwordEdit.setFocusableInTouchMode(false);
    confirmPasswordEdit.setFocusable(false);
    confirmPasswordEdit.setFocusableInTouchMode(false);

    this.touchListener = new ButtonTouchListener();
    saveButton.setOnTouchListener(this.touchListener);
    saveButton.setOnClickListener(this);
    passwordEdit.setOnClickListener(this);
    confirmPasswordEdit.setOnClickListener(this);
    confirmPasswordEdit.setOnClickListener(this);
    SessionStore sessionStore = SessionStore.getInstance();
    colorValue = sessionStore.tee;
    // oldName keeps the loaded name so that saving with an empty name can restore it.
    nameEdit.setText(oldName = sessionStore.userName);
    UserInfo.savedPassword = sessionStore.password;
    phoneEdit.setText(sessionStore.phone);
    emailEdit.setText(sessionStore.email);
    cityEdit.setText(sessionStore.city);
    gender = sessionStore.gender;
    handicapEdit.setText(sessionStore.handicap);
    getSharedPreferences("preference2", Context.MODE_PRIVATE);
    ArrayAdapter genderSpinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, genderNames);
    genderSpinner.setAdapter(genderSpinnerAdapter);

    // A null or any other value selects index 1, the second gender entry.
    if ((gender != null) && (gender.equals("男")))
      genderSpinner.setSelection(0);
    else
      genderSpinner.setSelection(1);
    genderSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    UserInfoGenderListener genderListener = new UserInfoGenderListener(this);
    genderSpinner.setOnItemSelectedListener(genderListener);

    ArrayAdapter colorAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, colorNames);
    colorSpinner.setAdapter(colorAdapter);

    // Selects the entry equal to the stored tee; if none matches, no selection is set here.
    for (int i = 0; i < colorNames.length; i++)
      if (colorNames[i].equals(colorValue))
        colorSpinner.setSelection(i);
    colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    UserInfoSpinnerListener colorListener = new UserInfoSpinnerListener(this);
    colorSpinner.setOnItemSelectedListener(colorListener);
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog = null;
    switch (id)
    {
      default:
        break;
      // As a managed dialog, it is built only the first time id 256 is shown, so later taps reuse
      // the same EditText. Input is a single masked line capped at 12 characters, and cancel has
      // no listener, so it just closes. Any other id returns null.
      case 256:
        this.oldPasswordEdit = new EditText(this);
        this.oldPasswordEdit.setSingleLine(true);
        this.oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.oldPasswordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
        this.oldPasswordEdit.setHint("请输入旧密码");
        dialog = new AlertDialog.Builder(this).setTitle("确认旧密码").setView(oldPasswordEdit).setPositiveButton("确定", new PasswordVerifyListener(this)).setNegativeButton("取消", null).create();
    }
    return dialog;
  }
}
