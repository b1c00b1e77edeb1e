/*
 * Holds one row of scorecard cells and builds it on demand into a LinearLayout, which is
 * horizontal by default, of each cell's view. ScoreCardSections reads its visible and animated
 * flags when rendering.
 */
package ralrolio.UI.tool.scorecard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

//scorecard sections
//score Card中的一层
public final class ScoreCardSection {
    
    public ArrayList items;
    
    public boolean visible;
    public boolean animated;
    
    private LinearLayout layout;
    
    public ScoreCardSection() {
        items = new ArrayList();
        visible = true;
        animated = false;
    }
    
    //build score card sections 
    public final View buildLayout(Context ctx) {
        // The layout is built once and returned on every later call, so items added afterwards do
        // not appear. An empty list yields null, and the build is tried again on the next call.
        if (layout == null) {
            if (items.isEmpty())
                layout = null;
            else {
                layout = new LinearLayout(ctx);
                for (Iterator i = items.iterator(); i.hasNext(); )
                    layout.addView(((TableCell)i.next()).getView(ctx));
            }
        }
        
        return layout;
    }
}
