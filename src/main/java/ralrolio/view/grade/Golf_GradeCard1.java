/*
 * Fills the record page from a GameSession. An entry opened from the grade list is looked up in
 * SessionList by the intent's index; otherwise the current game session is used. onCreate shows
 * the club name, course names and date, shows the change-date button only for list entries, and
 * binds one shared click listener and one shared touch listener to all five buttons. A picked date
 * that differs from the stored one starts a GradeRecordUpdater thread behind a progress dialog.
 * The back key goes through goBack, which returns to GradeList for list entries and calls refresh
 * otherwise.
 */
package ralrolio.view.grade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ralrolio.UI.tool.dialog.DialogCallback;
import ralrolio.database.Club;
import ralrolio.database.GameData;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.view.BaseActivity;
import ralrolio.view.GradeList;
import ralrolio.view.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示一条成绩记录的页面，显示球会、球场和打球日期
 * 从成绩管理界面跳转进来时按intent中的编号从SessionList取记录，否则使用当前GameSession
 * 
 * 这个页面提供查看成绩卡、查看统计分析、修改日期和删除成绩等功能
 */
public class Golf_GradeCard1 extends BaseActivity implements DialogCallback
{
	 private TextView titleView;            //标题
	 private TextView clubView;             //球会名称
	 private TextView courseView;           //球场名称
	 private TextView dateView;             //打球日期
	 ImageButton backButton;                //这个是返回按钮
	 ImageButton checkGradeButton;          //这个是查看成绩卡“按钮
	 ImageButton analysisButton;            //这个是统计分析按钮
	 ImageButton changeDateButton;          //这个是修改日期按钮
	 ImageButton deleteButton;              //这个是从系统中删除成绩按钮
 	 private View.OnClickListener clickListener; //统一绑定监听按钮
 	 private View.OnTouchListener touchListener; //统一按钮触碰监听
 	 
 	 ProgressDialog progressDialog;              //进度条
 	 
 	 CardHandler handler;
 	 GameData gradeCard;                         //当前成绩记录
 	 
 	 public static String EXTRA_IS_FROM_LIST = "isfromlist";   //intent extra名字
 	 /**
 	  * Read from the intent in onCreate; it decides where the record comes from, whether the date
 	  * can be changed and where back leads.
 	  */
 	 boolean fromList = false;       //判断是否是从成绩管理界面跳转而来
 	 
 	 public static String EXTRA_INDEX = "index";   //intent extra名字
 	 /**
 	  * Index into SessionList; it defaults to 0 when the extra is missing.
 	  */
 	 int gradeIndex;  //打开此页面时候跳转时的成绩记录编号
 	 
	 /**
	  * Required by DialogCallback; this page does nothing with score input, and the same holds for
	  * the three-value form below.
	  */
	 public final void onScoreInput(String col1, String col2) 
	 {
		 
	 }

	 public final void onScoreInput(String col1, String col2, String col3) 
	 { 
		 
	 }

	 public final void goBack()
	 {
		 if(!fromList)
		 {
			// For a record that did not come from the list, handling is passed to refresh().
			refresh();
		 }
		 else 
		 { 
			//从成绩管理界面跳转而来时返回成绩列表
			Intent intent = new Intent();
			// Starts the list explicitly and finishes this page so it does not stay on the back
			// stack.
			intent.setClass(this, GradeList.class);
			this.startActivity(intent);
			this.finish();
		 }
	 }
	  	/**
		 * 修改成绩记录的日期
		 */
		 @Override
		 public final void onDateSelected(String year, String month, String day)
		 {
			 // Both forms use the parts exactly as passed: year "2013", month "5", day "7" give
			 // "2013/5/7" and "2013-5-7". Only the slash form is compared with gradeCard.date.
			 String newDate = year + "/" + month + "/" + day;
			 String dashedDate = year + "-" + month + "-" + day;
			 
			 // Picking the date already stored does nothing, so no dialog or update is started.
			 if(!newDate.equals(gradeCard.date))
			 {
				 progressDialog = ProgressDialog.show(Golf_GradeCard1.this, null, "修改中, 请稍后......", true);
				 // The dialog goes up before the thread starts, so it is on screen while the
				 // update runs.
				 new GradeRecordUpdater(this, 1, newDate, dashedDate).start();
			 }
		 }
	 
	 
	/**
	* 把 yyyy-MM-dd 格式的日期字符串转换为毫秒数，解析失败时返回0
	*/
	public static long parseDate(String date)
	{
		// A new formatter on each call, because SimpleDateFormat is not thread-safe and this
		// static method shares none. It is lenient, so "2013-13-01" rolls over to January of the
		// next year. It uses the default time zone and ignores any text after the day.
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
		long timeMillis = 0;
		try 
		{
			Date mDate = mFormat.parse(date); 
			timeMillis = mDate.getTime();
		} 
		catch (Exception e)
		{ 
			// Any failure, including null input, leaves timeMillis at 0, the epoch, which a caller
			// cannot tell apart from a real epoch value.
			e.printStackTrace();
		}
		return timeMillis;
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.golf_gradecard1);
		GameSession session;
		
		titleView = (TextView)findViewById(R.id.gradecard1_title);
		clubView = (TextView)findViewById(R.id.gradecard1_club);
		courseView = (TextView)findViewById(R.id.gradecard1_court);
		dateView = (TextView)findViewById(R.id.gradecard1_date);
		backButton = (ImageButton)findViewById(R.id.gradecard1_back);
		checkGradeButton = (ImageButton)findViewById(R.id.gradecard1_checkgrade_card);
		analysisButton = (ImageButton)findViewById(R.id.gradecard1_check_analysis);
		changeDateButton = (ImageButton)findViewById(R.id.gradecard1_change_date);
		deleteButton = (ImageButton)findViewById(R.id.gradecard1_delete);
		
		handler = new CardHandler(this); 
		
		Intent intent = this.getIntent();
		
		// fromList stays false when there is no intent.
		if (intent != null)
		{
			fromList = intent.getBooleanExtra(EXTRA_IS_FROM_LIST, false);
		}
		
		if (fromList)
		{
			 gradeIndex = intent.getIntExtra(EXTRA_INDEX, 0);
			 System.out.println(gradeIndex + "index"); 
			 session = SessionList.getInstance().getSession(gradeIndex);
			 // Date changes are offered only for records opened from the list.
			 changeDateButton.setVisibility(View.VISIBLE);
		}
		else
		{
			session = GameSession.getInstance();
			changeDateButton.setVisibility(View.GONE);
		}

		// With no session, the text views keep what the layout gave them.
		if (session != null)
		{
			gradeCard = session.getRecord();
			Club club = session.getCourse();
			
			this.clubView.setText(club.name);//球会名字
			
			club.sections.get(gradeCard.sectionIndexes[0]);
		
			// Course names come from the session as one string, not from the club.
			String courseNames = session.getCourseNames();
				
			this.courseView.setText(courseNames);//球场名字
				
			this.dateView.setText(gradeCard.date);//打球日期
		}
		
		//按钮的监听事件绑定
		this.clickListener = new CardClickListener(this);
		this.touchListener = new CardTouchListener(this);
		backButton.setOnClickListener(this.clickListener);
		checkGradeButton.setOnClickListener(this.clickListener);
		analysisButton.setOnClickListener(this.clickListener);
		changeDateButton.setOnClickListener(this.clickListener);
		deleteButton.setOnClickListener(this.clickListener);
		backButton.setOnTouchListener(this.touchListener);
		checkGradeButton.setOnTouchListener(this.touchListener);
		analysisButton.setOnTouchListener(this.touchListener);
		changeDateButton.setOnTouchListener(this.touchListener);
		deleteButton.setOnTouchListener(this.touchListener);
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) //keycode_back 表示返回 
		{
			this.goBack();
		}
		// The key is not consumed: super still receives it, so the default back handling runs
		// after goBack.
		return super.onKeyDown(keyCode, event); 
	}
	

}
