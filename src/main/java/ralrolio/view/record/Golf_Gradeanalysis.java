/*
 * Shows the score analysis for one round's main player: text fields filled from PlayerData getters
 * and ScoreCalculator, plus an 18-hole curve of score levels. The round is the SessionList entry
 * at the intent's index when the intent marks it as opened from the list, otherwise the current
 * GameSession. Level names from AppConstants.LEVEL_NAMES map to plot values 0 to 7. Clicks and
 * touches on the back and check-curve buttons go to GradeAnalysisClickListener and
 * GradeAnalysisTouchListener, and pause and resume are reported to MobclickAgent.
 */
package ralrolio.view.record;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.ScoreCalculator;
import ralrolio.UI.tool.curve.Axis;
import ralrolio.UI.tool.curve.BaselineAxis;
import ralrolio.UI.tool.curve.CurveLineView;
import ralrolio.UI.tool.curve.CurveSeries;
import ralrolio.database.HoleState;
import ralrolio.database.PlayerData;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;
import ralrolio.view.grade.Golf_GradeCard1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Golf_Gradeanalysis extends BaseActivity {

private TextView eagleText,birdieText,parText,bogeyText,doubleBogeyText,onGreenRateText,averagePushText,sumTotalText,handicapText;
ImageButton checkCurveButton;
private View.OnClickListener clickListener;
private View.OnTouchListener touchListener;
private HashMap scoreIndexMap;
private int screenWidth;
private int screenHeight;
private Point topLeftPoint;
private Point topRightPoint;
private Point bottomLeftPoint;
/**
 * One sixth of the width and of the chart height is kept as margin on each side.
 */
private double marginRatio=1.0/6.0;
private int[] scoreColors;
private String[] holeLabels;
private String[] scoreLevelLabels;
private CurveLineView curveView;
/**
 * The chart uses the top third of the screen height.
 */
private double chartHeightRatio=1.0/3.0;

ImageButton backButton;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.golf_grade_analysis);
	DisplayMetrics metrics = new DisplayMetrics();
	// Eight colors, as many as the plot values 0 to 7 built in populateAnalysis; they are passed
	// with the scores to CurveSeries.
	scoreColors=new int[]{
			Color.WHITE,
			Color.parseColor("#ede0b2"),
			Color.parseColor("#fbec5b"),
			Color.parseColor("#ffc76d"),
			Color.parseColor("#ee535e"),
			Color.parseColor("#9ed464"),
			Color.parseColor("#dbddde"), 
			Color.parseColor("#979999")
	};
	
	// x-axis labels for the 18 holes.
	holeLabels = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
			"12", "13", "14", "15", "16", "17", "18" };
	
	// Seven y-axis labels, paired with yTickCount 7 below.
	scoreLevelLabels = new String[] { "1", "2", "3", "4", "5", "6","7" };
	
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	screenWidth = metrics.widthPixels;
	screenHeight = metrics.heightPixels;
    // On a 480 by 800 screen the chart area is 266 px tall, giving topLeftPoint (80, 222),
    // topRightPoint (400, 222) and bottomLeftPoint (80, 44). They go to BaselineAxis in the same
    // argument positions as origin, x-axis end and y-axis end in the curve screens.
    topLeftPoint=new Point((int)(screenWidth*marginRatio),(int) (screenHeight*chartHeightRatio*(1-marginRatio)));
    topRightPoint=new Point((int)(screenWidth*(1-marginRatio)),(int) (screenHeight*chartHeightRatio*(1-marginRatio)));
    bottomLeftPoint=new Point((int) (screenWidth*marginRatio),(int) (screenHeight*chartHeightRatio*marginRatio));
 
	eagleText=(TextView)findViewById(R.id.eagle);
	birdieText=(TextView)findViewById(R.id.brid);
	parText=(TextView)findViewById(R.id.par);
	bogeyText=(TextView)findViewById(R.id.bogey);
	doubleBogeyText=(TextView)findViewById(R.id.doubleboget);
	onGreenRateText=(TextView)findViewById(R.id.ongreenrate);
	averagePushText=(TextView)findViewById(R.id.averagepush);
	sumTotalText=(TextView)findViewById(R.id.sumtotal);
	handicapText=(TextView)findViewById(R.id.handicap);
	checkCurveButton=(ImageButton)findViewById(R.id.checkcurve);
	curveView=(CurveLineView)findViewById(R.id.line);
	backButton=(ImageButton)findViewById(R.id.analysis_back);
	// populateAnalysis needs every view above already looked up, and it hides curveView when no
	// session is found.
	populateAnalysis();
	clickListener=new GradeAnalysisClickListener(this);
	touchListener=new GradeAnalysisTouchListener(this);
	backButton.setOnClickListener(clickListener);
	
	checkCurveButton.setOnClickListener(clickListener);
	
	backButton.setOnTouchListener(touchListener);
	
	checkCurveButton.setOnTouchListener(touchListener);
	

}


private void populateAnalysis() {
    //为各项勋章和各局分数赋值
	scoreIndexMap=new HashMap();//各种指数的映射关系
	// The first eight level names map to their own index 0 to 7, and all later names map to 7.
	// LEVEL_NAMES needs at least eight entries.
	for(int i=0;i<8;i++){
		scoreIndexMap.put(AppConstants.LEVEL_NAMES[i].trim(), String.valueOf(i));
	}
	for(int i=8;i<AppConstants.LEVEL_NAMES.length;i++){
		scoreIndexMap.put(AppConstants.LEVEL_NAMES[i].trim(), String.valueOf(7));
	}
	boolean isFromList=false;
	int index=0;
	Intent intent = this.getIntent();
	GameSession session=null;
	// A null intent or a missing flag keeps the current GameSession.
	if(intent!=null){
		isFromList=intent.getBooleanExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, false);
	}
	if(isFromList){
		// The index defaults to 0 when the extra is absent.
		index=intent.getIntExtra(Golf_GradeCard1.EXTRA_INDEX,0);
		session=SessionList.getInstance().getSession(index);
	}else{
		session=GameSession.getInstance();
	}
	// Without a stored session the texts stay empty and no curve is drawn.
	if(session==null){
		curveView.setVisibility(View.GONE);
		return;
	}
    PlayerData player=session.getRecord().mainPlayer;
    HoleState[]holes=player.holes;
    ScoreCalculator.groupHoles(player);
    eagleText.setText(player.getClubsText());
    birdieText.setText(player.getNotesText());
    parText.setText(player.getTagsText());
    bogeyText.setText(player.getPhotosText());
    doubleBogeyText.setText(player.getVideosText());	
    onGreenRateText.setText(String.valueOf(ScoreCalculator.percentGreensHit(player))+"%");
    averagePushText.setText(String.valueOf(ScoreCalculator.averagePuttsPerHole(player)));
    sumTotalText.setText(String.valueOf(ScoreCalculator.totalStrokes(player)));
    handicapText.setText(String.valueOf(ScoreCalculator.estimateHandicap(player)));
    
    // Every round is read as exactly 18 holes, so holes needs at least 18 entries.
    String[] strScores=new String[18];
    int[] scores=new int[18];
	for(int i=0;i<18;i++){
		strScores[i]=holes[i].score;
		String key=holes[i].green.trim();
		System.out.println("key"+key+"key");
		// Holes marked EMPTY_TEXT plot at 0, and a level name not in the map leaves the default 0 as
		// well.
		if(key==null||key.equals(AppConstants.EMPTY_TEXT)){
			scores[i]=0;
		}else{
			// The name at LEVEL_NAMES[3] gives "3" and plots at 3; any name at index 8 or later
			// plots at 7.
			String scoreIndex=(String)scoreIndexMap.get(key);
			if(scoreIndex!=null){
				scores[i]=Integer.valueOf(scoreIndex);
			}
		}
	}
	//绘制
	Axis chart=new BaselineAxis(topLeftPoint,topRightPoint,bottomLeftPoint,holeLabels,scoreLevelLabels,strScores);
	chart.yTickCount=7;
	CurveSeries series = new CurveSeries(chart, Color.WHITE, true, scores,scoreColors,false);
	List list = new ArrayList();
	list.add(series);
	curveView.setData(chart, list);
}


@Override
public void onPause() {
    super.onPause();
    // The Umeng analytics client is told of each pause and, below, each resume of this screen.
    com.umeng.analytics.MobclickAgent.onPause(this);
}

@Override
public void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
}
	
	
}
