package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.OnWheelChangedListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;

import java.util.List;

/**
 * Year wheel's listener //年的选择器监听器
 */
final class YearWheelListener implements OnWheelChangedListener {
  /**
   * Both month lists hold 1-based month strings.
   */
  final DateDialog dialog;
  //分别为31天月,30天月的自然日成员变量数组
  private final List monthsOf31Days;
  private final List monthsOf30Days;

  /**
   * Constructor
   * @param dialog the date picker dialog
   */
  YearWheelListener(DateDialog dialog,List monthsOf31Days, List monthsOf30Days) {
    this.dialog = dialog;
    this.monthsOf31Days = monthsOf31Days;
    this.monthsOf30Days = monthsOf30Days;
  }

  //在年份变化时的响应函数（检测是否为2月以及是否是闰年也在年份响应函数中）
  @Override
  public final void onChanged(WheelView wheel, int newValue) {
    // The year is minYear plus the wheel index, e.g. index 34 gives 2024. Only February depends on
    // it: 29 days when divisible by 4 but not 100, or by 400.
    int year = DateDialog.minYear + newValue;
    //根据自然月的列表判断该月的天数的最大值
    if (this.monthsOf31Days.contains(String.valueOf(this.dialog.monthWheel.getCurrentItem() + 1)))
      this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
    else if (this.monthsOf30Days.contains(String.valueOf(this.dialog.monthWheel.getCurrentItem() + 1)))
      this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
    else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
      //是闰年并且是2月份
      this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
    }
    else       
    this.dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
    // As in MonthWheelListener: a day past February's end is brought within it.
    this.dialog.dayWheel.setCurrentItem(this.dialog.dayWheel.getCurrentItem());
    this.dialog.day = this.dialog.dayWheel.getCurrentItem() + 1;
  }
}
