/*
 * Custom View that paints one Axis and then each CurveSeries of a list with a single shared Paint.
 * setData stores both and invalidates so the view redraws. onDraw paints the axis first so its
 * step fields are set before each series reads them. onMeasure sizes the view from the screen:
 * full screen in landscape, full width and a third of the height in portrait.
 */
package ralrolio.UI.tool.curve;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

public class CurveLineView extends View {

	 private List curves;
	  private Axis axis;
	  private Context context;

	  public CurveLineView(Context context) {
	    super(context);
	    this.context = context;
	  }

	  public CurveLineView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.context = context;
	  }

	  /**
	   * onDraw dereferences axis and curves without a check, so this must be called before the
	   * first draw.
	   */
	  public final void setData(Axis axis, List curves) {
	    this.axis = axis;
	    this.curves = curves;
	    invalidate();
	  }

	  @Override
	  public void onDraw(Canvas canvas) {
	    System.out.println("draw axis and cueves");
	    super.onDraw(canvas);
	    Paint paint = new Paint();
	    this.axis.draw(canvas, paint);
	    for (int i = 0; i < this.curves.size(); i++) {
	      // The list is raw, so each element is cast; any other element type throws
	      // ClassCastException here.
	      CurveSeries series = (CurveSeries) this.curves.get(i);
	      series.draw(canvas, paint);
	    }
	  }

	  @Override
	  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width;

	    DisplayMetrics dm = new DisplayMetrics();
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕尺寸
	    width = dm.widthPixels; // 获取屏幕分辨率宽度
	    int height = dm.heightPixels;
	    
	    // 获取当前配置
	    Configuration conf = getResources().getConfiguration();
	    // 横屏时
	    if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	      setMeasuredDimension(width, height); // 设置宽高
	    } else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏时
	      setMeasuredDimension(width, height / 3); // 设置宽高
	    } else if (conf.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
	    }
	  }
}
