/*
 * Shows a paged first-launch guide or skips straight to the Topmenu screen, depending on a launch
 * state read from PreferenceStore. Only the state "0" builds the guide: one indicator image per
 * ScrollLayout page, with the current page's indicator disabled. PageChangeListener reads and
 * updates currentPage and pageIndicators directly, and calls goToMainMenu, so these members stay
 * package-private.
 */
package ralrolio.view.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ralrolio.UI.tool.PreferenceStore;
import ralrolio.view.R;
import ralrolio.view.Topmenu;
import ralrolio.view.grade.ScrollLayout;

public class GuideActivity extends Activity {
	private ScrollLayout scrollLayout;// 滚动界面
	private String launchState;// activity启动状态
	/**
	 * Indexed by page number. Exactly one entry, the one at currentPage, is disabled.
	 */
	ImageView[] pageIndicators;// 引导点
	int pageCount;// 总的屏幕页数
	int currentPage;// 当前是第几页
	
	// 跳转到“topMenu”窗口。
	final void goToMainMenu() {
		Intent intent = new Intent();
		intent.setClass(GuideActivity.this, Topmenu.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.hold);
		// Finishing removes the guide from the back stack, so Back from Topmenu does not return
		// here.
		GuideActivity.this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchState = PreferenceStore.getFirstMenu(this);
		// 初始启动状态“0”，跳转至引导页面。
		if (launchState.equals("0")) {
			// 设置引导页面布局
			setContentView(R.layout.main);
			scrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout);
			LinearLayout llayout = (LinearLayout) findViewById(R.id.llayout);

			// 获取当前的页数
			pageCount = scrollLayout.getChildCount();
			// 创建引导点的容器
			pageIndicators = new ImageView[pageCount];

			for (int i = 0; i < pageCount; i++) {
				// Requires llayout to have at least pageCount children, each of them an ImageView.
				pageIndicators[i] = (ImageView) llayout.getChildAt(i);
				pageIndicators[i].setEnabled(true);
				pageIndicators[i].setTag(i);
			}

			currentPage = 0;
			// 第一个引导点标记为当前页
			pageIndicators[currentPage].setEnabled(false);
			// 给scrollLayout设置页面监听器
			scrollLayout.setOnPageChangeListener(new PageChangeListener(this));
			
		}
		else  // 否则跳转到主菜单。
		goToMainMenu();
	}

}
