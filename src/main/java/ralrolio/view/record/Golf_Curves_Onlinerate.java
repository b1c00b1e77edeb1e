/*
 * Charts three per-round percentages for the main player, all from ScoreCalculator: fairway hits,
 * misses left and misses right. onCreate measures the display, places an Axis in the top two
 * thirds of the screen and loads 5 rounds. loadRoundData rebuilds all three curves for the chosen
 * round count. Radio buttons pick 5 to 50 rounds, and selectedRound, holding the checked button
 * id, skips a reload when the current choice is tapped again. The close button is handled by
 * OnlineCurvesClickListener.
 */
package ralrolio.view.record;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import ralrolio.UI.tool.ScoreCalculator;
import ralrolio.UI.tool.curve.Axis;
import ralrolio.UI.tool.curve.CurveLineView;
import ralrolio.UI.tool.curve.CurveSeries;
import ralrolio.database.PlayerData;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上场率（fw球道命中率，ls球道两侧，sl死球）
 */
public class Golf_Curves_Onlinerate extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
   ImageButton closeButton;
   private View.OnClickListener closeListener;
   private RadioGroup radioGroup;
   /**
    * Holds the checked radio button id, not a round count. onCreate sets it to the 5-round button,
    * which the first load shows. Being static, it is shared by every instance of this screen.
    */
   public static int selectedRound=1;
   /**
    * Number of rounds loaded when the screen opens.
    */
   private int defaultRound=5;
   private int screenWidth;
   private int screenHeight;
   /**
    * Fraction of the width and of the chart height kept as margin on each side.
    */
   private double marginRatio=0.125;
   /**
    * The chart uses the top two thirds of the screen height.
    */
   private double chartHeightRatio=2.0/3.0;
private CurveLineView curveView;
private int primaryColor;
private int secondaryColor;
private List curveSeries;
private Axis chart;
private CurveSeries primarySeries;
private CurveSeries secondarySeries;

private int[] primaryValues;
private int[] secondaryValues;
/**
 * The third color, series and values belong to the misses-right curve.
 */
private int tertiaryColor;
private CurveSeries tertiarySeries;
private int[] tertiaryValues;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.golf_curves_onlinerate);
	DisplayMetrics metrics = new DisplayMetrics();

	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	screenWidth = metrics.widthPixels;
	screenHeight = metrics.heightPixels;
    radioGroup=(RadioGroup) findViewById(R.id.buttons_online_radio);
    curveView=(CurveLineView) findViewById(R.id.lines_online);
    closeButton=(ImageButton) findViewById(R.id.close);
    closeListener= new OnlineCurvesClickListener(this);
	closeButton.setOnClickListener(closeListener);

	radioGroup.setOnCheckedChangeListener(this);
	//根据的球员打球绩效管理指数分析准备相关数据
    primaryColor=Color.parseColor("#bd252c");
    secondaryColor=Color.parseColor("#d5d5d5");
    tertiaryColor=Color.parseColor("#edb63d");
    System.out.println(screenHeight*chartHeightRatio*(1-marginRatio)+"高度"+screenHeight*chartHeightRatio*marginRatio);
    // On a 720 by 1280 screen the chart area is 853 px tall. That gives origin (90, 746), x-axis
    // end (630, 746) and y-axis end (90, 106); the y-axis end sits above the origin because screen
    // y grows downward.
    Point origin=new Point((int)(screenWidth*marginRatio),(int) (screenHeight*chartHeightRatio*(1-marginRatio)));
    Point xEndAxisPoint=new Point((int)(screenWidth*(1-marginRatio)),(int) (screenHeight*chartHeightRatio*(1-marginRatio)));
    Point yEndAxisPoint=new Point((int) (screenWidth*marginRatio),(int) (screenHeight*chartHeightRatio*marginRatio));

        
    //定义坐标刻度标注
    String[] scales= {"25%","50%","75%","100%"};
   
  
    //数据
    chart=new Axis(origin,xEndAxisPoint,yEndAxisPoint,null,scales,false);
    // yTickCount is set to 100, the span of the percentage values loaded below.
    chart.yTickCount=100;
    chart.labelOffset=40;
	// The first load shows 5 rounds, so the 5-round button counts as the selected one.
	selectedRound=R.id.buttons_online_round5;
	loadRoundData(defaultRound);
}

private void loadRoundData(int round) {

	// The x-axis gets one tick per session actually returned, and all three value arrays share
	// that length.
	GameSession[]sessions=SessionList.getInstance().getSessions(round);
	final int dataCount=sessions.length;
	chart.xTickCount=dataCount;
	primaryValues=new int[dataCount];
	secondaryValues=new int[dataCount];
	tertiaryValues=new int[dataCount];
	
	for(int i=0;i<dataCount;i++){
		PlayerData player=sessions[i].getRecord().mainPlayer;
		primaryValues[i]=ScoreCalculator.percentFairwayHits(player);
		secondaryValues[i]=ScoreCalculator.percentMissedLeft(player);
		// Each session adds one point to every curve, all read from the same main player.
		tertiaryValues[i]=ScoreCalculator.percentMissedRight(player);
	}
	primarySeries=new CurveSeries(chart,primaryColor,false,primaryValues,null,true);
	secondarySeries=new CurveSeries(chart,secondaryColor,false,secondaryValues,null,true);
	tertiarySeries=new CurveSeries(chart,tertiaryColor,false,tertiaryValues,null,true);
	// A fresh list on every load replaces the earlier curves. They are added as fairway hits,
	// misses right, then misses left.
	curveSeries=new ArrayList();
	curveSeries.add(primarySeries);
	curveSeries.add(tertiarySeries);
	curveSeries.add(secondarySeries);
	curveView.setData(chart,curveSeries);


	
	
}

@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {
	// Each case maps its button to 5, 10, 20, 30, 40 or 50 rounds and reloads only when that
	// button differs from selectedRound.
	switch(checkedId){
	
	case R.id.buttons_online_round5:
		//5局
		if(selectedRound!=R.id.buttons_online_round5){
			// selectedRound is updated before the load, so a repeated callback for the same button
			// does nothing.
			selectedRound=R.id.buttons_online_round5;
			loadRoundData(5);
		}
	    
	
		break;
	
	case R.id.buttons_online_round10:
		if(selectedRound!=R.id.buttons_online_round10){
			selectedRound=R.id.buttons_online_round10;
			loadRoundData(10);
		}
		
		
         break;

	
	case R.id.buttons_online_round20:
		if(selectedRound!=R.id.buttons_online_round20){
			selectedRound=R.id.buttons_online_round20;
			loadRoundData(20);
		}
		
		
         break;
	
	
	case R.id.buttons_online_round30:
		if(selectedRound!=R.id.buttons_online_round30){
			selectedRound=R.id.buttons_online_round30;
			loadRoundData(30);
		}
		
		
         break;

	
case R.id.buttons_online_round40:
	if(selectedRound!=R.id.buttons_online_round40){
		selectedRound=R.id.buttons_online_round40;
		loadRoundData(40);
	}
	
	
     break;
	
case R.id.buttons_online_round50:
	if(selectedRound!=R.id.buttons_online_round50){
		selectedRound=R.id.buttons_online_round50;
		loadRoundData(50);
	}
	
	
     break;



	
	}
}
}
