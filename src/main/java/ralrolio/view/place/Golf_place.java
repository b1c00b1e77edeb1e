/*
 * Lists golf clubs in an expandable list under four modes: all, one city, commonly used and
 * keyword search. Each mode keeps its own groups and children lists, where a child list holds one
 * Map per row with keys such as "club", "text1" and "text2". refreshList points shownGroups and
 * shownChildren at the current mode's lists, rebuilds PlaceListAdapter and expands every group.
 * Loading is started through PlaceSearchThread with the current mode, after progressDialog is
 * shown, from onCreate, the radio tabs, reloadData and city clicks. Picking a club outside all
 * mode checks its court ids, stores it in GameSession and opens Golf_court. handleBack walks back
 * from the city or search lists according to selectedRadioId.
 */
package ralrolio.view.place;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ralrolio.UI.tool.PlaceListAdapter;
import ralrolio.UI.tool.ScoreValidator;
import ralrolio.database.Club;
import ralrolio.database.GolfDatabase;
import ralrolio.session.GameSession;
import ralrolio.view.BaseActivity;
import ralrolio.view.CourtSetActivity;
import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Golf_place extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	
	// 此activity的四种模式：展示全部、按城市筛选、常用球场、搜索关键字。定义成四个整型常量。
	public static int MODE_ALL = 0;		//展示全部模式。
	/**
	 * Modes are compared with mode by value.
	 */
	public static int MODE_CITY = 1;	//按城市筛选模式。
	public static int MODE_NORMAL = 2;	//常用球场模式。
	public static int MODE_SEARCH = 3; //搜索关键字模式。
	
	static int pageSize = 20;		
	
	private static String provinceTitle = "直辖市/省";
			
	// 查询数据库数据时的辅助线程对象，根据不同的请求模式查询不同类型的数据。
	private PlaceSearchThread loadTask;
	
	// 后台刷新数据的任务。
	PlaceRefreshTask handler;
		
	// 后台刷新数据时的提示文字。
	CharSequence updatingText = "正在更新";
	// 加载数据时显示的ProgressDialog。
	ProgressDialog progressDialog;
	// 根据用户选择展示不同数据的ListView，及其适配器。
	ExpandableListView listView;
	private PlaceListAdapter adapter;
	
	// 列表子项的点击监听器。
	private ExpandableListView.OnChildClickListener childClickListener;
	// 列表组的点击监听器。
	private ExpandableListView.OnGroupClickListener groupClickListener;
	// 按钮的触摸监听器。
	private View.OnTouchListener touchListener;
	// 列表的滚动监听器。
	private AbsListView.OnScrollListener scrollListener;
	
	// “全部球会”的组group和孩子child。
	List allGroups;
	List allChildren;
	// “常用球会”的组group和孩子child。 
	List normalGroups;
	List normalChildren;
	// 城市模式的组group和孩子child。 
	List cityGroups;
	List cityChildren;
	// “搜索”的组group和孩子child。 
	List searchGroups;
	List searchChildren;
	// 从数据库读取的全部球会列表。
	List clubChildren;
	// 当下APP“展示的那一页”的组group和孩子child。 
	private List shownGroups;
	/**
	 * The group index g in onChildClicked selects an inner list here, and the child index c
	 * selects a row within it.
	 */
	private List shownChildren;
	
	// 曾经显示的模式。
	int previousMode;
	// 所选城市名称。
	String cityName;
	// 球会数组。
	Club[] clubs;
	// 所在市名称的数组。
	String[] cityNames;
	// activity中所有的控件:无论运行时有没有用到	。
	ImageButton backButton;
	ImageButton refreshButton;
	EditText searchEdit;
	ImageView cleanSearchButton;
	private TextView titleView;
	private static RadioGroup radioGroup;
	private static RadioButton normalRadioButton;
	private static RadioButton allRadioButton;
	private LinearLayout noClubLayout;
	
	// 此activity目前承载的模式，使用此变量的整型值区分是“全部”、“城市”、“常用”还是“搜索关键字”模式。
	int mode = MODE_ALL;
	// 记录scroll到的位置。
	int scrollPosition;
	// 记录搜索框的文本。
	String searchText;
	
	// 更新提示对话框。
	Dialog updateDialog;
	
	/**
	 * Read from the starting intent in onResume. In handleBack it decides whether Back closes the
	 * screen or calls refresh.
	 */
	private boolean returnedFromCourtSet = false;
	//按钮监听器
	private View.OnClickListener clickListener;
	/**
	 * Static, so it is shared across instances. onCreate sets it to the all tab, and
	 * onCheckedChanged ignores a tab already recorded here.
	 */
	public static int selectedRadioId = 1;

	/**
	 * 显示更新球会的提示对话框（已显示时不重复显示）。
	 */
	void showUpdateDialog() {
		// Prevents a second update dialog from stacking on one that is still showing.
		if (updateDialog == null || !updateDialog.isShowing()) {
			updateDialog = new AlertDialog.Builder(this)
					.setMessage(R.string.golf_place_toast_UpdateClubTitle)
					.setNegativeButton("取消", new CancelDialogListener(this))
					.setPositiveButton("确定", new PlaceUpdateDialogListener(this)).create();
			updateDialog.show();
		}
	}
	
	/**
	 * 显示是否升级的对话框。
	 */
	void showUpgradeDialog(String upgradeData) {
		// upgradeData is handed unchanged to the positive button's listener.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否升级")
				.setNegativeButton("取消", new NoOpDialogListener(this))
				.setPositiveButton("升级", new PlaceUrlClickListener(this, upgradeData)).show();
	}
	
	/**
	 * 在常用球会中按名称搜索，并显示搜索结果。
	 */
	void searchNormalClubs(String keyword) {
		// New lists on each call, so earlier results are dropped.
		searchGroups = new ArrayList();
		searchChildren = new ArrayList();
		// Only the first group of the common list is searched. A row matches when its text1
		// contains the keyword as a substring.
		if (normalChildren.size() > 0) {
			List children = (List) normalChildren.get(0);
			List matches = null;
			for (int i = 0; i < children.size(); i++) {
				if (((String) ((Map) children.get(i)).get("text1")).indexOf(keyword) >= 0) {
					if (matches == null)
						matches = new ArrayList();
					matches.add(children.get(i));
				}
			}
			// With no match, searchChildren stays empty, and if mode is MODE_SEARCH, refreshList
			// shows noClubLayout.
			if (matches != null)
				searchChildren.add(matches);
		}
		// The title group is added even without matches. The search branch of refreshList checks
		// only searchChildren.
		searchGroups.add("搜索结果");
		refreshList();
	}
	
	/**
	 * 辅助函数，刷新当前显示的球会列表。
	 */
	final void refreshList() {
		if (mode == MODE_NORMAL) {	// 如果请求的是“常用”，则显示的是normal list中的内容。
			// 如果normal list里有东西，就显示normal中的内容。
			if (normalChildren != null && normalChildren.size() > 0) {
				shownGroups = normalGroups;
				shownChildren = normalChildren;
			}
			// 否则就创建空的List显示。
			else {
				shownGroups = new ArrayList();
				shownChildren = new ArrayList();
			}
			noClubLayout.setVisibility(View.INVISIBLE);
		}
		else if (mode == MODE_CITY) {
			// 标题变成“XXX球场”
			titleView.setText(cityName + "球场");
			// Assumes the city lists have been set before city mode is shown.
			shownGroups = cityGroups;
			shownChildren = cityChildren;
			noClubLayout.setVisibility(View.INVISIBLE);
		}
		else if (mode == MODE_ALL) {
			titleView.setText(R.string.title_golf_place);
			shownGroups    = allGroups;
			shownChildren  = allChildren;
			noClubLayout.setVisibility(View.INVISIBLE);
		}
		else if (mode == MODE_SEARCH) {
			// 如果搜索不到任何，显示“搜索不到...”view。
			if (searchChildren == null || searchChildren.size() <= 0) {
				Log.i("wy", "显示view等于null");
				noClubLayout.setVisibility(View.VISIBLE);
				shownGroups = new ArrayList();
				shownChildren = new ArrayList();
			}
			else {
				// The refresh button is hidden only when search results are shown.
				refreshButton.setVisibility(View.INVISIBLE);
				shownGroups    = searchGroups;
				shownChildren  = searchChildren;
				Log.i("wy", "显示view不等于null");
				noClubLayout.setVisibility(View.INVISIBLE);
			}

		}
		else {
			noClubLayout.setVisibility(View.INVISIBLE);
		}
		// A new adapter on each call, told the current mode.
		adapter = new PlaceListAdapter(this, shownGroups, shownChildren, mode);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        // Every group is expanded so its rows show without a tap.
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++)
           listView.expandGroup(i);
         // 全部模式下恢复滚动位置。
        if (this.mode == Golf_place.MODE_ALL)
        	listView.setSelection(scrollPosition);

	}
	
	/**
	 * 从数据库读取全部球会，生成列表数据。
	 */
	void loadAllClubs() {
		// Rebuilds clubChildren as at most one group. It holds one row map per club, in the order
		// the query returns them. With no clubs, the outer list stays empty.
		clubChildren = new ArrayList();
		clubChildren.clear();
		Club[] clubArray = GolfDatabase.loadClubsWhere(" clubname order by spare", null, "-1");
		if (clubArray != null && clubArray.length > 0) {
			List children = new ArrayList();
			for (int i = 0; i < clubArray.length; i++) {
				String name = clubArray[i].name;
				String holes = clubArray[i].holeNum;
				Map map = new HashMap();
				map.put("club", clubArray[i]);
				map.put("image1", R.drawable.point_g);
				map.put("text1", name);
				map.put("text2", holes + "洞");
				map.put("image2", R.drawable.arrowgold);
				children.add(map);
			}
			clubChildren.add(children);
			return;
		}
	}
	
	/**
	 * 按名称搜索球会：有搜索文本时在城市列表中搜索，否则在全部球会中搜索，并显示搜索结果。
	 */
	void searchClubs(String keyword) {
		searchGroups = new ArrayList();
		searchChildren = new ArrayList();
		searchChildren.clear();
		List source;
		// A non-blank searchText searches cityChildren, otherwise clubChildren. Matches from all
		// groups are merged into one result group, so 1 match in one group and 2 in another give a
		// single group of 3.
		if (searchText != null && !searchText.trim().equals(""))
			source = cityChildren;
		else
			source = clubChildren;
		if (source != null && source.size() > 0) {
			List matches = null;
			for (int i = 0; i < source.size(); i++) {
				List children = (List) source.get(i);
				for (int c = 0; c < children.size(); c++) {
					if (((String) ((Map) children.get(c)).get("text1")).indexOf(keyword) >= 0) {
						if (matches == null)
							matches = new ArrayList();
						matches.add(children.get(c));
					}
				}
			}
			if (matches != null)
				searchChildren.add(matches);
		}
		searchGroups.add("搜索结果");
		refreshList();
	}
	
	/**
	 * 辅助函数，处理返回操作。
	 */
	final void handleBack() {
		// Cleared in every mode before the branches below.
		cityName = null;		// 切换页面时将cityName置位空。
		// 常用模式（无搜索文本）或全部模式下：
		if ((mode == MODE_NORMAL && searchText == null) || mode == MODE_ALL) {
			if (returnedFromCourtSet)
				finish();
			else
				refresh();
		}
		// Cleared after the first check, so a later searchClubs call searches clubChildren until
		// searchText is set again.
		searchText = null;
		// 城市模式下返回全部球会列表。
		if (mode == MODE_CITY) {
			previousMode = mode;
			mode = MODE_ALL;
			refreshButton.setVisibility(View.VISIBLE);
			refreshList();

			
		}
		// 搜索模式下按所选标签返回常用或全部列表。
		else if (mode == MODE_SEARCH) {
			// If the recorded tab is neither, mode stays MODE_SEARCH.
			if (selectedRadioId == R.id.place_all_normal) {
				previousMode = mode;
				mode = MODE_NORMAL;
				refreshList();
			}else if (selectedRadioId == R.id.place_all_all) {
				refreshButton.setVisibility(View.VISIBLE);
				previousMode = mode;
				mode = MODE_ALL;
				refreshList();
			}
		}
		searchEdit.setText("");
	}
	
	/**
	 * 触发数据刷新动作。
	 */
	public final void reloadData() {
		// The search list is built again from the refreshed clubs.
		clubChildren = null;
		// 第二次加载的时候不建新的progressbar。
		if (progressDialog == null)
			progressDialog = ProgressDialog.show(this, null, "加载中, 请稍后......", true);
		else
			progressDialog.show();
		// Uses whatever mode is current, so the list being shown is the one reloaded.
		new PlaceSearchThread(this, this.mode).start();
	}
	
	/**
	 * 响应用户点击列表项：全部模式下进入所选城市的球会列表，其他模式下跳转到所选球会的场次界面。
	 * @param g 所选中项的group索引。
	 * @param c 所选中项的child索引。
	 */
	public final void onChildClicked(int g, int c) {
		// 全部模式下，记录所选城市并切换到城市模式，启动查询线程。
		if (mode == MODE_ALL) {
			previousMode = mode;
			mode = MODE_CITY;
			// In all mode a row's text1 is taken as the city name for the city query.
			cityName = String.valueOf(((Map)((List) shownChildren.get(g)).get(c)).get("text1"));
			// 第二次加载的时候不建新的progressbar。
			if (progressDialog == null)
				progressDialog = ProgressDialog.show(this, null, "加载中, 请稍后......", true);
			else
				progressDialog.show();
			new PlaceSearchThread(this, mode).start();
		}
		// 以下模式都跳转到具体某个球会的场次界面。
		else if (mode == MODE_CITY || mode == MODE_NORMAL || mode == MODE_SEARCH) {
			// 获取选中的球会，存入全局会话，然后跳转到球场界面。
			Club club = (Club)((HashMap)((List) shownChildren.get(g)).get(c)).get("club");
			if (club != null) {
				boolean valid = true;
				ScoreValidator validator = new ScoreValidator();
				// The joined court ids are checked against a pattern of digit runs separated by
				// commas. The duplicate check runs only when this passes.
				if (!ralrolio.UI.tool.ScoreValidator.matchesPattern(GolfDatabase.joinArray(club.courtIds), "^([0-9]*){1}|([0-9]*){1}(,[0-9]*){1,}$")) {
					validator.postMessage("编号是" + club.clubId + "俱乐部下的场次数据格式不符合规范。");
					valid = false;
				}
				else if (ralrolio.UI.tool.ScoreValidator.hasDuplicates(club.courtIds)) {
					validator.postMessage("编号是" + club.clubId + "俱乐部下的场次数据出现重复，无法正常使用。");
					valid = false;
				}
				// The club stored here is what Golf_court reads from GameSession in its onCreate.
				if (valid) {
					GameSession.getInstance().setCourse(club);
					Intent intent = new Intent();
					intent.setClass(Golf_place.this, Golf_court.class);
					startActivity(intent);
				}
				else {
					System.out.println("数据出错");
					new ScoreValidator().showErrorDialog(this);
				}
					
			}
		}
	}
	
	/** 提供给外部类显示提示文字
	 * @param msg 提示文字 */
	public final void showInfoDialog(String msg) {
		// A null listener still closes the dialog when the button is pressed.
		new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab acts only when it differs from selectedRadioId, so selecting it again does not
		// reload.
		switch (checkedId) {
		case R.id.place_all_all:
			if(selectedRadioId != R.id.place_all_all) {
				this.selectedRadioId = R.id.place_all_all;
				titleView.setText(R.string.title_golf_place);
				refreshButton.setVisibility(View.VISIBLE);
				// 第二次加载的时候不建新的progressbar。
				if (progressDialog == null)
					progressDialog = ProgressDialog.show(Golf_place.this, null, "加载中, 请稍后......", true);
				else
					progressDialog.show();
				mode = MODE_ALL;
				// 跳转到“展示全部球会的界面”。
				this.previousMode = this.mode;
				mode = MODE_ALL;
				new PlaceSearchThread(this, mode).start();
				searchEdit.setText("");
			}
			break;
			// 常用被点击。
		case R.id.place_all_normal:
			if(selectedRadioId != R.id.place_all_normal) {
				this.selectedRadioId = R.id.place_all_normal;
			// 切换标题，切换模式，启动加载线程。
				titleView.setText(R.string.title_golf_commonlyClub);
				// The refresh button is shown only on the all tab.
				refreshButton.setVisibility(View.INVISIBLE);
				if (progressDialog == null)
					progressDialog = ProgressDialog.show(Golf_place.this, null, "加载中, 请稍后......", true);
				else
					progressDialog.show();
				mode = MODE_NORMAL;
				previousMode = mode;
				mode = MODE_NORMAL;
				new PlaceSearchThread(this, mode).start();
				cityName = null;
				searchEdit.setText("");
			}
			break;
		default:
			break;
		}
		
	}

	// 主activity。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_place);
		// 初始化城市名。
		cityName = "";
		scrollListener = new PlaceScrollListener(this);
		// 加载activity所有的UI组件：listview，ButtonText等等等等。
		backButton			  = (ImageButton)this.findViewById(R.id.place_all_back);
		refreshButton		  = (ImageButton)this.findViewById(R.id.place_all_refresh);
		searchEdit            = (EditText)this.findViewById(R.id.edit_place_search);
		cleanSearchButton     = (ImageView) this.findViewById(R.id.btn_place_clean_search);
		noClubLayout		  = (LinearLayout)this.findViewById(R.id.noClub);
		titleView			  = (TextView)this.findViewById(R.id.golf_placeTitle);
		listView   			  = (ExpandableListView) this.findViewById(R.id.place_all_listview);
		radioGroup			  = (RadioGroup)this.findViewById(R.id.place_radio);
		normalRadioButton	  = (RadioButton)this.findViewById(R.id.place_all_normal);
		allRadioButton		  = (RadioButton)this.findViewById(R.id.place_all_all);
		
		// 给listView设置滚动监听器。
		listView.setOnScrollListener(scrollListener);
		// 装载搜索框的TextWatcher。
		searchEdit.addTextChangedListener(new PlaceTextWatcher(this));
		// objects of onClickListeners.
		clickListener			  = new PlaceClickListener(this);
		touchListener		  = new PlaceTouchListener(this);
		groupClickListener	  = new PlaceGroupClickListener(this);
		childClickListener    = new PlaceChildClickListener(this);
		// 给所有控件装载响应监听器。
		listView.setOnGroupClickListener(groupClickListener);
		listView.setOnChildClickListener(childClickListener);
		radioGroup.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(clickListener);
		cleanSearchButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		refreshButton.setOnTouchListener(touchListener);
		backButton.setOnTouchListener(touchListener);
		// 后台刷新数据的任务。
		handler = new PlaceRefreshTask(this);

		// 跳转到“展示全部球会的界面”。
		progressDialog = ProgressDialog.show(this, null, "加载中, 请稍后......", true);
		// The first load runs in MODE_ALL, the initial value of mode, with the progress dialog
		// shown unconditionally first.
		loadTask = new PlaceSearchThread(this, mode);
		loadTask.start();
		selectedRadioId = R.id.place_all_all;

	}

	// 监听返回按钮，当用户点击系统返回建时跳转到上层界面。
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Back is routed to handleBack for mode-aware navigation, and the method returns false
			// in every case.
			handleBack();
			break;
		}
		default:
			break;
		}
		return false;
	}

	// 本activity的Resume，相当于“成为焦点后的接口”。
	@Override
	protected void onResume() {
		Intent i = getIntent();
		// Re-read on every resume from the intent that started the activity.
		returnedFromCourtSet = i.getBooleanExtra(CourtSetActivity.changeClubExtra, false);
		super.onResume();
	}
	@Override
	protected void onStart() {
		System.out.println("onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		// progressDialog is null until one of the loads above has shown it.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onStop();
		
	}

}
