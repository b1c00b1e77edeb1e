/*
 * Lists every kind of scorecard cell that ScoreCardIconFactory.createView can draw; each constant
 * selects one background drawable and one text layout there. The display order of hole cells comes
 * from the factory's arrays, not from the declaration order here.
 */
package ralrolio.UI.tool.scorecard;

public enum HoleType {
    left1,
    left2,
    
    right1,
    right2,
    
    fairway_Hit,
    fairway_Left,
    fairway_Right,
    fairway_Long,
    fairway_Short,
    fairway_wood,
    fairway_sand,
    fairway_water,
    fairway_ob,
    
    hole, hole1, hole2, hole3, hole4,
    hole5, hole6, hole7, hole8, hole9,
    hole10, hole11, hole12, hole13, hole14,
    hole15, hole16, hole17, hole18,
    
    holein, holeout, holesum,

    parScoreCard_holeinone,
    parScoreCard_Albatross,
    parScoreCard_eagle,
    parScoreCard_Birdie,
    parScoreCard_par,
    
    tee_gold, tee_black, tee_blue, teee_white, tee_red,
    
    /**
     * The nomark constants are declared out of numeric order, but createView matches them by name,
     * so their order here does not change which drawable each one gets.
     */
    hole1_nomark, hole2_nomark, hole4_nomark,
    hole7_nomark, hole5_nomark, hole8_nomark,
    hole10_nomark, hole13_nomark, hole16_nomark,
    hole3_nomark, hole6_nomark, hole9_nomark,
    hole11_nomark, hole14_nomark, hole12_nomark,
    hole15_nomark, hole18_nomark, hole17_nomark
}
