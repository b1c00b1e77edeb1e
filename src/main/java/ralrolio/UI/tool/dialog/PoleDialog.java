/*
 * Two-wheel pole picker: the first wheel lists items and the second lists rows[i] for the chosen
 * first item. FirstWheelListener stores the first index in firstValue, and PushWheelListener
 * refills the second wheel and presets secondValue to its middle index. SecondWheelListener
 * updates secondValue when scrolling ends. Confirm passes both index strings to the callback, or
 * two nulls when the first index is "0".
 */
package ralrolio.UI.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import ralrolio.UI.tool.dialog.score.ScoreMenuItem;
import ralrolio.UI.tool.dialog.wheel.OnWheelChangedListener;
import ralrolio.UI.tool.dialog.wheel.OnWheelScrollListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;
import ralrolio.view.R;

/**
 * “选杆”对话框的面板，有两个wheel和两个按钮 Panel of choose pole dialog, has 2 wheels and 2 buttons
 */
public final class PoleDialog extends Dialog implements View.OnClickListener {
  // wheel值
  String firstValue = "";
  // wheel值
  String secondValue = "";

  // callback
  private DialogCallback callback = null;

  // cancel button
  ImageButton cancelButton;
  // confirm button
  ImageButton confirmButton;
  // 上下文
  Context context;

  // Constructor
  public PoleDialog(Context context, ScoreMenuItem[] items, final String[][] rows, int initialSelect) {
    super(context, R.style.dialog);
    this.context = context;
    setContentView(R.layout.choosepole_dialog);
    cancelButton = (ImageButton) findViewById(R.id.choosePole_cancel);
    confirmButton = (ImageButton) findViewById(R.id.choosePole_confirm);
    // strokeWheel is the first wheel, fed by items. pushWheel is the second, refilled from rows by
    // PushWheelListener.
    final WheelView strokeWheel = (WheelView) findViewById(R.id.choosepole_pole);
    final WheelView pushWheel = (WheelView) findViewById(R.id.choosepole_push);

    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);

    OnWheelChangedListener firstWheelListener = new FirstWheelListener(this);

    OnWheelScrollListener secondWheelListener = new SecondWheelListener(this);

    // rows needs one entry per first-wheel item, in the same order as items.
    OnWheelChangedListener itemWheelListener = new PushWheelListener(this, pushWheel, rows);

    strokeWheel.reset();
    strokeWheel.setAdapter(new ArrayWheelAdapter(items));
    pushWheel.reset();
    strokeWheel.addChangingListener(firstWheelListener);
    pushWheel.addScrollingListener(secondWheelListener);
    // Listeners are attached before the initial selection below, so any change event it raises
    // reaches them.
    strokeWheel.addChangingListener(itemWheelListener);

    // Out-of-range values fall back to 0: -1 or items.length both select the first item.
    if (initialSelect < 0 || initialSelect >= items.length) {
      initialSelect = 0;
    }
    strokeWheel.setCurrentItem(initialSelect);
  }

  /**
   * 设置回调 Sets callback
   * @param callback the callback
   */
  public final void setCallback(DialogCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.choosePole_cancel:
        this.dismiss();
        break;
      case R.id.choosePole_confirm:
        // 附带球杆号，若为0杆，则将杆号置为NULL
        if (firstValue.equals("0")) {
          callback.onPoleSelected(null, null);
        } else {
          // If the first wheel never reported a change, firstValue is still empty and is passed on
          // as is.
          callback.onPoleSelected(firstValue, secondValue);
        }
        this.dismiss();
        break;
    }
  }
}
