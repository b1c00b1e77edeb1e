/*
 * Extends the axis with a second row of labels under the x tick positions, a "0" beside the origin
 * and, when showBaseline is set, two horizontal guide lines. It calls super.draw first because
 * xStep, yStep, xTickCount and labelOffset are only filled in there.
 */
package ralrolio.UI.tool.curve;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/**
 * 带点标签和基线的坐标轴
 */
public final class BaselineAxis extends Axis {
  // 点标签
  public String[] pointLabels;
  // 是否显示基线
  public boolean showBaseline;

  public BaselineAxis(Point org, Point xEnd, Point yEnd, String[] xLabs, String[] yLabs, String[] pointLabs) {
    super(org, xEnd, yEnd, xLabs, yLabs, true);
    this.pointLabels = pointLabs;
    this.showBaseline = true;
  }

  @Override
  public final void draw(Canvas aCanvas, Paint aPaint) {
    // 先画坐标轴
    super.draw(aCanvas, aPaint);
    // 标注标签
    if (this.pointLabels != null) {
      // 遍历各点
      for (int i = 0; i < this.xTickCount; i++) {
        // pointLabels needs at least xTickCount entries; null entries are skipped, and these
        // labels sit four tick lengths below the axis, under the x labels at two.
        int x = origin.x + (i + 1) * this.xStep;
        int y = origin.y;
        // 显示刻度标签
        if (this.pointLabels[i] != null) {
          aCanvas.drawText(this.pointLabels[i], x - 5, y + this.xTickLength * 4, aPaint);
        }
      }
    }
    // 在原点处标注0
    aCanvas.drawText("0", this.origin.x - this.labelOffset, this.origin.y + 5, aPaint);
    // 显示基线,在0刻度以上
    if (this.showBaseline) {
      Path path = new Path();
      path.moveTo(this.origin.x, this.origin.y - 2 * this.yStep);
      path.lineTo(this.xEnd.x, this.origin.y - 2 * this.yStep);

      // 设置虚线效果
      aPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1));

      aCanvas.drawPath(path, aPaint);

      // 恢复
      aPaint.setPathEffect(null);
      // 画实线分界线
      aCanvas.drawLine(this.origin.x, this.origin.y - (this.yStep * 3 + this.yStep / 2), this.xEnd.x, this.origin.y - (this.yStep * 3 + this.yStep / 2), aPaint);
    }

  }
}
