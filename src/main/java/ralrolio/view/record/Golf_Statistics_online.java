/*
 * Shows two swipeable statistics pages for the main player's recent games: one with fairway-hit
 * and missed-left and missed-right percentages, the other with greens-hit and miss percentages,
 * each as a per-game list, averages and a pie chart. onCreate shows a progress dialog and starts
 * DataLoadThread, which fills SessionList and posts to DataLoadHandler; the handler binds the
 * static view fields and loads five rounds for each page. After that, checking a round-count
 * button reloads that page. A load method turns the latest sessions into list rows and fills the
 * page's records array, and the matching show method binds the rows and averages that array, so
 * load must precede show.
 */
package ralrolio.view.record;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ralrolio.UI.tool.PieChartView;
import ralrolio.UI.tool.ScoreCalculator;
import ralrolio.UI.tool.ScoreValidator;
import ralrolio.database.Club;
import ralrolio.database.GameData;
import ralrolio.database.PlayerData;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class Golf_Statistics_online extends BaseActivity implements
		View.OnClickListener,
		RadioGroup.OnCheckedChangeListener

{
	/**
	 * 底部的圆点表示页数
	 */
	ImageView[] imgs;
	/**
	 * 记录当前的页数
	 */
	int currentItem;
	/**
	 * 显示总共有多少页
	 */
	int count;
	/**
	 * Holds the page-indicator dots, one ImageView child per page of the scroll layout;
	 * DataLoadHandler binds it.
	 */
	static LinearLayout statisticslayout;
	/**
	 * 在线率统计的成绩记录
	 */
	PlayerData[] online_records = null;
	/**
	 * mainlayout.
	 */
	static RelativeLayout mainlayout;
	/**
	 * 在线率界面中可收起的布局。
	 */
	static LinearLayout online_layout;
	/**
	 * 在线率界面中返回按钮。
	 */
	static ImageButton online_return;
	/**
	 * 在线率界面中曲线按钮。
	 */
	static ImageButton online_analysis;
	/**
	 * 在线率界面中在线率文字TextView。
	 */
	static TextView online_fairway_text;
	/**
	 * 在线率界面中左偏率文字TextView。
	 */
	static TextView online_left;
	/**
	 * 在线率界面中右偏率文字TextView。
	 */
	static TextView online_right;

	/**
	 * 在线率界面中放置饼图的RelativeLayout。
	 */
	static RelativeLayout online_setview;
	/**
	 * 在线率界面中RadioGroup。
	 */
	static RadioGroup radiogroup;
	/**
	 * 在线率界面中round5按钮。
	 */
	static RadioButton round5;
	/**
	 * 在线率界面中round10按钮。
	 */
	static RadioButton round10;
	/**
	 * 在线率界面中round20按钮。
	 */
	static RadioButton round20;
	/**
	 * 在线率界面中round30按钮。
	 */
	static RadioButton round30;
	/**
	 * 在线率界面中round40按钮。
	 */
	static RadioButton round40;
	/**
	 * 在线率界面中round50按钮。
	 */
	static RadioButton round50;
	/**
	 * 在线率界面中全部按钮。
	 */
	static RadioButton roundall;
	/**
	 * 在线率界面中展开/收起列表按钮。
	 */
	static ImageButton set;
	/**
	 * 在线率界面中展开ListView。
	 */
	static ListView player_Score_List;
	/**
	 * 在线率界面中饼图。
	 */
	private PieChartView onlinePieView;

	/**
	 * 精确率统计图
	 */
	static LinearLayout precision_rate_layout;
	/**
	 * These are the views of the green-rate page, the counterparts of the online_ fields above;
	 * DataLoadHandler binds them and registers this activity as their listener.
	 */
	static ImageButton precision_rate_analysis;
	static TextView precision_rate_text;
	static RelativeLayout precision_rate_setview;
	static RadioGroup precision_rate_radio;
	static RadioButton prerate_round5;
	static RadioButton prerate_round10;
	static RadioButton prerate_round20;
	static RadioButton prerate_round30;
	static RadioButton prerate_round40;
	static RadioButton prerate_round50;
	static RadioButton prerate_roundall;
	static ImageButton precision_rate_set;
	static ListView precision_player_Score_List;

	/**
	 * Filled by loadOngreenRecords and averaged by showOngreenStatistics; a slot stays null where
	 * the record failed validation.
	 */
	PlayerData[] ongreen_records = null;

	/**
	 * 记录当前选中的局数按钮
	 */
	public static int current_id = 1;
	/**
	 * Round button last loaded on the green-rate page, tracked apart from current_id so each page
	 * keeps its own selection.
	 */
	public static int pre_current_id = 1;
	/**
	 * 显示“数据加载中”的对话框
	 */
	ProgressDialog dialog;
	/**
	 * Created in onCreate on the main thread, so the messages DataLoadThread posts to it are
	 * handled there.
	 */
	DataLoadHandler handler;
	private DataLoadThread thread;

	/**
	 * Builds one row map per valid record and rebuilds online_records to the length of the session
	 * array. Invalid records add no row and leave a null slot, so row i need not match
	 * online_records[i]. If no sessions are returned, an empty list comes back and online_records
	 * keeps its previous value.
	 */
	List loadOnlineRecords(int count) {

		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

		GameSession[] sessions = SessionList.getInstance().getSessions(
				count);
		if (sessions != null) {
			// A fresh array sized to this call's sessions replaces the old one, so records from an
			// earlier, larger count are dropped.
			online_records = new PlayerData[sessions.length];
			for (int i = 0; i < sessions.length; i++) {
				Map<String, String> map = new HashMap<String, String>();

				GameSession session = sessions[i];
				Club course = session.getCourse();
				GameData record = session.getRecord();
				PlayerData player_score = record.mainPlayer;

				// Each record is validated before use; a failing one shows an error dialog, so
				// several bad records show several dialogs.
				if (new ScoreValidator().checkScoreRecord(player_score)) {
					online_records[i] = player_score;

					String name = course.name;
					String date = record.date;
					int percent_FairwayHits = ScoreCalculator
							.percentFairwayHits(player_score);
					int left = ScoreCalculator.percentMissedLeft(player_score);
					int right = ScoreCalculator.percentMissedRight(player_score);

					// These keys must match the from array in showOnlineStatistics, spelling
					// included, or that column gets no value.
					map.put("name", name);
					map.put("date", date);
					map.put("Line", percent_FairwayHits + "%");
					map.put("LineLeft", left + "%");
					map.put("LineRigh", right + "%");
					rows.add(map);
				} else {
					System.out.println("数据出错");
					new ScoreValidator().showErrorDialog(this);
				}

			}
		}
		return rows;
	}

	/**
	 * Binds the rows to the list. If online_records exists, it then writes the three averaged
	 * percentages and redraws the pie with one slice each for in-line, right and left.
	 */
	void showOnlineStatistics(List rows) {

		SimpleAdapter adapter = new SimpleAdapter(this, rows,
				R.layout.golf_statistics_online_list_item, new String[] { "date",
						"name", "Line", "LineLeft", "LineRigh" }, new int[] {
						R.id.online_item_date, R.id.online_item_name,
						R.id.online_item_Line, R.id.online_item_LineLeft,
						R.id.online_item_LineRigh });
		player_Score_List.setAdapter(adapter);
		// online_records stays null until some load has received sessions; until then only the
		// list changes.
		if (online_records != null) {
			int in_Line = ScoreCalculator.averagePercentFairwayHits(online_records);
			int right = ScoreCalculator.averagePercentMissedRight(online_records);
			int left = ScoreCalculator.averagePercentMissedLeft(online_records);

			online_fairway_text.setText(in_Line + "%");
			online_left.setText(left + "%");
			online_right.setText(right + "%");

			// Labels, colours and alphas run parallel to the sweep array: index 0 is in-line, 1 is
			// right, 2 is left.
			String[] s_degrees = new String[] { String.valueOf(in_Line), String.valueOf(right), String.valueOf(left) };
			int alphas[] = { 0, 40, 70 };
			int colors[] = { Color.rgb(154, 163, 100), Color.rgb(170, 135, 135),Color.rgb(0, 0, 255) };
			int total = in_Line + right + left;
			// When all three averages are 0, no new pie is drawn and the previous one stays in
			// online_setview.
			if (total != 0) {
				
				// Float division keeps the fraction from truncating to 0: 50 of a total of 101
				// gives 178 degrees, not 0.
				int sweepAngle0 = (int) ((float) in_Line / total * 360f);
				int sweepAngle1 = (int) ((float) right / total * 360f);
				// The last slice takes the remainder, so the three add up to 360 despite
				// truncation: 50, 25 and 26 give 178, 89 and 93.
				int sweepAngle2 = 360 - sweepAngle0 - sweepAngle1;
				int sweepAngle[] = { sweepAngle0, sweepAngle1, sweepAngle2 };
				
				onlinePieView = new PieChartView(Golf_Statistics_online.this,
						colors, sweepAngle, alphas, s_degrees);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						170, 170);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				// Clearing first makes a reload replace the chart instead of stacking another on
				// top.
				online_setview.removeAllViews();
				online_setview.addView(onlinePieView, lp);

			}

		}

	}

	/**
	 * True while online_layout is hidden; toggled by the list button in onClick.
	 */
	private boolean isOpen = false;

	/**
	 * Works the same way as loadOnlineRecords, but fills ongreen_records and rows keyed
	 * "hitTheTarget" and "miss".
	 */
	final ArrayList loadOngreenRecords(int count) {
		final ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();

		GameSession[] sessions = SessionList.getInstance().getSessions(
				count);
		if (sessions != null) {
			ongreen_records = new PlayerData[sessions.length];
			for (int i = 0; i < sessions.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				GameSession session = sessions[i];
				Club course = session.getCourse();
				GameData record = session.getRecord();
				PlayerData player_score = record.mainPlayer;

				if (new ScoreValidator().checkScoreRecord(player_score)) {

					ongreen_records[i] = player_score;

					String name = course.name;
					String date = record.date;
					int percent_passed_holes = ScoreCalculator
							.percentGreensHit(player_score);
					map.put("name", name);
					map.put("date", date);
					map.put("hitTheTarget", percent_passed_holes + "%");
					// Subtraction happens before concatenation, so 62 becomes "38%".
					map.put("miss", 100 - percent_passed_holes + "%");
					rows.add(map);
				} else {
					System.out.println("数据出错");
					new ScoreValidator().showErrorDialog(this);
				}

			}
		}
		return rows;
	}

	/**
	 * Binds the rows, then writes the averaged hit and miss percentages and redraws a two-slice
	 * pie.
	 */
	void showOngreenStatistics(ArrayList rows) {

		SimpleAdapter adapter = new SimpleAdapter(this, rows,
				R.layout.golf_statistics_ongreen_list_item, new String[] { "date",
						"name", "hitTheTarget", "miss" }, new int[] {
						R.id.ongreen_item_date, R.id.ongreen_item_name,
						R.id.ongreen_item_hitTheTarget, R.id.ongreen_item_miss });
		precision_player_Score_List.setAdapter(adapter);

		// As on the online page, only the list changes until ongreen_records has been filled once.
		if (ongreen_records != null) {
			int passed_holes_percent = ScoreCalculator
					.averagePercentGreensHit(ongreen_records);
			int missed_holes_percent = 100 - passed_holes_percent;
			precision_rate_text.setText(passed_holes_percent + "%");
			pre_miss.setText(missed_holes_percent + "%");
			String[] S_text = new String[] {
					String.valueOf(passed_holes_percent),
					String.valueOf(missed_holes_percent) };
			int alphas[] = { 0, 70 };
			int colors[] = { Color.rgb(154, 163, 100),
					Color.rgb(170, 135, 135) };
			// total is always 100 here, so the pie is drawn whenever ongreen_records exists.
			int total = passed_holes_percent + missed_holes_percent;

			if (total != 0) {

				int sweeps0 = (int) ((float) passed_holes_percent / total * 360f);
				// The miss slice takes the remainder: 62% gives 223 and 137 degrees.
				int sweeps1 = 360 - sweeps0;
				int sweeps[] = { sweeps0, sweeps1 };
				
				pieChartView = new PieChartView(this, colors,sweeps, alphas, S_text);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						170, 170);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				precision_rate_setview.removeAllViews();
				precision_rate_setview.addView(pieChartView, lp);
			}

		}

	}

	/**
	 * True while precision_rate_layout is hidden; the green-rate counterpart of isOpen.
	 */
	private boolean isOpen_1 = false;

	@Override
	public void onCheckedChanged(RadioGroup radio, int checkid) {
		// Online ids drive current_id and the fairway page, and ongreen ids drive pre_current_id
		// and the green page. Rechecking the count already shown does nothing; otherwise the id is
		// recorded before the load and show.
		switch (checkid) {
		case R.id.online_round5:
			// The empty branch here does the same as the break used by the other cases.
			if (current_id == R.id.online_round5){
			}else {
				current_id = R.id.online_round5;
				List stat5 = loadOnlineRecords(5);
				showOnlineStatistics(stat5);
			}
			break;
		case R.id.online_round10:
			if (current_id == R.id.online_round10){
				break;
			}
				
			else {
				current_id = R.id.online_round10;
				List stat10 = loadOnlineRecords(10);
				showOnlineStatistics(stat10);
			}
			break;
		case R.id.online_round20:
			if (current_id == R.id.online_round20){
				break;
			}
				
			else {
				current_id = R.id.online_round20;
				List stat20 = loadOnlineRecords(20);
				showOnlineStatistics(stat20);
			}
			break;
		case R.id.online_round30:
			if (current_id == R.id.online_round30){
				break;
			}
				
			else {
				current_id = R.id.online_round30;
				List stat30 = loadOnlineRecords(30);
				showOnlineStatistics(stat30);
			}
			break;
		case R.id.online_round40:
			if (current_id == R.id.online_round40){
				break;
			}
				
			else {
				current_id = R.id.online_round40;
				List stat40 = loadOnlineRecords(40);
				showOnlineStatistics(stat40);
			}
			break;
		case R.id.online_round50:
			if (current_id == R.id.online_round50){
				break;
			}
				
			else {
				current_id = R.id.online_round50;
				List stat50 = loadOnlineRecords(50);
				showOnlineStatistics(stat50);
			}
			break;
		case R.id.online_roundall:
			if (current_id == R.id.online_roundall){
				break;
			}
				
			else {
				current_id = R.id.online_roundall;
				// The all button passes ScoreCalculator.defaultScore as the count.
				List statall = loadOnlineRecords(ScoreCalculator.defaultScore);
				showOnlineStatistics(statall);
			}
			break;
		case R.id.ongreen_round5:
			if (pre_current_id == R.id.ongreen_round5){
				break;
			}
				
			else {
				pre_current_id = R.id.ongreen_round5;
				ArrayList stat5 = loadOngreenRecords(5);
				showOngreenStatistics(stat5);
			}
			break;
		case R.id.ongreen_round10:
			if (pre_current_id == R.id.ongreen_round10){
				break;
			}
				
			else {
				pre_current_id = R.id.ongreen_round10;
				ArrayList stat10 = loadOngreenRecords(10);
				showOngreenStatistics(stat10);
			}
			break;
		case R.id.ongreen_round20:
			if (pre_current_id == R.id.ongreen_round20)
				break;
			else {
				pre_current_id = R.id.ongreen_round20;
				ArrayList stat20 = loadOngreenRecords(20);
				showOngreenStatistics(stat20);
			}
			break;
		case R.id.ongreen_round30:
			if (pre_current_id == R.id.ongreen_round30)
				break;
			else {
				pre_current_id = R.id.ongreen_round30;
				ArrayList stat30 = loadOngreenRecords(30);
				showOngreenStatistics(stat30);
			}
			break;
		case R.id.ongreen_round40:
			if (pre_current_id == R.id.ongreen_round40)
				break;
			else {
				pre_current_id = R.id.ongreen_round40;
				ArrayList stat40 = loadOngreenRecords(40);
				showOngreenStatistics(stat40);
			}
			break;
		case R.id.ongreen_round50:
			if (pre_current_id == R.id.ongreen_round50)
				break;
			else {
				pre_current_id = R.id.ongreen_round50;
				ArrayList stat50 = loadOngreenRecords(50);
				showOngreenStatistics(stat50);
			}
			break;
		case R.id.ongreen_roundall:
			if (pre_current_id == R.id.ongreen_roundall)
				break;
			else {
				pre_current_id = R.id.ongreen_roundall;
				ArrayList statall = loadOngreenRecords(ScoreCalculator.defaultScore);
				showOngreenStatistics(statall);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Round buttons also report here but have no case; their reloads happen in
		// onCheckedChanged.
		switch (v.getId()) {
		case R.id.online_return:
			finish();
			break;
		case R.id.online_curve:
			intent.setClass(Golf_Statistics_online.this,
					Golf_Curves_Onlinerate.class);
			startActivity(intent);
			break;
		case R.id.online_open_list:
			// isOpen starts false, so the first click hides online_layout and the second shows it
			// again.
			if (isOpen == true) {
				online_layout.setVisibility(View.VISIBLE);
				isOpen = false;
			} else {
				online_layout.setVisibility(View.GONE);
				isOpen = true;
			}

			break;
		case R.id.ongreen_curve:
			intent.setClass(Golf_Statistics_online.this,
					Golf_Curves_Ongreenrate.class);
			startActivity(intent);
			break;
		case R.id.ongreen_open_list:
			if (isOpen_1 == true) {
				precision_rate_layout.setVisibility(View.VISIBLE);

				isOpen_1 = false;
			} else {
				precision_rate_layout.setVisibility(View.GONE);
				isOpen_1 = true;
			}

			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_statistics_online);
		// The handler and dialog must exist before the thread starts, because the thread posts to
		// handler and the handler dismisses dialog.
		handler = new DataLoadHandler(this);
		dialog = ProgressDialog.show(this, null, "加载中, 请稍后......", true);
		thread = new DataLoadThread(this);
		thread.start();

	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		System.out.println("onStop");
		// Dismissing here closes the loading dialog if the activity stops before loading finishes.
		dialog.dismiss();
		super.onStop();
	}

	/**
	 * Green-rate pie, replaced on each showOngreenStatistics call.
	 */
	private PieChartView pieChartView;

	/**
	 * Text view for the green-rate miss percentage; DataLoadHandler binds it.
	 */
	static TextView pre_miss;
}
