/*
 * Builds the TextViews that form scorecard cells, one per HoleType: createView chooses a
 * background drawable from app resources and a text layout for the requested type. It keeps each
 * drawable in a per-type cache inside the single factory object, which is reached through
 * getInstance. Callers can set the static onHoleClickListener before creating left1 cells. The
 * static holeIcons, holeIconsNoMark and teeIcons arrays supply the cell types of a row in display
 * order.
 */
package ralrolio.UI.tool.scorecard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralrolio.view.R;

import java.util.HashMap;

//scorecard
//为成绩单不同的Item生成图片，平时根据功能来用时均从这函数获取相应的picture。
public final class ScoreCardIconFactory {
    /**
     * getInstance creates this on its first call, and nothing resets it, so the instance and its
     * cache last as long as the class stays loaded.
     */
    private static ScoreCardIconFactory instance = null;
    
    /**
     * Maps each HoleType to the Drawable stored for it by createView. Entries are never removed,
     * so once every type has been requested the map holds one entry per constant.
     */
    private HashMap drawableCache;
    
    /**
     * Column order for one scorecard row of 22 cells: index 0 is hole, indices 1 to 9 are holes 1
     * to 9, index 10 is holeout, indices 11 to 19 are holes 10 to 18, then holein and holesum
     * follow. So hole n sits at index n for n up to 9 and at index n + 1 from 10 on; for example,
     * hole12 is at index 13.
     */
    public static HoleType holeIcons[] = { 
        HoleType.hole, HoleType.hole1, HoleType.hole2, HoleType.hole3, HoleType.hole4, 
        HoleType.hole5, HoleType.hole6, HoleType.hole7, HoleType.hole8, HoleType.hole9, 
        HoleType.holeout, HoleType.hole10, HoleType.hole11, HoleType.hole12, HoleType.hole13, 
        HoleType.hole14, HoleType.hole15, HoleType.hole16, HoleType.hole17, HoleType.hole18, 
        HoleType.holein, HoleType.holesum};
    /**
     * Uses the same 22-slot layout as holeIcons, with each numbered hole replaced by its nomark
     * variant. The hole, holeout, holein and holesum entries stay the same, so one index addresses
     * the same column in either array.
     */
    public static HoleType holeIconsNoMark[] = { 
        HoleType.hole, HoleType.hole1_nomark, HoleType.hole2_nomark, HoleType.hole3_nomark, HoleType.hole4_nomark, 
        HoleType.hole5_nomark, HoleType.hole6_nomark, HoleType.hole7_nomark, HoleType.hole8_nomark, HoleType.hole9_nomark, 
        HoleType.holeout, HoleType.hole10_nomark, HoleType.hole11_nomark, HoleType.hole12_nomark, HoleType.hole13_nomark, 
        HoleType.hole14_nomark, HoleType.hole15_nomark, HoleType.hole16_nomark, HoleType.hole17_nomark, HoleType.hole18_nomark, 
        HoleType.holein, HoleType.holesum};

    /**
     * Five tee types in the order gold, black, blue, white, red; the white entry uses the constant
     * spelled teee_white.
     */
    public static HoleType teeIcons[] = { 
    	HoleType.tee_gold,  HoleType.tee_black, HoleType.tee_blue, HoleType.teee_white, HoleType.tee_red
        };
    /**
     * Read at the moment each left1 cell is created, so it must be assigned before
     * createView(left1, ...) runs. Views created earlier keep whichever listener was set then, or
     * none if it was null, and reassigning it later does not affect them.
     */
    public static View.OnClickListener onHoleClickListener;
    
    public int paddingLeft;
    public int paddingTop;
    
    /**
     * Width 194, height WRAP_CONTENT. One instance is shared by every left1 and left2 view.
     */
    LinearLayout.LayoutParams itemLayoutParams;
    
    /**
     * Returns a new TextView on every call. Its background Drawable comes from drawableCache when
     * an entry exists for enumHole, or from the switch below otherwise, and is then stored under
     * enumHole and set as the background. Every HoleType constant has a case, so resIcon is
     * assigned before it is cached.
     */
    public final TextView createView(final HoleType enumHole, Context context) {
        // Resources come from the Context passed on this call and are used only when the switch
        // needs to load a drawable.
        Resources r = context.getResources();
        TextView item = new TextView(context);
        Drawable resIcon = null;
        if (drawableCache.containsKey(enumHole))
            resIcon = (Drawable)drawableCache.get(enumHole);
        
        // Each case fills resIcon from resources only when the cache missed, then sets text
        // alignment. left1 and left2 also get the shared 194-pixel layout params, a minimum width
        // of 6 ems and end ellipsizing, while the other cases only centre their text.
        switch (enumHole) {
        
            // left1 loads layers_user as its background and sets up a fixed-width text cell of at
            // most two lines.
            case left1:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_user);
                item.setGravity(Gravity.CENTER);
                item.setMinEms(6);
                // setGravity replaces the earlier CENTER instead of combining with it, so left1
                // text is vertically centred and sits at the default start edge horizontally.
                item.setGravity(Gravity.CENTER_VERTICAL);
                // Every left1 and left2 view receives this same object, not a copy, so changing it
                // through any one view's getLayoutParams would resize all of them.
                item.setLayoutParams(itemLayoutParams);
                // At most two lines are shown; with the next call, any text beyond them is cut
                // with an ellipsis at the end.
                item.setMaxLines(2);
                item.setEllipsize(TruncateAt.END);
                
                // Only left1 cells get a click listener; while onHoleClickListener is null, the
                // cell is created without one.
                if (onHoleClickListener != null)
                    item.setOnClickListener(onHoleClickListener);
                
                break;
            
            // left2 keeps the CENTER gravity and, unlike left1, is limited to one line before
            // ellipsizing.
            case left2:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletefriend);
                item.setGravity(Gravity.CENTER);
                item.setMinEms(6);
                item.setLayoutParams(itemLayoutParams);
                item.setSingleLine(true);
                item.setEllipsize(TruncateAt.END);
                break;
            
            // right1 and right2 differ only in their background drawable; both just centre their
            // text.
            case right1:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_d);
                item.setGravity(Gravity.CENTER);
                break;
            
            case right2:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_x);
                item.setGravity(Gravity.CENTER);
                break;
            
            // All nine fairway cases follow one pattern: on a cache miss, load the matching
            // layers_fairway drawable, then centre the text.
            case fairway_Hit:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_hit);
                item.setGravity(Gravity.CENTER);
                break;
                
            case fairway_Left:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_left);
                item.setGravity(Gravity.CENTER);
                break;
            
            case fairway_Right:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_right);
                item.setGravity(Gravity.CENTER);
                break;
            
            case fairway_Long:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_long);
                item.setGravity(Gravity.CENTER);
                break;
            
            case fairway_Short:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_short);
                item.setGravity(Gravity.CENTER);
                break;
            
            case fairway_wood:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_wood);
                item.setGravity(Gravity.CENTER);
                break;
                
            case fairway_sand:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_sand);
                item.setGravity(Gravity.CENTER);
                break;
            
            case fairway_water:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_water);
                item.setGravity(Gravity.CENTER);
                break;
            
            case fairway_ob:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_fairway_ob);
                item.setGravity(Gravity.CENTER);
                break;
                
            // hole, hole1 to hole18 and their nomark variants all follow the same pattern, each
            // mapped to its own scorecardcompletebg drawable. The numbered and nomark versions of
            // one hole are different keys, so each is loaded and cached separately.
            case hole:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_qiud);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole1:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_01);
                item.setGravity(Gravity.CENTER);
                break;
            
            case hole1_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_01_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole2:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_02);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole2_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_02_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole3:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_03);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole3_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_03_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole4:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_04);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole4_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_04_nomark);
                item.setGravity(Gravity.CENTER);
                break;
            
            case hole5:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_05);
                item.setGravity(Gravity.CENTER);
                break;
            
            case hole5_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_05_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole6:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_06);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole6_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_06_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole7:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_07);
                item.setGravity(Gravity.CENTER);
                break;
            case hole7_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_07_nomark);
                item.setGravity(Gravity.CENTER);
                break;	
                
            case hole8:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_08);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole8_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_08_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole9:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_09);
                item.setGravity(Gravity.CENTER);
                break;
            
            case hole9_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_09_nomark);
                item.setGravity(Gravity.CENTER);
                break;	
            
            case hole10:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_10);
                item.setGravity(Gravity.CENTER);
                break;
            
            case hole10_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_10_nomark);
                item.setGravity(Gravity.CENTER);
                break;	
                
            case hole11:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_11);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole11_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_11_nomark);
                item.setGravity(Gravity.CENTER);
                break;	
                
                
            case hole12:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_12);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole12_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_12_nomark);
                item.setGravity(Gravity.CENTER);
                break;	
            
            case hole13:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_13);
                item.setGravity(Gravity.CENTER);
                break;
            
            case hole13_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_13_nomark);
                item.setGravity(Gravity.CENTER);
                break;
            
            case hole14:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_14);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole14_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_14_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole15:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_15);
                item.setGravity(Gravity.CENTER);
                break;
              
            case hole15_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_15_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole16:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_16);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole16_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_16_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole17:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_17);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole17_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_17_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            case hole18:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_18);
                item.setGravity(Gravity.CENTER);
                break;
        
            case hole18_nomark:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_18_nomark);
                item.setGravity(Gravity.CENTER);
                break;
                
            // holein, holeout and holesum fill the non-numbered slots of both holeIcons and
            // holeIconsNoMark, so rows built from either array reach these three cases and share
            // their cached drawables.
            case holein:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_23);
                item.setGravity(Gravity.CENTER);
                break;
                
            case holeout:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_out);
                item.setGravity(Gravity.CENTER);
                break;
                
            case holesum:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.scorecardcompletebg_24);
                item.setGravity(Gravity.CENTER);
                break;
                
            // The five parScoreCard cases load their drawables in the same way as the hole cases.
            case parScoreCard_holeinone:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.parscorecardholeinone);
                item.setGravity(Gravity.CENTER);
                break;
            
            case parScoreCard_Albatross:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.parscorecardalbatross);
                item.setGravity(Gravity.CENTER);
                break;
                
            case parScoreCard_eagle:{
            	System.out.println("???");
                if (resIcon == null){
                	System.out.println("???");
                	
                }
                resIcon = r.getDrawable(R.drawable.parscorecardeagle);
                item.setGravity(Gravity.CENTER);
                break;
            }  
            case parScoreCard_Birdie:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.parscorecardbirdie);
                item.setGravity(Gravity.CENTER);
                break;
            
            case parScoreCard_par:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.parscorecardpar);
                item.setGravity(Gravity.CENTER);
                break;
                
            // The tee cases map each teeIcons entry to its layers_tee drawable; teee_white loads
            // layers_tee_white.
            case tee_gold:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_tee_gold);
                item.setGravity(Gravity.CENTER);
                break;
            
            case tee_black:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_tee_black);
                item.setGravity(Gravity.CENTER);
                break;
            
            case tee_blue:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_tee_blue);
                item.setGravity(Gravity.CENTER);
                break;
                
            case teee_white:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_tee_white);
                item.setGravity(Gravity.CENTER);
                break;
                
            case tee_red:
                if (resIcon == null)
                    resIcon = r.getDrawable(R.drawable.layers_tee_red);
                item.setGravity(Gravity.CENTER);
                break;
        }
        
        // Storing after the switch means the first createView for a type fills the cache, and
        // later calls for that type find the entry before the switch runs.
        drawableCache.put(enumHole, resIcon);
        
        // The background is the very Drawable object just stored in drawableCache for enumHole,
        // not a copy.
        item.setBackgroundDrawable(resIcon);
        return item;
    }
    
    
    /**
     * Private, so getInstance is the only way to obtain the factory. It sets up the LayoutParams
     * shared by left1 and left2, the padding values of 10 and an empty cache.
     */
    private ScoreCardIconFactory() {
        // LayoutParams sizes are in pixels, so 194 is not scaled for screen density; the height
        // follows the text.
        itemLayoutParams = new LinearLayout.LayoutParams(194, LinearLayout.LayoutParams.WRAP_CONTENT);
        paddingLeft = 10;
        paddingTop = 10;
        drawableCache = new HashMap();
    }
    
    /**
     * Creates the factory on the first call and returns that same object afterwards, so the
     * drawable cache, the padding values and the shared LayoutParams are common to all callers.
     */
    public static ScoreCardIconFactory getInstance() {
        if (instance == null)
            instance = new ScoreCardIconFactory();
        
        return instance;
    }
}
