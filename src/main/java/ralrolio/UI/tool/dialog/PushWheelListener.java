/*
 * On each change of the first pole wheel, replaces the second wheel's items with
 * options[newValue], selects the middle one and stores that index in secondValue. Five options
 * give index 2; an empty row leaves secondValue at its previous value.
 */
package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.OnWheelChangedListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;

/**
 * 第一个wheel的listener，切换第二个wheel的选项
 */
final class PushWheelListener implements OnWheelChangedListener {
  final PoleDialog dialog;
  // 推杆lable wheel，second wheel
  private final WheelView pushWheel;
  // 每个杆的推杆label
  private final String[][] options;

  PushWheelListener(PoleDialog dialog, WheelView pushWheel, String[][] options) {
    this.dialog = dialog;
    this.pushWheel = pushWheel;
    this.options = options;
  }
  
  @Override
  public final void onChanged(WheelView wheel, int newValue) {
    this.pushWheel.setAdapter(new ArrayWheelAdapter(options[newValue]));
    this.pushWheel.setCurrentItem(options[newValue].length / 2);
    if (options[newValue].length > 0) {
      this.dialog.secondValue = String.valueOf(options[newValue].length / 2);
    }
  }
}
