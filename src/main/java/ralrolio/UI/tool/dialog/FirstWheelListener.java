/*
 * Stores the first pole wheel's current index as a decimal string in the dialog's firstValue on
 * each change; PoleDialog treats "0" as no pole on confirm.
 */
package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.OnWheelChangedListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;

/**
 * first选杆wheel的listener，设置firstValue
 */
final class FirstWheelListener implements OnWheelChangedListener {
  final PoleDialog dialog;

  FirstWheelListener(PoleDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onChanged(WheelView wheel, int newValue) {
    this.dialog.firstValue = String.valueOf(wheel.getCurrentItem());
  }
}
