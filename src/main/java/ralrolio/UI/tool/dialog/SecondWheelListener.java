/*
 * When the second pole wheel stops scrolling, stores its current index as a decimal string in the
 * dialog's secondValue, replacing the middle index PushWheelListener set.
 */
package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.OnWheelScrollListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;

/**
 * second选杆wheel的listener，设置secondValue second wheel LISTENER, sets secondValue
 */
final class SecondWheelListener implements OnWheelScrollListener {
  final PoleDialog dialog;

  SecondWheelListener(PoleDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onScrollFinished(WheelView wheel) {
    this.dialog.secondValue = String.valueOf(wheel.getCurrentItem());
  }
}
