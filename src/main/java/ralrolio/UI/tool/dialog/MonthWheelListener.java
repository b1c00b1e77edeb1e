package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.OnWheelChangedListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;

import java.util.List;

/**
 * Month wheel's listener // 月的选择器监听器
 */
  final class MonthWheelListener implements OnWheelChangedListener {
  final DateDialog dialog;
  private final List monthsOf31Days;
  private final List monthsOf30Days;

  MonthWheelListener(DateDialog dialog,List monthsOf31Days, List monthsOf30Days) {
    this.dialog = dialog;
    this.monthsOf31Days = monthsOf31Days;
    this.monthsOf30Days = monthsOf30Days;
  }
  @Override
  public final void onChanged(WheelView wheel, int newValue) {
    // The wheel index is 0-based, and the +1 matches the 1-based month strings of both lists.
    int month = newValue + 1;
    if (this.monthsOf31Days.contains(String.valueOf(month))) {
      this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
    }
    else if (this.monthsOf30Days.contains(String.valueOf(month)))
      this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
    else if (((this.dialog.yearWheel.getCurrentItem() + DateDialog.minYear) % 4 == 0 && (this.dialog.yearWheel.getCurrentItem() + DateDialog.minYear) % 100 != 0) || (this.dialog.yearWheel.getCurrentItem() + DateDialog.minYear) % 400 == 0) {
    	  // February in a leap year. The year is minYear plus the year-wheel index, e.g. 2000 is
    	  // leap and 2100 is not.
    	  this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
    }
      else 
      {
    	  this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
      }
    // A day past the new month's end is brought within it, as the wheel shows it, and the chosen
    // day follows the wheel.
    this.dialog.dayWheel.setCurrentItem(this.dialog.dayWheel.getCurrentItem());
    this.dialog.day = this.dialog.dayWheel.getCurrentItem() + 1;
  
}
}
