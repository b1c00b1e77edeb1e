/*
 * Date picker with year, month and day wheels; the constructor starts them on today's date and
 * sizes the day wheel to the month, with 29 days for a leap-year February. Year and month change
 * listeners resize the day wheel. A shared scroll listener writes settled values into year, month
 * and day. Confirm passes them zero-padded to the callback. month is kept 0-based like Calendar
 * between these steps.
 */
package ralrolio.UI.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import ralrolio.UI.tool.dialog.wheel.OnWheelChangedListener;
import ralrolio.UI.tool.dialog.wheel.OnWheelScrollListener;
import ralrolio.UI.tool.dialog.wheel.WheelView;
import ralrolio.view.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

//日期对话框 选择日期
public final class DateDialog extends Dialog implements View.OnClickListener {
  //最小年份
  static int minYear = 1990;
  //最大年份
  private static int maxYear = 2100;

  //日期回调
  private DialogCallback callback = null;

  private ImageButton cancelButton;
  private ImageButton confirmButton;

  /**
   * Package-visible so the listeners can resize dayWheel and read the other wheels.
   */
  final WheelView yearWheel;
  final WheelView monthWheel;
  final WheelView dayWheel;

  //年,月,日
  int year, month, day;

  public DateDialog(Context context) {
    super(context, R.style.dialog);
    //获取日期dialog界面layout
    setContentView(R.layout.date_dialog);
    //获取xml按钮,通过回调日期
    this.cancelButton = (ImageButton) findViewById(R.id.date_cancel);
    this.confirmButton = (ImageButton) findViewById(R.id.date_confirm);
    //日期选择器
    yearWheel = (WheelView) findViewById(R.id.date_year);
    monthWheel = (WheelView) findViewById(R.id.date_month);
    dayWheel = (WheelView) findViewById(R.id.date_day);

    this.cancelButton.setOnClickListener(this);
    this.confirmButton.setOnClickListener(this);

    //获取年，月，日
    Calendar calendar = Calendar.getInstance();
    year = calendar.get(Calendar.YEAR);
    // Calendar months are 0-based (January is 0), matching the month wheel index; the day is
    // 1-based, so the day wheel index below is day - 1.
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DAY_OF_MONTH);

    // The lists hold 1-based month strings, so every lookup converts with month + 1.
    final String[] months31 = { "1", "3", "5", "7", "8", "10", "12" };
    final String[] months30 = { "4", "6", "9", "11" };
    List<String> monthsOf31Days = Arrays.asList(months31);
    List<String> monthsOf30Days = Arrays.asList(months30);
    //初始化wheel
    yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
    yearWheel.setCyclic(true);
    yearWheel.setLabel("年");
    // The wheel index is the offset from minYear: a year 10 above minYear selects index 10.
    yearWheel.setCurrentItem(year - minYear);
    monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
    monthWheel.setCyclic(true);
    monthWheel.setLabel("月");
    monthWheel.setCurrentItem(month);
    // A leap year is divisible by 4 but not by 100, or divisible by 400; only then does February
    // get 29 days.
    dayWheel.setCyclic(true);
    //根据不同月份 (闰年),设置每月的最大天数
    if (monthsOf31Days.contains(String.valueOf(month + 1)))
      dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
    else if (monthsOf30Days.contains(String.valueOf(month + 1)))
      dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
    else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
      dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
    else
      dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
    dayWheel.setLabel("日");
    dayWheel.setCurrentItem(day - 1);
    //获取日期选择listener
    OnWheelChangedListener yearListener = new YearWheelListener(this,monthsOf31Days,monthsOf30Days);
    OnWheelChangedListener monthListener = new MonthWheelListener(this,monthsOf31Days,monthsOf30Days);
    OnWheelScrollListener scrollListener = new DateScrollListener(this);
    yearWheel.addChangingListener(yearListener);
    monthWheel.addChangingListener(monthListener);
    yearWheel.addScrollingListener(scrollListener);
    monthWheel.addScrollingListener(scrollListener);
    dayWheel.addScrollingListener(scrollListener);
  }

  /**
   * 设置回调callback
   * @param c 日期回调
   */
  public final void setCallback(DialogCallback c) {
    this.callback = c;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.date_cancel:
        // Cancel closes without calling the callback.
        this.dismiss();
        break;
      case R.id.date_confirm:
        //当日期选择后,点击确认, (如果是个位为"1-9"的字符串,给月或日前加"0",如:01,04,09.20等)
        this.month += 1;
        // Digits are built separately: month 4 gives "0" + "4" = "04", day 20 gives "2" + "0" =
        // "20".
        String paddedMonth = "" + this.month / 10 + this.month % 10;
        String paddedDay = "" + this.day / 10 + this.day % 10;
        callback.onDateSelected(String.valueOf(this.year), paddedMonth, paddedDay);
        this.dismiss();
        break;
    }
  }
}
