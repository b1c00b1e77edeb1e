/*
 * Runs on the main thread once the background load posts message 1, because the handler is created
 * in onCreate. It dismisses the loading dialog, looks up every view of the two statistics pages on
 * the Golf_Statistics_online activity, stores them in that activity's fields and registers the
 * activity as their listener. It then builds the page-indicator dots from statisticslayout, and
 * loads and shows the five-round statistics for both pages. The activity's load and show methods
 * use the view fields set here, so none of them may run before this message is handled.
 */
package ralrolio.view.record;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ImageButton;

import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.view.R;
import ralrolio.view.grade.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

final class DataLoadHandler extends Handler {
	private final Golf_Statistics_online statistics;

	DataLoadHandler(Golf_Statistics_online statistics) {
		super();
		this.statistics = statistics;
	}

	@Override
	public final void handleMessage(Message message) {
		// Any other message code is ignored, and super.handleMessage is reached only on this path.
		if (message.what == 1) {
			System.out.println("数据库操作完毕");
			// The dialog was shown in onCreate before the loading thread started, so it exists by
			// the time this runs.
			this.statistics.dialog.dismiss();
			ScrollLayout scrollLayout = (ScrollLayout) this.statistics
					.findViewById(R.id.online_Scroll);

			// The view fields are static, so these lookups overwrite whatever an earlier instance
			// of the activity stored there.
			statistics.mainlayout = (RelativeLayout) this.statistics
					.findViewById(R.id.relative_backgroud);
			statistics.online_layout = (LinearLayout) this.statistics
					.findViewById(R.id.online_layout1);
			statistics.online_return = (ImageButton) this.statistics
					.findViewById(R.id.online_return);
			statistics.online_analysis = (ImageButton) this.statistics
					.findViewById(R.id.online_curve);
			statistics.online_fairway_text = (TextView) this.statistics
					.findViewById(R.id.online_fairway_text);
			statistics.online_left = (TextView) this.statistics
					.findViewById(R.id.online_left_text);
			statistics.online_right = (TextView) this.statistics
					.findViewById(R.id.online_right_text);
			statistics.online_setview = (RelativeLayout) this.statistics
					.findViewById(R.id.online_PieChart);
			statistics.radiogroup = (RadioGroup) this.statistics
					.findViewById(R.id.statistics_radio);
			statistics.round5 = (RadioButton) this.statistics
					.findViewById(R.id.online_round5);
			statistics.round10 = (RadioButton) this.statistics
					.findViewById(R.id.online_round10);
			statistics.round20 = (RadioButton) this.statistics
					.findViewById(R.id.online_round20);
			statistics.round30 = (RadioButton) this.statistics
					.findViewById(R.id.online_round30);
			statistics.round40 = (RadioButton) this.statistics
					.findViewById(R.id.online_round40);
			statistics.round50 = (RadioButton) this.statistics
					.findViewById(R.id.online_round50);
			statistics.roundall = (RadioButton) this.statistics
					.findViewById(R.id.online_roundall);
			statistics.set = (ImageButton) this.statistics
					.findViewById(R.id.online_open_list);
			statistics.player_Score_List = (ListView) this.statistics
					.findViewById(R.id.online_list);

			// Both the radio group and each radio button report to the activity; round counts are
			// reloaded from onCheckedChanged, while clicks on the round buttons fall to the
			// default branch of onClick.
			statistics.radiogroup.setOnCheckedChangeListener(statistics);
			statistics.online_return.setOnClickListener(statistics);
			statistics.online_analysis.setOnClickListener(statistics);
			statistics.online_fairway_text.setOnClickListener(statistics);
			statistics.online_left.setOnClickListener(statistics);
			statistics.online_right.setOnClickListener(statistics);
			statistics.round5.setOnClickListener(statistics);
			statistics.round10.setOnClickListener(statistics);
			statistics.round20.setOnClickListener(statistics);
			statistics.round30.setOnClickListener(statistics);
			statistics.round40.setOnClickListener(statistics);
			statistics.round50.setOnClickListener(statistics);
			statistics.roundall.setOnClickListener(statistics);
			statistics.set.setOnClickListener(statistics);

			statistics.precision_rate_layout = (LinearLayout) this.statistics
					.findViewById(R.id.ongreen_layout1);
			statistics.precision_rate_analysis = (ImageButton) this.statistics
					.findViewById(R.id.ongreen_curve);
			statistics.precision_rate_text = (TextView) this.statistics
					.findViewById(R.id.ongreen_green_text);
			statistics.pre_miss = (TextView) this.statistics
					.findViewById(R.id.ongreen_miss_text);
			statistics.precision_rate_setview = (RelativeLayout) this.statistics
					.findViewById(R.id.ongreen_PieChart);
			statistics.precision_rate_radio = (RadioGroup) this.statistics
					.findViewById(R.id.statistics_ongreen);
			statistics.prerate_round5 = (RadioButton) this.statistics
					.findViewById(R.id.ongreen_round5);
			statistics.prerate_round10 = (RadioButton) this.statistics
					.findViewById(R.id.ongreen_round10);
			statistics.prerate_round20 = (RadioButton) this.statistics
					.findViewById(R.id.ongreen_round20);
			statistics.prerate_round30 = (RadioButton) this.statistics
					.findViewById(R.id.ongreen_round30);
			statistics.prerate_round40 = (RadioButton) this.statistics
					.findViewById(R.id.ongreen_round40);
			statistics.prerate_round50 = (RadioButton) this.statistics
					.findViewById(R.id.ongreen_round50);
			statistics.prerate_roundall = (RadioButton) this.statistics
					.findViewById(R.id.ongreen_roundall);
			statistics.precision_rate_set = (ImageButton) this.statistics
					.findViewById(R.id.ongreen_open_list);
			statistics.precision_player_Score_List = (ListView) this.statistics
					.findViewById(R.id.ongreen_list);
			statistics.statisticslayout = (LinearLayout) this.statistics
					.findViewById(R.id.statistics_layout);
			statistics.precision_rate_radio
					.setOnCheckedChangeListener(statistics);
			statistics.precision_rate_analysis.setOnClickListener(statistics);
			statistics.precision_rate_text.setOnClickListener(statistics);
			statistics.pre_miss.setOnClickListener(statistics);
			statistics.prerate_round5.setOnClickListener(statistics);
			statistics.prerate_round10.setOnClickListener(statistics);
			statistics.prerate_round20.setOnClickListener(statistics);
			statistics.prerate_round30.setOnClickListener(statistics);
			statistics.prerate_round40.setOnClickListener(statistics);
			statistics.prerate_round50.setOnClickListener(statistics);
			statistics.prerate_roundall.setOnClickListener(statistics);
			statistics.precision_rate_set.setOnClickListener(statistics);


			// Only the online page's return button gets a touch listener.
			ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
			statistics.online_return.setOnTouchListener(buttonTouchListener);
			// The listener moves the disabled dot as pages change, using count, imgs and
			// currentItem; all three are set below, before this handler returns.
			scrollLayout
					.setOnPageChangeListener(new StatisticsScrollListener(statistics));
			// There is one dot per scroll page, so statisticslayout needs at least count ImageView
			// children, which are cast and indexed in order.
			this.statistics.count = scrollLayout.getChildCount();
			this.statistics.imgs = new ImageView[this.statistics.count];
			int i = 0;
			while (true) {
				if (i < this.statistics.count) {
					statistics.imgs[i] = ((ImageView) statistics.statisticslayout
							.getChildAt(i));
					statistics.imgs[i].setEnabled(true);
					// The tag holds the dot's page index.
					statistics.imgs[i].setTag(i);
					i = i + 1;
				} else {
					// After the dots are bound, page 0 is marked current by disabling its dot;
					// enabled dots stand for the pages not shown.
					this.statistics.currentItem = 0;
					statistics.imgs[this.statistics.currentItem].setEnabled(false);
					// loadOnlineRecords fills online_records, which showOnlineStatistics then
					// averages, so the load must come first.
					List stat5 = statistics.loadOnlineRecords(5);
					// current_id is set to the five-round button, so a later check of that button
					// is skipped by onCheckedChanged instead of reloading the same data.
					statistics.current_id = R.id.online_round5;
					statistics.showOnlineStatistics(stat5);

					ArrayList preStat = statistics.loadOngreenRecords(5);
					// The green-rate page follows the same order: the load fills ongreen_records
					// and builds the rows before showOngreenStatistics uses both.
					statistics.pre_current_id = R.id.ongreen_round5;
					statistics.showOngreenStatistics(preStat);
					super.handleMessage(message);
					// The loop only exits here, after the dots and both pages are set up.
					break;
				}
			}
		}
	}
}
