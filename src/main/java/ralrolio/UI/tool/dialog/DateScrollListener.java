/*
 * Scroll-finished listener shared by the three date wheels. It tells them apart by view id, parses
 * the selected item's text as an integer and writes it to the dialog's year, month or day. It
 * subtracts 1 for the month so the stored value stays 0-based like Calendar.
 */
package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.OnWheelScrollListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;
import ralrolio.view.R;

/**
 *  年、月、日选择器共用的监听器
 *  */
  final class DateScrollListener implements OnWheelScrollListener {
  final DateDialog dialog;

  DateScrollListener(DateDialog dialog) {
    this.dialog = dialog;
  }
   @Override
   public final void onScrollFinished(WheelView wheel)
  {
    //获取当前选择器的索引
    int nowIndex = wheel.getCurrentItem();
    // The adapter text is parsed rather than the index, so the year wheel yields the real year,
    // not its offset from minYear.
    if (wheel.getId() == R.id.date_year) {
      //如果是年选择器,获取年的值,设置year
      this.dialog.year = Integer.parseInt(wheel.getAdapter().getItem(nowIndex));
    } 
    else if (wheel.getId() == R.id.date_month) {
      //如果是月选择器,获取月的值,设置month(注意month是从0开始的)
      this.dialog.month = Integer.parseInt(wheel.getAdapter().getItem(nowIndex)) - 1;
    } 
    else if (wheel.getId() == R.id.date_day) {
      //如果是天数选择器,获取天数的值,选择day
      this.dialog.day = Integer.parseInt(wheel.getAdapter().getItem(nowIndex));
    }
  }
}
