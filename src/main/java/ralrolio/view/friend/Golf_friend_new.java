/*
 * Form for adding a new player or editing a stored one, shown inside the friend tabs. onCreate
 * reads the intent extras: an "id" puts the form in edit mode and fills it from the database, and
 * "position" sets isNewFriend, which decides whether the saved player joins the game session.
 * loadTees fills the tee spinner from the first hole of the record. On submit, onClick checks the
 * fields and then either inserts a new stored player with its own score table or updates the
 * stored one. saveFriend then updates the session and returns to FriendHomePage. Most fields are
 * static, so values can carry over from one instance to the next.
 */
package ralrolio.view.friend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;
import ralrolio.database.PlayerInfo;
import ralrolio.session.GameSession;
import ralrolio.session.HashUtil;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Golf_friend_new extends BaseActivity implements View.OnClickListener {
  /**
   * Static fields persist across instances. defaultTee is filled from the main player's tee
   * only while it is null, so later it changes only when an edited player's tee replaces it.
   */
  private static int teeIndex = 0, genderIndex = 0;
  /**
   * Package-visible; onClick takes the tee and gender from these rather than from the spinners.
   */
  static String selectedTee, selectedGender;
  /**
   * playerId is the "id" extra; null means a new player is being created.
   */
  private static String playerId, gender = null, defaultTee = null;
  /**
   * Taken from the "position" extra, defaulting to true; when false, saving updates the session
   * entry by id instead of adding one.
   */
  private static Boolean isNewFriend;
  /**
   * Set from the session record in onClick, and only when isNewFriend is true.
   */
  HashMap friendMap;
  ArrayList friendIds;
  String friendName;
  /**
   * Stored name of the edited player; it stays null for a new player and is used to spot renames.
   */
  private String originalName;
  private static EditText nameEdit, phoneEdit, emailEdit, cityEdit, handicapEdit;
  private static Spinner teeSpinner, genderSpinner;
  private static ImageButton submitButton;
  private static ArrayList teeNames;
  private static final String[] genders = {"男", "女"};
  private List friendList = new ArrayList();
  private  String storedId = null;

  /**
   * With isNewFriend, the name is checked again, then a session player still carrying originalName
   * is renamed in place instead of adding a second entry. For example, editing A to B while A is
   * in the session renames that record to B. Otherwise the PlayerInfo entry is replaced by id and
   * playerIds is left as is.
   */
  private void saveFriend(PlayerInfo player) {
    int isFriend;
    String name;

    if (isNewFriend) {
      if (isNameInList()) {
        return;
      }

      name = player.name;
      isFriend = 0;

      // isFriend set to 1 means an existing session record was renamed, so addPlayer is skipped.
      for (int i = 0; i < friendIds.size(); ++i) {
        PlayerInfo record = (PlayerInfo) friendMap.get(friendIds.get(i));
        if (record.name.equals(originalName)) {
          isFriend = 1;
          record.name = name;
          break;
        }
      }

      if (isFriend == 0) {
        GameSession.getInstance().addPlayer(player);
      }
    } else {
      GameData gameUser = GameSession.getInstance().getRecord();
      gameUser.playerInfos.remove(player.id);
      gameUser.playerInfos.put(player.id, player);
    }

    openFriendHome();
  }

  private void openFriendHome() {
    final Intent intent = new Intent();
    intent.setClass(this, FriendHomePage.class);
    startActivity(intent);
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    finish();
  }

  /**
   * Shows a toast and returns true on the first session player named friendName, other than the
   * player being edited. Requires friendIds and friendMap to be set.
   */
  private boolean isNameInList() {
    boolean isInList = false;
    for (int i = 0; i < friendIds.size(); ++i) {
      PlayerInfo player = (PlayerInfo) friendMap.get(friendIds.get(i));
      // Skipping the entry whose id is playerId lets an edited player keep their own name.
      if (player.name.equals(friendName) && !friendIds.get(i).equals(playerId)) {
        isInList = true;
        ToastUtil.showToastResId(this, R.string.golf_friend_new_toast_friendAlreadyExists);
        return isInList;
      }
    }

    return isInList;
  }

  /**
   * Looks up a stored player by exact name. A match with isWork "-1" is reactivated (iswork
   * "0"). With isNewFriend it then joins the session, the page closes and true is returned. Any
   * other match shows a toast and returns true; no match returns false.
   */
  private boolean checkExistingPlayer(String name) {
    boolean exists = false;
    PlayerInfo[] playerArray =
        GolfDatabase.loadPlayers("playername = '" + name.replace("'", "''") + "'", "-1");
    if (playerArray != null) {
      if (playerArray[0].isWork.equals("-1")) {
        String playerid = playerArray[0].id;
        String setString = "iswork = " + "'" + "0" + "'";
        String whereString = "playerid = '" + playerid + "'";

        try {
          // A failed update is only printed; the reactivated player is still used.
          GolfDatabase.updatePlayers(setString, whereString);
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (isNewFriend) {
          GameSession.getInstance().addPlayer(playerArray[0]);
          openFriendHome();
          return true;
        }
      }

      // Reached for an active match, or for a reactivated one when isNewFriend is false.
      exists = true;
      ToastUtil.showToast(this,
          name + getResources().getString(R.string.golf_friend_new_toast_friendAlreadyExistsList));
    }

    return exists;
  }

  /**
   * Fills teeNames with tee names whose shotDetails for the record's first hole is not "-1".
   * teeIndex is set to defaultTee's position; it keeps its old value if defaultTee is
   * absent.
   */
  private static void loadTees() {
    GameData recordUser = GameSession.getInstance().getRecord();
    // The main player's tee is used only when no default is set yet, such as a tee taken from an
    // edited player.
    if(defaultTee==null){
    defaultTee = recordUser.mainPlayer.teeName;
    Log.i("GOLF", "默认梯台==="+defaultTee);}
    // Only the first hole of the record decides which tees are offered.
    HoleScore[] holeScore = GolfDatabase.loadHoles("holeid = '" + recordUser.holeKeys[0] + "'", "-1");
    for (int i = 0; i < holeScore[0].shotDetails.length; i++) {
      if (!holeScore[0].shotDetails[i].equals("-1")) {
        // TEE_NAMES and shotDetails share the same index.
        teeNames.add(AppConstants.TEE_NAMES[i]);
      }
    }
    // If a name occurs more than once, the last matching index wins.
    for (int i = 0; i < teeNames.size(); i++) {
      if (teeNames.get(i).equals(defaultTee)) {
        teeIndex = i;
      }
    }
  }

  @Override
  public void onClick(View view) {
    new Intent();
    String name;
    String phone;
    String email;
    String city;

    if (view == submitButton) {
      // Only the name is trimmed; phone, email, city and handicap are kept exactly as typed.
      name = nameEdit.getText().toString().trim();
      phone = phoneEdit.getText().toString();
      email = emailEdit.getText().toString();
      city = cityEdit.getText().toString();
      String handicap = handicapEdit.getText().toString();

      String regEx =
          "^[a-zA-Z0-9_]{1,}@[a-zA-Z0-9_]{1,}\\.[a-zA-Z0-9_.]{1,}$";
      Pattern pattern = Pattern.compile(regEx);
      Matcher matcher = pattern.matcher(email);

      // Checks run in order: name, then phone, then email, and an empty email is accepted.
      if (name.length() == 0) {
        ToastUtil.showToastResId(this, R.string.golf_friend_new_toast_username);
      } else if (phone.length() == 0) {
        ToastUtil.showToastResId(this, R.string.golf_friend_new_toast_phone);
      } else if ((email.length() == 0) || matcher.matches()) {
        String tmpPlayerId = playerId;
        String tee = selectedTee;
        String gender = selectedGender;

        if (isNewFriend) {
          GameData gameData = GameSession.getInstance().getRecord();
          this.friendMap = gameData.playerInfos;
          this.friendIds = gameData.playerIds;

          this.friendName = name;
          // Three players already in the session block the add, matching FriendHomePage's three
          // slots; one of them may still be edited.
          if (friendIds.size() > 2 && !friendIds.contains(tmpPlayerId)) {
            ToastUtil.showToastResId(this, R.string.golf_friend_new_toast_threeBallFriend);
            return;
          }
        }

        PlayerInfo playerInfo = new PlayerInfo();

        // The score table is "score" + the player's id; a new player's id is made below.
        playerInfo.tableName = "score" + tmpPlayerId;
        playerInfo.tee = tee;
        playerInfo.name = name;
        playerInfo.phone = phone;
        playerInfo.email = email;
        playerInfo.city = city;
        playerInfo.gender = gender;
        playerInfo.handicap = handicap;

        // A new player must be free of name clashes in both the session and the database. The id
        // is the hex form of a 64-bit hash of "player" plus the current milliseconds, and the
        // table name is rebuilt from it.
        if (tmpPlayerId == null) {
          if (!isNameInList() && !checkExistingPlayer(name)) {
            playerInfo.id = Long.toHexString(HashUtil.hash64("player" + System.currentTimeMillis()));
            playerInfo.tableName = "score" + playerInfo.id;
            try {
              // An insert failure is only printed; the score table is still created and saveFriend
              // still runs.
              GolfDatabase.insertPlayer(playerInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            GolfDatabase.createScoreTable(playerInfo.id);
            saveFriend(playerInfo);
          }
        } else if (name.equals(originalName) ? true : !checkExistingPlayer(name)) {
          String whereString = "playerid = '" + tmpPlayerId.replace("'", "''") + "'";
          try {
            GolfDatabase.updatePlayer(playerInfo, whereString);
          } catch (Exception e) {
            e.printStackTrace();
          }

          // The form has no id field, so the edited player's id is restored before the session is
          // updated.
          playerInfo.id = tmpPlayerId;
          saveFriend(playerInfo);
        }
      } else {
        ToastUtil.showToastResId(this, R.string.toast_email_formatError);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    String city = null;
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.add_friend);

    // Reset on each create because loadTees appends to the list.
    teeNames = new ArrayList();

    teeSpinner = (Spinner) this.findViewById(R.id.add_friend_Spinner);
    genderSpinner = (Spinner) this.findViewById(R.id.add_friend_Spinner1);
    nameEdit = (EditText) this.findViewById(R.id.add_friend_Name);
    phoneEdit = (EditText) this.findViewById(R.id.add_friend_Phone);
    emailEdit = (EditText) this.findViewById(R.id.add_friend_Email);
    cityEdit = (EditText) this.findViewById(R.id.add_friend_City);
    handicapEdit = (EditText) this.findViewById(R.id.add_friend_Almost);
    submitButton = (ImageButton) this.findViewById(R.id.add_friend_Button);

    submitButton.setOnClickListener(this);
    ButtonTouchListener touchListener = new ButtonTouchListener();
    submitButton.setOnTouchListener(touchListener);

    Intent intent = this.getIntent();
    playerId = intent.getStringExtra("id");
    String name = intent.getStringExtra("name");
    isNewFriend = intent.getBooleanExtra("position", true);
    String phone = intent.getStringExtra("phone");
    String email = intent.getStringExtra("email");

    // With no id, the fields are filled only when a name extra came with the intent.
    if (playerId == null) {
      if (name != null) {
        nameEdit.setText(name);
        phoneEdit.setText(phone);
        emailEdit.setText(email);
      }
    } else {
      // If no stored player is found, phone, email and handicap are cleared, and name and city
      // stay null.
      PlayerInfo[] playerInfo =
          GolfDatabase.loadPlayers("playerid = '" + playerId.replace("'", "''") + "'", "-1");
      String handicap;
      if (playerInfo != null) {
        /* 球员姓名 */
        originalName = playerInfo[0].name;
        // The edited player's tee becomes the tee loadTees preselects.
        defaultTee = playerInfo[0].tee;
        /* 球员联系电话 */
        phone = playerInfo[0].phone;
        /* 球员电子邮箱 */
        email = playerInfo[0].email;
        /* 球员所在城市 */
        city = playerInfo[0].city;
        /* 球员性别 */
        gender = playerInfo[0].gender;
        handicap = playerInfo[0].handicap;
        storedId = playerInfo[0].id;

        // A gender equal to genders[0] selects index 0, and any other value selects index 1. A
        // null gender leaves the static index from an earlier instance.
        if (gender != null) {
          if (gender.equals("男")) {
            genderIndex = 0;
          } else {
            genderIndex = 1;
          }
        }
      } else {
        handicap = null;
        email = null;
        phone = null;
      }

      nameEdit.setText(originalName);
      phoneEdit.setText(phone);
      emailEdit.setText(email);
      cityEdit.setText(city);
      handicapEdit.setText(handicap);
    }

    // Runs after the edit data so defaultTee may already hold the edited player's tee.
    loadTees();
    ArrayAdapter teeAdapter =
        new ArrayAdapter(this, android.R.layout.simple_spinner_item, teeNames);
    teeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    teeSpinner.setAdapter(teeAdapter);
    TeeSpinnerListener teeListener = new TeeSpinnerListener(this);
    teeSpinner.setOnItemSelectedListener(teeListener);
    // teeIndex is static, so if defaultTee is not among the tees, the selection from an earlier
    // instance is reused.
    teeSpinner.setSelection(teeIndex);

    ArrayAdapter genderAdapter =
        new ArrayAdapter(this, android.R.layout.simple_spinner_item, Golf_friend_new.genders);
    genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    genderSpinner.setAdapter(genderAdapter);
    GenderSpinnerListener genderListener = new GenderSpinnerListener(this);
    genderSpinner.setOnItemSelectedListener(genderListener);
    genderSpinner.setSelection(genderIndex);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back does what openFriendHome does, and super.onKeyDown still runs afterwards.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent();
      intent.setClass(this, FriendHomePage.class);
      startActivity(intent);
      overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
      finish();
    }

    return super.onKeyDown(keyCode, event);
  }
}
