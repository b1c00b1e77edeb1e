/*
 * Keeps ScoreCardSection rows in insertion order and renders them into a LinearLayout found by id
 * under a parent view. renderSections clears that container, then adds the layout of each visible
 * section with wrap-content params, and starts the shared static animation on sections flagged
 * animated.
 */
package ralrolio.UI.tool.scorecard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

//ScoreCardSection list
//每个score card的层次。
public final class ScoreCardSections {
    
    public static ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    
    public int containerId;
    public static Animation animation;
    
    public HashMap sections = new LinkedHashMap();
    
    public ScoreCardSections(int resId) {
        containerId = resId;
    }
    
    public final void renderSections(Context ctx, View parent) {
        // If the parent has no view with containerId, the method returns without clearing or
        // adding anything.
        LinearLayout container = (LinearLayout)parent.findViewById(containerId);
        if (container == null)
            return;
        else
            container.removeAllViews();
        
        if (sections.isEmpty())
            return;
        
        View viewLayout; 
        for (Iterator i = sections.values().iterator(); i.hasNext(); ) {
            ScoreCardSection section = (ScoreCardSection)i.next();
            
            if (!section.visible)
                continue;
            
            // buildLayout returns its cached layout on later renders; a null result means the
            // section has no items, and it is skipped.
            if ((viewLayout = section.buildLayout(ctx)) != null) {
                container.addView(viewLayout, wrapParams);
                if (section.animated)
                    viewLayout.startAnimation(animation);
            }
        }
    }
}
