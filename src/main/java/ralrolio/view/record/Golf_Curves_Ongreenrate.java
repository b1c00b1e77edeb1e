/*
 * Charts the main player's green-hit percentage over recent rounds. onCreate measures the display,
 * lays out an Axis in the top two thirds of the screen and loads 5 rounds. loadRoundData builds
 * two curves, the hit percentage and its complement to 100, and hands them to curveView. Radio
 * buttons choose 5 to 50 rounds, and selectedRound, holding the checked button id, skips a reload
 * when the current choice is tapped again.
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

public class Golf_Curves_Ongreenrate   extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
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
private CurveSeries primarySeries;
private CurveSeries secondarySeries;
private List curveSeries;
private Axis chart;
private int[] primaryValues;
private int[] secondaryValues;
private int primaryColor;
private int secondaryColor;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.golf_curves_ongreenrate);
	DisplayMetrics metrics = new DisplayMetrics();

	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	screenWidth = metrics.widthPixels;
	screenHeight = metrics.heightPixels;
    radioGroup=(RadioGroup) findViewById(R.id.buttons_ongreene_radio);
    curveView=(CurveLineView) findViewById(R.id.lines_ongreen);
    closeButton=(ImageButton) findViewById(R.id.close);
    closeListener= new OngreenCurvesClickListener(this);
	closeButton.setOnClickListener(closeListener);

	radioGroup.setOnCheckedChangeListener(this);
	//根据的球员打球绩效管理指数分析准备相关数据
    primaryColor=Color.parseColor("#517e32");
    secondaryColor=Color.parseColor("#d5d5d5");
    
    // On a 480 by 800 screen the chart area is 533 px tall. That gives origin (60, 466), x-axis
    // end (420, 466) and y-axis end (60, 66); screen y grows downward, so the y-axis end sits
    // above the origin.
    Point origin=new Point((int)(screenWidth*marginRatio),(int) (screenHeight*chartHeightRatio*(1-marginRatio)));
    Point xEndAxisPoint=new Point((int)(screenWidth*(1-marginRatio)),(int) (screenHeight*chartHeightRatio*(1-marginRatio)));
    Point yEndAxisPoint=new Point((int) (screenWidth*marginRatio),(int) (screenHeight*chartHeightRatio*marginRatio));

        
   
    String[] scales= {"25%","50%","75%","100%"};
   
  
    //数据
    chart=new Axis(origin,xEndAxisPoint,yEndAxisPoint,null,scales,false);
    // yTickCount is set to 100, the span of the percentage values loaded below.
    chart.yTickCount=100;
    chart.labelOffset=40;
	// The first load shows 5 rounds, so the 5-round button counts as the selected one.
	selectedRound=R.id.buttons_ongreen_round5;
	loadRoundData(defaultRound);
}

private void loadRoundData(int round) {

	// The x-axis gets one tick per session actually returned, whatever round count was asked for.
	GameSession[]sessions=SessionList.getInstance().getSessions(round);
	final int dataCount=sessions.length;
	chart.xTickCount=dataCount;
	primaryValues=new int[dataCount];
	secondaryValues=new int[dataCount];
	
	for(int i=0;i<dataCount;i++){
		PlayerData player=sessions[i].getRecord().mainPlayer;
		primaryValues[i]=ScoreCalculator.percentGreensHit(player);
		// The second curve fills the rest up to 100: a 40 percent hit rate plots 60 on it.
		secondaryValues[i]=100-primaryValues[i];
		System.out.println("//"+primaryValues[i]);
		
	}
	primarySeries=new CurveSeries(chart,primaryColor,false,primaryValues,null,true);
	secondarySeries=new CurveSeries(chart,secondaryColor,false,secondaryValues,null,true);

	// A fresh list on every load replaces the earlier curves in curveView rather than adding to
	// them.
	curveSeries=new ArrayList();
	curveSeries.add(primarySeries);
	
	curveSeries.add(secondarySeries);
	curveView.setData(chart,curveSeries);


	
	
}
@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {
	// Each case maps its button to 5, 10, 20, 30, 40 or 50 rounds and reloads only when that
	// button differs from selectedRound.
	switch(checkedId){
	
	case R.id.buttons_ongreen_round5:
		//5局
		if(selectedRound!=R.id.buttons_ongreen_round5){
			// selectedRound is updated before the load, so a repeated callback for the same button
			// does nothing.
			selectedRound=R.id.buttons_ongreen_round5;
			loadRoundData(5);
		}
	    
	
		break;
	
	case R.id.buttons_ongreen_round10:
		if(selectedRound!=R.id.buttons_ongreen_round10){
			selectedRound=R.id.buttons_ongreen_round10;
			loadRoundData(10);
		}
		
		
         break;

	
	case R.id.buttons_ongreen_round20:
		if(selectedRound!=R.id.buttons_ongreen_round20){
			selectedRound=R.id.buttons_ongreen_round20;
			loadRoundData(20);
		}
		
		
         break;
	
	
	case R.id.buttons_ongreen_round30:
		if(selectedRound!=R.id.buttons_ongreen_round30){
			selectedRound=R.id.buttons_ongreen_round30;
			loadRoundData(30);
		}
		
		
         break;

	
case R.id.buttons_ongreen_round40:
	if(selectedRound!=R.id.buttons_ongreen_round40){
		selectedRound=R.id.buttons_ongreen_round40;
		loadRoundData(40);
	}
	
	
     break;
	
case R.id.buttons_ongreen_round50:
	if(selectedRound!=R.id.buttons_ongreen_round50){
		selectedRound=R.id.buttons_ongreen_round50;
		loadRoundData(50);
	}
	
	
     break;



	
	}
}
}
