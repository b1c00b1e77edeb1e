/*
 * Shows the players of the current game session in three fixed slots, under the session user's
 * name. Each onStart rebuilds the static friendItems from the GameSession record and binds them to
 * the list, so changes made on other pages show up on return. FriendHomePageItemListener reads
 * friendItems by row position: a friend row leads to showDeleteDialog, and an empty slot opens the
 * friend tabs. The start button refreshes the session's hole keys before opening the score page,
 * and the return button closes the page.
 */
package ralrolio.view.friend;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.database.GameData;
import ralrolio.database.PlayerInfo;
import ralrolio.session.GameSession;
import ralrolio.session.SessionStore;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;
import ralrolio.view.grade.Golf_score;

import java.util.ArrayList;
import java.util.HashMap;

public class FriendHomePage extends BaseActivity implements View.OnClickListener {
  /**
   * Row type for an occupied slot; the item listener compares the stored keyType against it to
   * choose between deleting and adding.
   */
  static int typeFriend = -1;
  /**
   * Row type for an empty slot, which shows a plus icon and has no edit icon.
   */
  private static int typeAdd = -2;
  private static String defaultNamePrefix = "高尔夫球手", keyName = "name";
  static String keyUserId = "userId", keyType = "type";
  private static String keyAdd = "add", keyEdit = "edit";
  private static ImageButton returnButton, startButton;
  public static ArrayList friendItems;
  private TextView nameTextView;
  private ListView listView;
  private String userName;
  private FriendHomeAdapter adapter;
  /**
   * Number of rows built; players past the third session id are not listed.
   */
  private static int maxFriendSlots = 3;

  /**
   * Builds one map per slot. For a slot inside playerIds, the player's name and id are stored. If
   * the id has no PlayerInfo, no row is added, so later rows move up one position. For example,
   * with one session player, slot 0 is that player and slots 1 and 2 become placeholders numbered
   * 2 and 3.
   */
  final void loadFriendData() {
    userName = SessionStore.getInstance().userName;

    GameData data = GameSession.getInstance().getRecord();
    HashMap players = data.playerInfos;
    ArrayList playerIds = data.playerIds;
    friendItems = new ArrayList();

    for (int i = 0; i < maxFriendSlots; ++i) {
      HashMap entry = new HashMap();
      if (i < playerIds.size()) {
        PlayerInfo player = (PlayerInfo) players.get(playerIds.get(i));
        if (player != null) {
          String playerName = player.name;
          String playerId = player.id;
          entry.put(keyName, playerName);
          entry.put(keyUserId, playerId);
          entry.put(keyType, Integer.valueOf(typeFriend));
          entry.put(keyAdd, Integer.valueOf(R.drawable.subtraction));
          entry.put(keyEdit, Integer.valueOf(R.drawable.detail));
          friendItems.add(entry);
        }
      } else {
        // Placeholder name is defaultNamePrefix followed by the 1-based slot number, so i = 2
        // gives the prefix plus "3".
        entry.put(keyName, new StringBuilder(String.valueOf(defaultNamePrefix)).append(i + 1).toString());
        entry.put(keyUserId, "");
        entry.put(keyType, Integer.valueOf(typeAdd));
        entry.put(keyAdd, Integer.valueOf(R.drawable.pluspng));
        friendItems.add(entry);
      }
    }
  }

  /**
   * Needs loadFriendData to have run and onCreate's views to be found; a new adapter and item
   * listener are made on every onStart.
   */
  final void bindFriendList() {
    nameTextView.setText(userName);
    adapter = new FriendHomeAdapter(this, this, friendItems,
        new String[] {keyName, keyUserId, keyType, keyAdd, keyEdit},
        new int[] {R.id.friend_item_add, R.id.friend_item_name, R.id.friend_item_edit});

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new FriendHomePageItemListener(this));
  }

  /**
   * position indexes friendItems; the confirm button's DeleteFriendListener gets the same
   * position.
   */
  public final void showDeleteDialog(int position) {
    new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除此好友?")
        .setNegativeButton("返回", new FriendHomeCancelListener(this))
        .setPositiveButton("确定", new DeleteFriendListener(this, position)).show();
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    if (v == returnButton) {
      this.finish();
    } else {
      // Hole keys are refreshed before the score page is opened.
      if (v == startButton) {
        GameSession.getInstance().updateHoleKeys();
        intent.setClass(this, Golf_score.class);
      }
      this.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.friend_home);

    // The buttons are static and are reassigned on each onCreate; onClick compares views against
    // them by identity.
    returnButton = (ImageButton) this.findViewById(R.id.friend_home_return);
    nameTextView = (TextView) this.findViewById(R.id.friend_home_textName);
    listView = (ListView) this.findViewById(R.id.friend_home_listview);
    startButton = (ImageButton) this.findViewById(R.id.friendStart);

    returnButton.setOnClickListener(this);
    startButton.setOnClickListener(this);

    ButtonTouchListener touchListener = new ButtonTouchListener();
    returnButton.setOnTouchListener(touchListener);
    startButton.setOnTouchListener(touchListener);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning false leaves the event unconsumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.finish();
    }

    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Reloading here rather than in onCreate picks up players added or removed while the page was
    // hidden.
    loadFriendData();
    bindFriendList();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Analytics session tracking, paired with the onPause call below.
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    com.umeng.analytics.MobclickAgent.onPause(this);
  }
}
