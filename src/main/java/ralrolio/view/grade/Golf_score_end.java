/*
 * End-of-round screen. It reads the current record and course from the GameSession singleton,
 * shows each of 18 holes as done or still to play, and picks the description and save button image
 * by whether every hole is done. The save button and the hole icons share one
 * ScoreEndClickListener and one ScoreEndTouchListener, both given this activity. A rightward
 * swipe, or the back key when a hole number came in the launching intent, reopens Golf_score and
 * finishes this screen.
 */
package ralrolio.view.grade;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.Club;
import ralrolio.database.GameData;
import ralrolio.database.PlayerData;
import ralrolio.session.GameSession;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

/**
 * 球场打分结束页面
 */
public class Golf_score_end extends BaseActivity implements GestureDetector.OnGestureListener{
	/**
	 * Public static and not final; used both to read holeNumber from the intent and to pass
	 * holeIndex back to Golf_score.
	 */
	public static String holeNumKey = "holenum";//打分界面读取该编号，作为标记。
	private TextView clubText,courtText,dateText,addressText,descriptionText;
	ImageButton saveButton;//保存按钮
	ImageView [] holeViews;//显示每一个洞的完成情况
	ImageButton saveCardButton,noSaveCardButton;
	ImageButton cancelSaveCardButton;
	private View.OnClickListener clickListener;
	private View.OnTouchListener touchListener;
	Dialog saveCardDialog;
	private String holeNumber;//存放打分界面传过来的值，用于标志是从哪一洞的打分界面传过来的
	private GestureDetector gestureDetector;//手势监听
	/**
	 * In this class it is set only in onFling, to 18, right before goBackToScore sends it.
	 */
	int holeIndex;//记录共有几洞，用于传给打分界面
	/**
	 * refreshViews sets it false when any hole lacks modified; nothing in this class sets it back
	 * to true.
	 */
	Boolean complete=true;//记录每条记录是否完成
	PlayerData mainPlayer;//载入的数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_score_end);
		// The activity is its own gesture listener; onTouchEvent feeds touches to this detector so
		// that onFling is called.
		gestureDetector = new GestureDetector(this);
		clubText = (TextView) findViewById(R.id.end_club);
		courtText = (TextView) findViewById(R.id.end_court);
		dateText = (TextView) findViewById(R.id.end_date);
		addressText = (TextView) findViewById(R.id.end_address);
		descriptionText = (TextView) findViewById(R.id.end_description);		
		saveButton = (ImageButton) findViewById(R.id.end_save);
		// The ids run end_hole1 to end_hole18 in order, so index i is hole i + 1, matching the
		// 18-step loops below.
		holeViews = new ImageView[]{(ImageView) findViewById(R.id.end_hole1),(ImageView) findViewById(R.id.end_hole2),(ImageView) findViewById(R.id.end_hole3),
				(ImageView) findViewById(R.id.end_hole4),(ImageView) findViewById(R.id.end_hole5),(ImageView) findViewById(R.id.end_hole6),(ImageView) findViewById(R.id.end_hole7),
				(ImageView) findViewById(R.id.end_hole8),(ImageView) findViewById(R.id.end_hole9),(ImageView) findViewById(R.id.end_hole10),(ImageView) findViewById(R.id.end_hole11),
				(ImageView) findViewById(R.id.end_hole12),(ImageView) findViewById(R.id.end_hole13),(ImageView) findViewById(R.id.end_hole14),(ImageView) findViewById(R.id.end_hole15),
				(ImageView) findViewById(R.id.end_hole16),(ImageView) findViewById(R.id.end_hole17),(ImageView) findViewById(R.id.end_hole18)};
		// Runs after every view is looked up, since it writes into all of them.
		refreshViews();
		// One instance of each listener is shared by all 19 views.
		clickListener = new ScoreEndClickListener(this);
		touchListener = new ScoreEndTouchListener(this);
		setClickListeners();
		Intent myintent = getIntent();
		// When the extra is absent holeNumber stays null and the back key falls through to default
		// handling.
		if(myintent!=null){
			holeNumber = myintent.getStringExtra(holeNumKey);
		}
	}
	
	/*
	 * 给按钮添加监听事件
	 */
	private void setClickListeners(){
		saveButton.setOnClickListener(clickListener);
		saveButton.setOnTouchListener(touchListener);		
		for(int i =0;i<18;i++){
			holeViews[i].setOnClickListener(clickListener);
			holeViews[i].setOnTouchListener(touchListener);
		}
	}
	
	/*
	 * 返回打分界面
	 */
	final void goBackToScore(){
		// Marks the launch with the "Golf_score_end" extra and finishes this screen so it does not
		// stay under Golf_score.
		Intent intent = new Intent();
		intent.setClass(this, Golf_score.class);
		intent.putExtra(holeNumKey, holeIndex);
		intent.putExtra("Golf_score_end", "Golf_score_end");
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}
	
	/*
	 * 不保存: 丢弃本轮成绩，回到主菜单
	 */
	final void exitWithoutSaving(){
		// The session record is reset before refresh() runs.
		GameSession.getInstance().resetRecord();
		refresh();
	}
	
	/*
	 * 根据扣球数据更新界面
	 */
	private void refreshViews(){
		GameSession session = GameSession.getInstance();
		GameData game = session.getRecord();
		Club course = session.getCourse();
		mainPlayer = game.mainPlayer;
		// mainPlayer.holes needs at least 18 entries. A single unfinished hole switches the text and
		// the save button to the "finish" variants.
		for(int i =0;i<18;i++){
			if(mainPlayer.holes[i].modified){
				holeViews[i].setImageResource(AppConstants.HOLE_DONE_ICONS[i]);
			}else{
				complete = false;
				holeViews[i].setImageResource(AppConstants.HOLE_TODO_ICONS[i]);
			}
		}
		if(complete){
			descriptionText.setText(R.string.golf_score_end_text_yesComplete);
			saveButton.setBackgroundResource(R.drawable.savetheround);
		}else{
			descriptionText.setText(R.string.golf_score_end_text_noComplete);
			saveButton.setBackgroundResource(R.drawable.finishtheround);
		}
		clubText.setText(course.name);
		String site=null;
		course.sections.get(game.sectionIndexes[0]);
		// The court text comes from the session's course names.
		site=session.getCourseNames();
		courtText.setText(site);
		dateText.setText(game.date);
		// Shown as latitude and longitude joined by a comma, for example "31.2,121.5".
		addressText.setText(course.latitude+","+course.longitude);
	}
	
	/*
	 * 向右滑动时返回打分界面
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A rightward move of more than 120 px goes back, whatever the speed: x1 = 100 and x2 =
		// 260 give -160, which is below -120; a leftward swipe gives a positive value and is
		// ignored.
		float x1 = e1.getX();
		float x2 = e2.getX();
		if(x1-x2<-120){
			System.out.println("fanhui");
			holeIndex = 18;
			goBackToScore();
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	/*
	 * 点击返回键或手机返回键时，转到打分或回到打分界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// holeNumber must parse as an integer, since Integer.valueOf throws NumberFormatException
		// otherwise.
		if (keyCode == KeyEvent.KEYCODE_BACK && holeNumber != null) {  
			Intent intent = new Intent();
			intent.setClass(this, Golf_score.class);
			intent.putExtra(GolfFairwayFigure.EXTRA_HOLE_NUM, Integer.valueOf(holeNumber));
			startActivity(intent);
			super.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		}
		// Default key handling still runs after finish(), and it is the only handling when
		// holeNumber is null.
		return super.onKeyDown(keyCode, event);
	}
}
