/*
 * Draws a pie chart filling the view's measured area. Each entry of sweeps is a slice in degrees,
 * drawn in white at the matching alpha, starting at 0 degrees and going on clockwise from the
 * previous slice. Each slice's label plus a percent sign is placed halfway out along its middle
 * angle. sweeps, alphas and labels are read by the same index, so they must be at least as long as
 * sweeps.
 */
package ralrolio.UI.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

public final class PieChartView extends MeasuredView {
    private static String TAG = "GOLF";
    String[] labels;
    int[] values;
    int[] sweeps;
    int textColor;
    int textSize;
    int left;
    int top;
    int viewWidth;
    int viewHeight;
    private int segmentCount;
    int[] alphas;

    public PieChartView(Context context, int[] values, int[] sweeps, int[] alphas, String[] labels) {
        super(context);
        textColor = Color.parseColor("#FFFFFF");
        textSize = 15;
        left = 0;
        top = 0;
        segmentCount = 20;
        this.values = values;
        this.sweeps = sweeps;
        this.alphas = alphas;
        this.labels = labels;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = measuredWidth;
        viewHeight = measuredHeight;
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0F);
        for (int i = 0; i <= segmentCount; i++) {
            // Drawing happens on the pass where i reaches segmentCount.
            if (i == segmentCount) {
                int curAngle = 0;
                for (int j = 0; j < sweeps.length; j++) {
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    paint.setAlpha(alphas[j]);

                    Log.i(TAG, left + "");
                    Log.i(TAG, top + "");
                    Log.i(TAG, left + viewWidth + "");
                    Log.i(TAG, viewHeight + "");

                    // The oval runs from (left, top) to the measured width and height, so a
                    // non-square view draws an ellipse.
                    RectF oval = new RectF(left, top, viewWidth, viewHeight);
                    canvas.drawArc(oval, curAngle, sweeps[j], true, paint);
                    int textAngle = curAngle + sweeps[j] / 2;
                    // Wrapping keeps angles near 0..360; e.g. a slice from 300 with sweep 120 has
                    // middle 360, left as is, and the next start 420 becomes 60.
                    if (textAngle > 360) textAngle -= 360;
                    paint.setColor(textColor);
                    paint.setTextSize(textSize);
                    // Empty slices get no label.
                    if (sweeps[j] != 0) {
                        // The label sits at half the radius from the centre, with r taken from the
                        // width for both axes; e.g. r = 100 and middle angle 90 gives (100, 150),
                        // straight below the centre.
                        int r = viewWidth / 2;
                        Point point = new Point();
                        float radian = (float) (textAngle * Math.PI / 180);
                        point.x = (int) (r * (1.0 + 0.5 * Math.cos(radian)));
                        point.y = (int) (r * (1.0 + 0.5 * Math.sin(radian)));
                        canvas.drawText(labels[j] + "%", point.x, point.y, paint);
                    }
                    curAngle += sweeps[j];
                    if (curAngle > 360) curAngle -= 360;
                }
            }
        }
    }
}
