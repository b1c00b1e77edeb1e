/*
 * Lets the user pick sections of the club held in GameSession, up to 18 holes in all, and writes
 * the choice into the session's game record. onCreate shows a progress dialog and starts
 * CourtLoadThread while courts is unset. fillCourtList turns courts into one map per row for
 * CourtAdapter, and onCourtChecked keeps selectedCourts, selectedHoles and each row's "ischeck"
 * flag in step. setCourts registers the chosen sections in the club, loads their hole scores, and
 * fills record.sectionIndexes and record.holeKeys. findViews must run before fillCourtList and
 * bindListeners, and createListeners before bindListeners.
 */
package ralrolio.view.place;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import ralrolio.UI.tool.ToastUtil;
import ralrolio.database.Club;
import ralrolio.database.CourseSection;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;
import ralrolio.session.GameSession;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Golf_court extends BaseActivity {
	
	/**
	 * Read from GameSession in onCreate. fillCourtList builds nothing while it is null.
	 */
	Club club;		//对应此球场的club实例。
	/**
	 * The session record that fillCourseNames and fillHoleLayout write into.
	 */
	private GameData record;
	CourtHandler loadHandler;
	ProgressDialog loadingDialog;
	private CourtLoadThread loadThread;
	/**
	 * One HashMap per section with keys "court", "text1", "text2" and "ischeck". The positions
	 * match the courts array and the checkbox tags.
	 */
	ArrayList courtItems;
	/**
	 * Kept in the order the boxes were checked. fillHoleLayout puts the first of two sections on
	 * slots 0-8 and the second on slots 9 onward.
	 */
	ArrayList selectedCourts;
	// 场列表的适配器。
	CourtAdapter adapter;
	
	/**
	 * Rises or falls by 9 or 18 for each checked section. A section whose count is neither adds
	 * nothing.
	 */
	int selectedHoles;
	
	// 界面控件。
	TextView placeNameView;
	TextView siteCorrectionView;
	ImageButton saveButton;
	ImageButton backButton;
	ListView courtListView;
	
	// 监听器。
	View.OnClickListener clickListener;
	View.OnTouchListener touchListener;
	
	// 场数据。
	CourseSection[] courts;
	
	// 处理场的勾选，所选球洞总数不超过18洞，超出时提示并取消勾选。
	void onCourtChecked(CheckBox box) {
		// The checkbox tag must hold an Integer row index into courtItems.
		int index = (Integer) box.getTag();
		CourseSection court = (CourseSection) ((HashMap) courtItems.get(index)).get("court");
		if (box.isChecked()) {
			// Example: with nothing checked (0), an 18-hole section brings the total to 18. With 9
			// already checked, only another 9-hole section is accepted (total 18), and an 18-hole
			// one is unchecked with a toast. At 18, every check is rejected.
			if (selectedHoles < 9) {
				selectedCourts.add(court);
				if (court.count == 18)
					selectedHoles += 18;
				else if (court.count == 9)
					selectedHoles += 9;
				((HashMap) courtItems.get(index)).put("ischeck", true);
			}
			else if (selectedHoles < 18) {
				if (court.count == 9) {
					selectedCourts.add(court);
					selectedHoles += 9;
					((HashMap) courtItems.get(index)).put("ischeck", true);
				}
				else {
					ToastUtil.showToastResId(this, R.string.golf_court_toast_clubMoreThanEighteen);
					box.setChecked(false);
				}
			}
			else {
				ToastUtil.showToastResId(this, R.string.golf_court_toast_clubMoreThanEighteen);
				box.setChecked(false);
			}
		}
		else {
			// Unchecking reverses the amount the section added when it was checked.
			if (court.count == 18)
				selectedHoles -= 18;
			else if (court.count == 9)
				selectedHoles -= 9;
			((HashMap) courtItems.get(index)).put("ischeck", false);
			selectedCourts.remove(court);
		}
		// Redraws the rows so the checkboxes follow the updated "ischeck" flags.
		adapter.notifyDataSetChanged();
	}
	
	// 辅助函数，填充场名称数组
	private void fillCourseNames(ArrayList courts) {
		// One sectionCode per selected section, in list order.
		record.sectionIndexes = new String[courts.size()];
		for (int i = 0; i < courts.size(); i++)
			record.sectionIndexes[i] = ((CourseSection)courts.get(i)).sectionCode;
	}
	
	// 获取界面控件。
	void findViews() {
		backButton = (ImageButton) findViewById(R.id.court_back);
		placeNameView = (TextView) findViewById(R.id.court_placename);
		siteCorrectionView = (TextView) findViewById(R.id.court_siteCorrection);
		courtListView = (ListView) findViewById(R.id.listview);
		saveButton = (ImageButton) findViewById(R.id.court_save);
	}
	
	// 辅助函数，填充洞名称数组
	private void fillHoleLayout(ArrayList courts) {
		// 如果只选了1场，填充球洞：1个9洞就前后各填1遍，1个18洞就按照实际球洞填。
		// 如果选了2场，配球洞：前面场填前9洞，后面场填后9洞。
		if (courts.size() == 1) {
			// A single 9-hole court is played twice: key i goes to slots i and 9 + i. This assumes
			// holeKeys has at least 18 slots.
			CourseSection court = (CourseSection)courts.get(0);
			if (court.count == 9)
				for (int i = 0; i < court.holeKeys.length; i++) {
					record.holeKeys[i] = court.holeKeys[i];
					record.holeKeys[9+i] = court.holeKeys[i];
				}
			else if (court.count == 18)
				for (int i = 0; i < court.holeKeys.length; i++) {
					record.holeKeys[i] = court.holeKeys[i];
				}
		}
		else if (courts.size() == 2) {
			// Two sections are paired as front and back nine. With one section of another count,
			// or a list of 0 or 3 or more sections, holeKeys is left as it was.
			CourseSection court1 = (CourseSection)courts.get(0);
			CourseSection court2 = (CourseSection)courts.get(1);
			for (int i = 0; i < court1.holeKeys.length; i++)
				record.holeKeys[i] = court1.holeKeys[i];
			for (int i = 0; i < court2.holeKeys.length; i++)
				record.holeKeys[9+i] = court2.holeKeys[i];
		}
	}
	
	// 创建监听器。
	void createListeners() {
		clickListener = new CourtClickListener(this);
		touchListener = new CourtTouchListener(this);
	}
	
	// 用场数据填充列表。
	void fillCourtList() {
		// Without a club, no rows and no adapter are created.
		if (club != null) {
			placeNameView.setText(club.name);
			courtItems = new ArrayList();
			if (courts != null) {
				for (int i = 0; i < courts.length; i++) {
					HashMap map = new HashMap();
					map.put("court", courts[i]);
					map.put("text1", courts[i].label);
					// The hole count shown in a row, for example 9 becomes "9洞".
					map.put("text2", courts[i].count + "洞");
					map.put("ischeck", false);
					courtItems.add(map);
				}
			}
			// The three keys map, in order, to the checkbox, the name view and the hole-type view
			// of each row.
			adapter = new CourtAdapter(this, this, courtItems, new String[]{"text1", "text2", "ischeck"},
					new int[]{R.id.court_list_checkbox, R.id.court_list_item_placename, R.id.court_list_item_holetype});
			courtListView.setAdapter(adapter);
		}
	}
	
	// 给控件设置监听器。
	void bindListeners() {
		backButton.setOnClickListener(clickListener);
		backButton.setOnTouchListener(touchListener);
		saveButton.setOnTouchListener(touchListener);
		saveButton.setOnClickListener(clickListener);
		siteCorrectionView.setOnClickListener(clickListener);
	}
	
	/**
	 * 辅助函数，将选中的场存入球会，载入各场的球洞数据，并填充场名称和洞数组。
	 * @param courts 选中的场数据列表
	 */
	public final void setCourts(ArrayList courts) {
		// Each selected court is registered in club.sections by sectionCode, replacing any entry
		// with the same code. Loaded scores are keyed by playerName, so a later score for the same
		// player overwrites an earlier one.
		for (int i = 0; i < courts.size(); i++) {
			CourseSection court = (CourseSection)courts.get(i);
			club.sections.put(court.sectionCode, court);
			// The filter is built by concatenating the section code into the query. A null result
			// leaves the section's scores as they were.
			HoleScore scores[] = GolfDatabase.loadHoles("courtid = '" + court.sectionCode + "'", "-1");
			if (scores != null) {
				for (int s = 0; s < scores.length; s++)
					court.scores.put(scores[s].playerName, scores[s]);
			}
		}
		fillCourseNames(courts);
		// 顺便填充洞名称表。
		fillHoleLayout(courts);
	}
	
	// 返回上层界面。
	protected final void goBack() {
		Golf_court.this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_court);
		// 从全局会话中读取club和record的信息。
		club = GameSession.getInstance().getCourse();
		record = GameSession.getInstance().getRecord();
		// 创建新的ProgressDialog 显示加载动画。
		loadHandler = new CourtHandler(this);
		if (loadingDialog == null)
			loadingDialog = ProgressDialog.show(this, null, "加载中, 请稍后......", true);
		// The load thread starts only while courts has not yet been filled.
		if (courts == null) {
			System.out.println("//");
			loadThread = new CourtLoadThread(this);
			loadThread.start();
		}
	}

	// 监听返回按钮，当用户点击系统返回建时跳转到上层界面。
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen. Other keys get no handling here.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			this.finish();
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onStart() {
		System.out.println("onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		System.out.println("onStop");
		// Closes the loading dialog when the screen stops.
		loadingDialog.dismiss();
		super.onStop();
	}
}
