/*
 * Screen for pulling a user's past rounds from the server into the phone's database. Each start
 * shows a loading dialog, empties the two id lists and runs GradeHistoryLoadThread in mode 0. The
 * five count buttons store a number in recentCount and ask for confirmation, and downloadRecent
 * runs the same thread in mode 1. importGrades turns a semicolon-separated reply into GameData
 * records and hands them to saveGrades, which makes sure each player exists before inserting the
 * game. insertedIds and failedIds are shared by every import during one start, so a round already
 * saved is skipped and one whose save threw is deleted and saved again.
 */
package ralrolio.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import ralrolio.UI.tool.PreferenceStore;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.database.PlayerInfo;
import ralrolio.golf.GolfXmlParser;
import ralrolio.golf.RoundForm;
import ralrolio.session.SessionStore;

import java.util.Vector;

public class GradeHistory extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Name of the logged-in user, copied from SessionStore when the screen is created.
	 */
	String userId;
	/**
	 * Created in onStart with the loading text, and reused by downloadRecent when it already
	 * exists.
	 */
	ProgressDialog progressDialog;
	GradeHistoryHandler handler;
	private GradeHistoryLoadThread loadTask;
	/**
	 * Ids, as strings, of rounds already handed to saveGrades since the last onStart, which
	 * empties it.
	 */
	Vector insertedIds;
	/**
	 * Subset of insertedIds whose last save threw; such a round is deleted and saved again when it
	 * appears in a later reply.
	 */
	Vector failedIds;
	boolean enabled = true;
	private ImageButton returnButton;
	private ImageButton button60;
	private ImageButton button70;
	private ImageButton button80;
	private ImageButton button90;
	private ImageButton button100;
	/**
	 * Number of recent rounds to download; 0 until one of the five count buttons is pressed, and
	 * shown in the confirmation message.
	 */
	int recentCount = 0;
	

	@Override
	public void onClick(View arg) {
		
		// The return button goes back to GradeList; each count button only records its number and
		// opens the confirmation, so nothing downloads until the user answers it.
		switch(arg.getId()){
		
		case R.id.history_return:
			
			Intent i = new Intent();
			i.setClass(GradeHistory.this, GradeList.class);
			startActivity(i);
			// Finishing removes this screen from the back stack, so leaving GradeList does not
			// come back here.
			finish();
			
			break;
		case R.id.history_60:
			
			recentCount = 60;
			showDownloadConfirm();
			

			break;
		case R.id.history_70:
			
			recentCount = 70;
			showDownloadConfirm();

			break;
		case R.id.history_80:
			
			recentCount = 80;
			showDownloadConfirm();

			
			break;
		case R.id.history_90:

			recentCount = 90;
			showDownloadConfirm();


		
			break;
		case R.id.history_100:
			recentCount = 100;
			showDownloadConfirm();

			break;

		}
		
	}


	
	/**
	 * Wires the return button and the five count buttons to this activity for both clicks and
	 * touches; loading itself waits for onStart.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grade_history);
        userId = SessionStore.getInstance().userName;
   
        returnButton = (ImageButton) findViewById(R.id.history_return);
        button60 = (ImageButton) findViewById(R.id.history_60);
        button70 = (ImageButton) findViewById(R.id.history_70);
        button80 = (ImageButton) findViewById(R.id.history_80);
        button90 = (ImageButton) findViewById(R.id.history_90);
        button100 = (ImageButton) findViewById(R.id.history_100);
        
        returnButton.setOnClickListener(this);
        button60.setOnClickListener(this);
        button70.setOnClickListener(this);
        button80.setOnClickListener(this);
        button90.setOnClickListener(this);
        button100.setOnClickListener(this);


        // Touch listeners only swap the pressed and released images; see onTouch.
        returnButton.setOnTouchListener(this);
        button60.setOnTouchListener(this);
        button70.setOnTouchListener(this);
        button80.setOnTouchListener(this);
        button90.setOnTouchListener(this);
        button100.setOnTouchListener(this);

    }
	
	
	

	/**
	 * Back opens GradeList and finishes this screen, like the return button, and the key is then
	 * still passed to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{


			 Intent i = new Intent();
			 i.setClass(GradeHistory.this, GradeList.class);

	            startActivity(i);
	            finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Runs on every start, so the id lists are emptied and a new mode-0 load thread begins each
	 * time the screen becomes visible; the handler and both lists are assigned before the thread
	 * is started.
	 */
	@Override
	protected void onStart() {
		System.out.println("onStart");
		handler = new GradeHistoryHandler(this);
		// A dialog kept from an earlier start is not created again.
		if (this.progressDialog == null) {
			this.progressDialog = ProgressDialog.show(this,null,"加载中, 请稍后......",true);
		}
		insertedIds = new Vector();
		failedIds = new Vector();
		loadTask = new GradeHistoryLoadThread(this, 0);
        this.loadTask.start();
		super.onStart();
	}
	

    @Override
    protected void onStop() {
    	System.out.println("onStop");
    	// Hides the dialog while the screen is not visible; the object is kept for downloadRecent
    	// and the next start.
    	this.progressDialog.dismiss();
    	super.onStop();
    }
    
    
    /**
     * 解析服务器返回的比赛数据(以";"分隔),把手机上没有的或之前插入失败的比赛写入数据库.
     * @return 是否全部处理成功
     */
    boolean importGrades(String ret) {
		// A null reply returns true with nothing imported. Each piece is handled on its own: for
		// "a;b;c" where b fails to parse, a and c are still saved and the result is false. A piece
		// that parses to null is skipped without changing the result.
		boolean success = true;
		
		if (ret != null) {
    		String[] data = ret.split(";");
    		for (int i = 0; i < data.length; i++) {
    			try {
					RoundForm round = GolfXmlParser.parseGolf(data[i]);
					if (round != null) {
						System.out.println("第" + i + "共" + data.length);
						GameData record = round.toRoundData();
						// The id is recorded before saving, so a save that throws still leaves it
						// marked as inserted, and as failed, so the next download retries it.
						if (!insertedIds.contains(String.valueOf(record.gameId))) {
							insertedIds.add(String.valueOf(record.gameId));
							failedIds.add(String.valueOf(record.gameId));
							System.out.println(record.gameId + "插入不存在的数据");
							saveGrades(record);
							failedIds.remove(String.valueOf(record.gameId));
						} else if (failedIds.contains(String.valueOf(record.gameId))) {
							failedIds.remove(String.valueOf(record.gameId));
							// The stored copy is deleted first so saveGrades inserts the round
							// from scratch.
							GolfDatabase.deleteGame(record);
							System.out.println(record.gameId + "插入失败的数据");
							saveGrades(record);
						}
					
					 
					}
				}
    			catch (Exception e) {
					System.out.println(data[i]);
					e.printStackTrace();
					// Any exception, from parsing or from saving, marks the import as not fully
					// successful and the loop moves on to the next piece.
					success = false;
				}
    		}
		}
		
		return success;
	}
    
    /**
     * 将一场比赛写入数据库
     * @param round
     */
      private void saveGrades(GameData round) {
		// Loops by index over playerIds for as many entries as playerInfos holds, looking each
		// player up by that id; players are stored before the game, so each player row and score
		// table already exists when insertGame runs.
		for (int j = 0; j < round.playerInfos.size(); j++) {
			String name = (String) round.playerIds.get(j);
			PlayerInfo player = (PlayerInfo) round.playerInfos.get(name);
			// Single quotes are doubled so the id can sit inside the SQL string literal.
			String select = "playerid = '" + String.valueOf(player.id).replace("'", "''") + "'";
			// 数据库中还没有该球员时建表并插入
			if (GolfDatabase.queryColumn(GolfDatabase.playerTable, null, select, "-1", "playerid") == null) {
				GolfDatabase.createScoreTable(player.id);
				try {
					// A failed player insert is only printed; the game is still inserted below.
					GolfDatabase.insertPlayer(player);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		GolfDatabase.insertGame(round);
		// After each game, the main player's device ids, joined by GolfDatabase.joinArray, are
		// stored in preferences.
		PreferenceStore.saveBag(this, GolfDatabase.joinArray(round.mainPlayer.deviceIds));
    	
    	
    }


	
	/**
	 * Builds the confirmation with the current recentCount in its message; both listeners receive
	 * this activity and handle the answer.
	 */
	private void showDownloadConfirm() {

		new AlertDialog.Builder(this).setTitle("提示!").setMessage("确定需要下载近"+recentCount+"场成绩").setNegativeButton("返回", new GradeHistoryDialogListener(this)).setPositiveButton("确定", new GradeHistoryOkListener(this)).show();
	
	}


	/**
	 * 显示下载进度并开始下载最近的成绩
	 */
	void downloadRecent() {
		// Reuses the dialog from onStart when there is one, so it appears again with the text it
		// was created with; otherwise a new one shows the downloading text.
		if (this.progressDialog == null) {
			this.progressDialog = ProgressDialog.show(this, null, "正在下载数据...", true);
		} else {
			this.progressDialog.show();
		}
		// Started with mode 1, unlike the mode-0 thread from onStart.
		new GradeHistoryLoadThread(this, 1).start();
	}


	/**
	 * Shows the pressed image on ACTION_DOWN and the normal one on ACTION_UP for each button;
	 * other actions leave the image as it is.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch(v.getId()){
		case R.id.history_return:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				v.setBackgroundResource(R.drawable.back0);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.back);
			}
			break;
		case R.id.history_60:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				
				v.setBackgroundResource(R.drawable.recent60g);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.recent60b);
			}
			break;
		case R.id.history_70:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				
				v.setBackgroundResource(R.drawable.recent70g);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.recent70b);
			}
			break;
		case R.id.history_80:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				
				v.setBackgroundResource(R.drawable.recent80g);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.recent80b);
			}
			break;
		case R.id.history_90:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				
				v.setBackgroundResource(R.drawable.recent90g);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.recent90b);
			}
			break;
		case R.id.history_100:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				
				v.setBackgroundResource(R.drawable.recent100g);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.recent100b);
			}
			break;

		}
		
		
		// Not consuming the touch lets the button still raise its click.
		return false;
	}

}
