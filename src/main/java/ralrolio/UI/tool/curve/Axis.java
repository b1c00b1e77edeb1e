/*
 * Holds the geometry and labels of a two-axis chart and paints it on an Android canvas. draw()
 * paints both axis lines and fills in unset tick counts from the label arrays. It then computes
 * the pixel step per tick and places ticks and labels along each axis. CurveSeries and
 * BaselineAxis read xStep and yStep afterwards, so their positions depend on draw() having run
 * first, and CurveLineView calls it first.
 */
package ralrolio.UI.tool.curve;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class Axis {
  // 轴
  public Point origin;
  public Point xEnd;
  public Point yEnd;
  // 刻度标签（数组）
  public String[] xLabels;
  public String[] yLabels;

  // X轴总刻度
  public int xTickCount;
  // X轴步加
  public int xStep;
  // y轴总刻度
  public int yTickCount;
  // y轴步加
  public int yStep;

  // 坐标系颜色
  public int axisColor;
  // X轴刻度长度
  public int xTickLength;
  public int yTickLength;
  /**
   * Distance left of the y axis where its labels start; 0 makes draw() set it to twice
   * yTickLength.
   */
  public int labelOffset;

  boolean drawXTicks, drawYTicks;

  public Axis(Point org, Point xEnd, Point yEnd, String[] xLabs, String[] yLabs, boolean drawXAxis) {
    this.origin = org;
    this.xEnd = xEnd;
    this.yEnd = yEnd;
    this.xLabels = xLabs;
    this.yLabels = yLabs;

    this.axisColor = Color.WHITE;

    this.xTickLength = 10;
    this.yTickLength = 10;

    this.drawXTicks = drawXAxis;
    this.drawYTicks = true;
  }

  /**
   * 画轴
   * 
   * @param aCanvas
   */
  public void draw(Canvas aCanvas, Paint aPaint) {
    System.out.println("draw axis");
    aPaint.setColor(this.axisColor);
    // 空心
    aPaint.setStyle(Paint.Style.STROKE);
    if (aCanvas != null) {
      // 画轴线
      aCanvas.drawLine(origin.x, origin.y, xEnd.x, xEnd.y, aPaint);
      aCanvas.drawLine(origin.x, origin.y, yEnd.x, yEnd.y, aPaint);

      // 画刻度
      if (this.xTickCount == 0) {
        this.xTickCount = this.xLabels.length;
      }
      if (this.yTickCount == 0) {
        this.yTickCount = this.yLabels.length;
      }
      // 计算步加
      this.xStep = (xEnd.x - origin.x) / this.xTickCount;
      this.yStep = (origin.y - yEnd.y) / this.yTickCount;

      if (this.labelOffset == 0) {
        labelOffset = this.yTickLength * 2;
      }
      // 画X轴刻度
      if (this.xTickLength != 0 && this.drawXTicks) {
        for (int i = 0; i < this.xLabels.length; i++) {
          // When the count came from the labels, the ratio is 1 and label i sits i+1 steps right:
          // origin.x 40, xStep 50 puts label 0 at x 90. A set xTickCount of 12 with 6 labels
          // spaces them 2 steps apart.
          int x = origin.x + (i + 1) * (this.xTickCount / this.xLabels.length) * this.xStep;
          int y = origin.y;
          // 画刻度
          aCanvas.drawLine(x, y, x, y - this.xTickLength, aPaint);
          // 画标签
          aCanvas.drawText(this.xLabels[i], x - 5, y + this.xTickLength * 2, aPaint);
        }
      }
      // 画Y轴刻度
      if (this.yTickLength != 0 && this.drawYTicks) {
        for (int i = 0; i < this.yLabels.length; i++) {
          int x = origin.x;
          int y = origin.y - (i + 1) * (this.yTickCount / this.yLabels.length) * this.yStep;
          // 画刻度
          aCanvas.drawLine(x, y, x - this.yTickLength, y, aPaint);
          // 画标签
          aCanvas.drawText(this.yLabels[i], origin.x - this.labelOffset, y + 5, aPaint);
        }
      }
    }
  }
}
