/*
 * Dialog with three non-cyclic wheels: kickoff options from the caller, fairway and free-throw
 * options from AppConstants. Each wheel starts on item 0, and the constructor seeds the three
 * static values with those first items. KickoffWheelListener overwrites them when a wheel stops
 * scrolling, and confirm hands them to the callback. Being static, the values are shared by every
 * instance and reset by each new dialog.
 */
package ralrolio.UI.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.dialog.wheel.OnWheelScrollListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;
import ralrolio.view.R;

/**
 * “开球”对话框的面板
 */
public final class KickoffDialog extends Dialog implements View.OnClickListener {
  // wheel值
  static String kickoffValue, fairwayValue, freeThrowsValue;
  // callback
  private DialogCallback callback = null;

  // confirm button
  private static ImageView confirmImage;

  // Constructor
  public KickoffDialog(Context context,String[]golfKickoff) {
    super(context, R.style.dialog);
    setContentView(R.layout.kickoffpole_dialog);

    confirmImage = (ImageView) findViewById(R.id.kickoffpole_confirm);

    // setupWheel reads wheelListener; Java runs field initializers right after super(), so it is
    // already set here.
    setupWheel(R.id.kickoffpole_kickoff,golfKickoff);
    setupWheel(R.id.kickoffpole_fairway,AppConstants.FAIRWAY_OPTIONS);
    setupWheel(R.id.kickoffpole_freethrows,AppConstants.FREE_THROW_OPTIONS);
    
    confirmImage.setOnClickListener(this);

    // Reading index 0 requires golfKickoff to have at least one item.
    kickoffValue = golfKickoff[0];
    fairwayValue = AppConstants.FAIRWAY_OPTIONS[0];
    freeThrowsValue = AppConstants.FREE_THROW_OPTIONS[0];
  }

  private void setupWheel(int id, String[] items) {
    WheelView wheel = (WheelView) findViewById(id);
    wheel.setAdapter(new ArrayWheelAdapter(items));
    // 设置当前项
    wheel.setCurrentItem(0);
    // 添加监听
    wheel.addScrollingListener(this.wheelListener);
    // 是否循环滚动
    wheel.setCyclic(false);
    wheel.setInterpolator(new AnticipateOvershootInterpolator());
  }

  /**
   * 设置回调 Sets callback
   * @param callback the callback
   */
  public final void setCallback(DialogCallback callback) {
    this.callback = callback;
  }

  // 三个滚轮共用的监听器，记录当前选中的值
  OnWheelScrollListener wheelListener = new KickoffWheelListener(this);

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.kickoffpole_confirm:
        // The callback must have been set through setCallback before confirm is pressed.
        callback.onKickoffSelected(kickoffValue, fairwayValue, freeThrowsValue);
        this.dismiss();
        break;
    }
  }
}
