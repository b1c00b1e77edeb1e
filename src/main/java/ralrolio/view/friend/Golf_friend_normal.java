/*
 * Lists every stored player not marked deleted, as the first tab of the friend tabs. onCreate
 * loads allFriends from the database and shows it. filterFriends builds filteredFriends by name,
 * and showFriends puts any list into a new adapter. deleteFriend marks a player deleted in the
 * database and removes them from the session and the shown list. addFriendIfAllowed adds a stored
 * player to the session unless a session player has the same name or three players are already
 * there. The lists are static, so helper listener classes can reach them.
 */
package ralrolio.view.friend;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import ralrolio.UI.tool.ToastUtil;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.PlayerInfo;
import ralrolio.session.GameSession;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Golf_friend_normal extends BaseActivity {
  PlayerListAdapter friendAdapter;
  /**
   * visibleFriends is the list in the adapter, and every row position refers to it.
   */
  public static ArrayList allFriends, visibleFriends, filteredFriends;
  
  private List cachedList = new ArrayList();
  private int filterMode = 0; // 搜索模式的标识 0表示未搜索 1表示有过滤
  private List selectedItems = new ArrayList();
  private Boolean searchActive = false;
  String selectedId, selectedName;

  ListView friendListView;
  EditText searchEdit;
  ImageView clearSearchButton;
  private View.OnLongClickListener longClickListener;
  private View.OnClickListener clearClickListener;

  /**
   * Builds a new adapter and item listener for the given list on each call.
   */
  void showFriends(ArrayList itemList) {
    visibleFriends = itemList;
    friendAdapter =
        new PlayerListAdapter(this, this, visibleFriends, new String[] {"delete", "name", "edit",
            "id"}, new int[] {R.id.friend_delete, R.id.friend_name, R.id.friend_edit});
    friendListView.setAdapter(friendAdapter);
    friendListView.setOnItemClickListener(new PlayerItemClickListener(this));
  }


  public final void deleteFriend(int position) {
    System.out.println("删除：" + position);
    // The id comes from the shown list, so a position in a filtered view still maps to the right
    // player.
    String friendId = (String) ((HashMap) visibleFriends.get(position)).get("id");
    // A soft delete: the row stays with iswork "-1", and the form's checkExistingPlayer can
    // reactivate it.
    String setString = "iswork = " + "'" + "-1" + "'";
    String whereString = "playerid = '" + friendId + "'";

    try {
      GolfDatabase.updatePlayers(setString, whereString);
    } catch (Exception e) {
      e.printStackTrace();
    }

    System.out.println("删除id" + friendId);
    GameData gameData = GameSession.getInstance().getRecord();
    // The id is a String, so ArrayList.remove removes it by value; a player not in the session
    // leaves both collections unchanged.
    gameData.playerInfos.remove(friendId);
    gameData.playerIds.remove(friendId);
    visibleFriends.remove(position);
    friendAdapter.notifyDataSetChanged();
    friendListView.invalidate();
  }
  
  /* 加载全部的球员数据 */
  static void loadAllFriends() {
    allFriends = new ArrayList();
    // A null filter loads every stored player; a null result leaves allFriends empty.
    PlayerInfo[] playerInfos = GolfDatabase.loadPlayers(null, "-1");

    if (playerInfos != null) {
      for (int i = 0; i < playerInfos.length; ++i) {
        HashMap map = new HashMap();
        // The full PlayerInfo is kept under "player" even for deleted rows, which are then left
        // out.
        map.put("player", playerInfos[i]);
        String playerName = playerInfos[i].name;
        String playerId = playerInfos[i].id;
        // isWork "-1" marks a deleted player, left out of the list.
        if (!playerInfos[i].isWork.equals("-1")) {
          map.put("delete", Integer.valueOf(R.drawable.subtraction));
          map.put("name", playerName);
          map.put("edit", Integer.valueOf(R.drawable.detail));
          map.put("id", playerId);
          allFriends.add(map);
        }
      }
    }

  }

  /**
   * Matching is a case-sensitive substring test, so "Li" matches "Lily" but not "lily", and an
   * empty keyword matches every player. The result is only stored; showing it needs showFriends.
   */
  protected final void filterFriends(String keyword) {
    filterMode = 1;
    filteredFriends = new ArrayList();
    filteredFriends.clear();
    for (int i = 0; i < allFriends.size(); i++) {
      String name = (String)((HashMap)allFriends.get(i)).get("name");
      if (name.indexOf(keyword) >= 0) {
        filteredFriends.add((HashMap)allFriends.get(i));
      }
    }
  }

  /**
   * The confirm button's listener receives the same position.
   */
  public final void confirmDelete(int position) {
    new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除此好友?")
        .setNegativeButton("返回", new EmptyDialogListener(this))
        .setPositiveButton("确定", new DialogConfirmListener(this, position)).show();
  }

  /**
   * The name is compared with the session players first. Then a session that already holds three
   * players (size above 2) is refused; with two, the player is added as the third and the home
   * page opens.
   */
  protected final void addFriendIfAllowed(String name, PlayerInfo player) {
    Boolean isFriend = false;
    GameData gameData = GameSession.getInstance().getRecord();
    HashMap playerInfos = gameData.playerInfos;
    ArrayList playerIds = gameData.playerIds;
    int i;
    for (i = 0; i < playerIds.size(); ++i) {
      PlayerInfo playerInfo = (PlayerInfo) playerInfos.get(playerIds.get(i));
      if (name.equals(playerInfo.name)) {
        isFriend = true;
        ToastUtil.showToastResId(this, R.string.golf_friend_new_toast_friendAlreadyExists);
        break;
      }
    }

    if (!isFriend) {
      GameData recordUser = GameSession.getInstance().getRecord();
      i = recordUser.playerIds.size();

      if (i > 2) {
        isFriend = true;
        ToastUtil.showToastResId(this, R.string.golf_friend_new_toast_threeBallFriend);
      }

      if (!isFriend) {
        GameSession.getInstance().addPlayer(player);
        final Intent intent = new Intent();
        intent.setClass(this, FriendHomePage.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.golf_friend_normal);

    searchEdit= (EditText) this.findViewById(R.id.edit_search); 
    clearSearchButton = (ImageView) this.findViewById(R.id.btn_clean_search);
    friendListView = (ListView) this.findViewById(R.id.friend_normal_listview);
    
    /** 加载全部的球员数据 */
    loadAllFriends();
    /** 显示所有的球员数据 */
    showFriends(allFriends);
    /** 搜索输入框内容变化处理 */
    searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    // The long-click listener is set on the ListView itself, not on its rows.
    longClickListener = new ItemLongClickListener(this);
    clearClickListener = new ClearSearchListener(this);
    clearSearchButton.setOnClickListener(clearClickListener);
    friendListView.setOnLongClickListener(longClickListener);  
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning false leaves the event unconsumed after finishing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.finish();
    }

    return false;
  }
}
