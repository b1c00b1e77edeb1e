/*
 * Tab container that embeds one child activity at a time into a layout, using a
 * LocalActivityManager. onCreate shows the player list tab, or the player form when an "id" extra
 * is present. onCheckedChanged swaps the child whenever another radio tab is chosen. The static
 * checkedTabId records which tab is shown, so reselecting it does nothing. Both the return button
 * and the back key go to FriendHomePage and close this group.
 */
package ralrolio.view.friend;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import ralrolio.view.R;

public class Golf_friend_main extends ActivityGroup implements View.OnClickListener, View.OnTouchListener,
    RadioGroup.OnCheckedChangeListener {
  private static ImageButton returnButton;
  private static RelativeLayout container;
  public static RadioButton recordButton, contactsButton, newButton;
  /**
   * Holds the view id of the shown tab. Because it is static it outlives an instance, so onCreate
   * always resets it before any tab change can compare against it.
   */
  public static int checkedTabId = 1;
  RadioGroup tabGroup;

  /**
   * Finishing after the start keeps this group off the back stack; the slide animation runs
   * between the two pages.
   */
  private void openFriendHome() {
    final Intent intent = new Intent();
    intent.setClass(this, FriendHomePage.class);
    startActivity(intent);
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    finish();
  }

  /**
   * 每个页面在切换的时候会重新进行加载
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.friend_record:
        // Skipped when this tab is already shown, so a repeated check does not rebuild its
        // activity.
        if (checkedTabId != R.id.friend_record) {
          // Old views are removed and all embedded activities destroyed before the new one starts,
          // so only one child lives at a time.
          container.removeAllViews();
          LocalActivityManager manager = getLocalActivityManager();
          manager.removeAllActivities();
          Intent intent = new Intent(this, Golf_friend_normal.class);
          // The embedded activity's window is returned; its decor view is what goes into the
          // container.
          Window window = manager.startActivity("normal", intent);
          View view = window.getDecorView();
          checkedTabId = R.id.friend_record;
          container.addView(view);
        }
        break;

      case R.id.friend_contacts:
        if (checkedTabId != R.id.friend_contacts) {
          container.removeAllViews();
          LocalActivityManager manager = getLocalActivityManager();
          manager.removeAllActivities();
          Intent intent = new Intent(this, Golf_friend_contacts.class);
          Window window = manager.startActivity("contacts", intent);
          View view = window.getDecorView();
          checkedTabId = R.id.friend_contacts;
          container.addView(view);
        }
        break;

      case R.id.friend_new:
        if (checkedTabId != R.id.friend_new) {
          container.removeAllViews();
          LocalActivityManager manager = getLocalActivityManager();
          manager.removeAllActivities();
          Intent intent = new Intent(this, Golf_friend_new.class);
          Window window = manager.startActivity("new", intent);
          View view = window.getDecorView();
          checkedTabId = R.id.friend_new;
          container.addView(view);
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.friend_main_return:
        this.openFriendHome();
        break;

      default:
        break;
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (view.getId()) {
      case R.id.friend_main_return:
        // Swaps to the pressed image on down and back on up. Returning false below still lets the
        // click listener fire.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          view.setBackgroundResource(R.drawable.back0);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          view.setBackgroundResource(R.drawable.back);
        }
        break;
      default:
        break;
    }

    return false;
  }

  /**
   * Called when the activity is first created
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.golf_friend_main);

    returnButton = (ImageButton) this.findViewById(R.id.friend_main_return);
    recordButton = (RadioButton) this.findViewById(R.id.friend_record);
    contactsButton = (RadioButton) this.findViewById(R.id.friend_contacts);
    newButton = (RadioButton) this.findViewById(R.id.friend_new);
    container = (RelativeLayout) this.findViewById(R.id.friend_main_rl);

    returnButton.setOnClickListener(this);
    // The radio buttons share these listeners, but onClick and onTouch act only on the return
    // button; tab changes arrive through the RadioGroup listener.
    recordButton.setOnClickListener(this);
    contactsButton.setOnClickListener(this);
    newButton.setOnClickListener(this);

    returnButton.setOnTouchListener(this);
    recordButton.setOnTouchListener(this);
    contactsButton.setOnTouchListener(this);
    newButton.setOnTouchListener(this);

    tabGroup = (RadioGroup) this.findViewById(R.id.main_radio);
    tabGroup.setOnCheckedChangeListener(this);

    Intent intent = getIntent();
    // The presence of an "id" extra decides which tab opens first.
    String playerId = intent.getStringExtra("id");
    if (playerId == null) {
      LocalActivityManager manager = getLocalActivityManager();
      Intent recordIntent = new Intent(this, Golf_friend_normal.class);
      Window window = manager.startActivity("normal", recordIntent);
      View view = window.getDecorView();
      checkedTabId = R.id.friend_record;
      container.addView(view);
    } else {
      // The incoming intent is retargeted instead of a new one, so every extra it carries reaches
      // the form.
      intent.setClass(this, Golf_friend_new.class);
      LocalActivityManager manager = getLocalActivityManager();
      Window window = manager.startActivity("new", intent);
      View view = window.getDecorView();
      checkedTabId = R.id.friend_new;

      container.addView(view);
      // This check fires onCheckedChanged, but checkedTabId already equals friend_new, so the form
      // is not loaded a second time.
      newButton.setChecked(true);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 监听返回按钮
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      // After going to the home page, super.onKeyDown still runs.
      this.openFriendHome();
    }
    return super.onKeyDown(keyCode, event);
  }

}
