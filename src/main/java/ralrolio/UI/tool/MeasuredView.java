/*
 * A View that records the sizes from its measure specs in public fields for subclasses to draw
 * with.
 */
package ralrolio.UI.tool;

import android.content.Context;
import android.view.View;

public class MeasuredView extends View {
    public int measuredHeight;
    public int measuredWidth;

    public MeasuredView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // super.onMeasure then sets the measured dimension again by its own rules, while the
        // public fields keep the spec sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
