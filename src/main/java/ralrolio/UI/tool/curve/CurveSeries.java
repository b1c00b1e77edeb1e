/*
 * Draws one data line over an Axis: value i becomes a point i+1 x steps right of the origin and
 * value times yStep pixels above it. Each point can get a filled dot coloured by its value and is
 * joined to the previous point in lineColor.
 */
package ralrolio.UI.tool.curve;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CurveSeries {

	public Axis axis;
	public int lineColor;
	public boolean fillPoints;
	public int[] values;
	/**
	 * Indexed by the data value itself, so it needs an entry for every value that appears.
	 */
	public int[] colors;
	// 点半径
	public int pointRadius = 5;
	// 是否从原点连线到第一个点
	public boolean connectFirst = false;

	public CurveSeries(Axis xaxis, int aLineColor, boolean fill, int[] value,
			int[] colors, boolean fromBaseline) {
		this.axis = xaxis;
		this.lineColor = aLineColor;
		this.fillPoints = fill;
		this.values = value;
		this.colors = colors;
		this.connectFirst = fromBaseline;
	}

	public final void draw(Canvas aCanvas, Paint aPaint) {
		System.out.println("draw cueves");
		// 左基点
		int baseX, baseY;
		// 横轴步加
		int newX, newY;
		baseX = this.axis.origin.x;
		baseY = this.axis.origin.y;
		// 遍历数值，依次画点和连线
		for (int i = 0; i < values.length; i++) {
			newX = this.axis.origin.x + (i + 1) * this.axis.xStep;
			// Origin (40,300), xStep 50, yStep 30 and a first value of 2 give the point (90,240).
			newY = this.axis.origin.y - values[i] * this.axis.yStep;
			// fillPoints 填充
			if (fillPoints) {
				aPaint.setColor(colors[values[i]]);
			}

			if (fillPoints) {
				aPaint.setStyle(Paint.Style.FILL);
				aCanvas.drawCircle(newX, newY, pointRadius, aPaint);
			}

			// 不从原点连线时，第一个点作为起点
			if (!connectFirst && i == 0) {
				baseX = newX;
				baseY = newY;
			}
			// 画线
			aPaint.setColor(lineColor);
			aCanvas.drawLine(baseX, baseY, newX, newY, aPaint);

			baseX = newX;
			baseY = newY;
		}
	}
}
