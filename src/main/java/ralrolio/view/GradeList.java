/*
 * Screen that lists the user's golf rounds and lets each be uploaded, downloaded, deleted or
 * opened. Each start shows a loading dialog and runs GradeListLoadThread. refreshGradeList turns
 * up to maxGrades sessions from SessionList into map rows in the static gradeItems list, with an
 * icon chosen from the record's status flags. A row tap picks an action from localStatus and
 * netStatus and shows an upload dialog, a download dialog, or opens Golf_GradeCard1. The dialog
 * methods store the chosen row in the selected fields, which onClick reads to start a background
 * runnable under a progress dialog, each runnable being given this activity.
 */
package ralrolio.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import ralrolio.UI.tool.ScoreValidator;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.database.Club;
import ralrolio.database.GameData;
import ralrolio.golf.GolfXmlParser;
import ralrolio.golf.RoundForm;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.session.SessionStore;
import ralrolio.view.grade.Golf_GradeCard1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GradeList extends BaseActivity implements 
  	View.OnClickListener,
  	View.OnTouchListener,
  	AdapterView.OnItemClickListener {
	
	ListView gradeListView;
	GradeListAdapter adapter;
	private GradeListLoadThread loadTask;
	GradeListRefreshHandler refresher;
	/**
	 * The full session list from SessionList; row positions can differ from indexes here because
	 * sessions without a course get no row.
	 */
	List grades;
	/**
	 * Record picked through the last dialog; the upload and download cases of onClick act on it.
	 */
	GameData selectedRecord;
	GameSession selectedGrade;
	int selectedPosition;
	// 对话框
	Dialog dialog;
	TextView promptText;
	ProgressDialog progressDialog;
	ImageButton  promptReturnButton;
	ImageButton historyButton;
	ImageButton returnButton;
	private ImageButton dialogPrimaryButton;
	private ImageButton dialogDeleteButton;
	private ImageButton dialogCancelButton;
	
	/**
	 * Static, so the rows outlive this activity and are shared by every GradeList instance;
	 * rebuilt on each refresh.
	 */
	public static ArrayList gradeItems;
	/**
	 * Caps the rows: with 150 sessions only the first 100 are considered.
	 */
	private int maxGrades = 100;
	/**
	 * Set just before an upload starts; in uploadGrade it is true unless localStatus equals
	 * NO_DATA.
	 */
	boolean needsUpdate = false;
	/**
	 * Both are passed unchanged to GradeListSendRunnable; nothing in this class changes them.
	 */
	String extraOne = "0";
	String extraTwo = "0";

	/**
	 * All four are built when the activity object is constructed, each holding this activity.
	 */
	Handler contactErrorHandler = new GradeListContactErrorHandler(this);
	Handler downloadHandler = new GradeListDownloadHandler(this);
	Handler saveHandler = new GradeListSyncHandler(this);
	Handler uploadHandler = new GradeListUpdateHandler(this);
	
	/**
	 * Remembers the row and record, then builds a custom upload, delete and cancel dialog whose
	 * buttons all report to this activity's onClick and onTouch.
	 */
	void showUploadDialog(int position, GameData record) {
		this.selectedPosition = position;
		this.selectedRecord = record;
		LayoutInflater flater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = flater.inflate(R.layout.dialog_upload, null);
		dialogPrimaryButton = (ImageButton) dialogView.findViewById(R.id.dialog_upload);
		dialogDeleteButton = (ImageButton) dialogView.findViewById(R.id.dialog_delete);
		dialogCancelButton = (ImageButton) dialogView.findViewById(R.id.dialog_cancel);
		dialogPrimaryButton.setOnClickListener(this);
		dialogDeleteButton.setOnClickListener(this);
		dialogCancelButton.setOnClickListener(this);
		dialogPrimaryButton.setOnTouchListener(this);
		dialogDeleteButton.setOnTouchListener(this);
		dialogCancelButton.setOnTouchListener(this);
		
		this.dialog = new Dialog(GradeList.this, R.style.dialog);
		// The title feature must be requested before setContentView, or Android throws.
		this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setContentView(dialogView);
		this.dialog.show();
			
	}

	/**
	 * Same as showUploadDialog but with the download layout; it also keeps the session, and the
	 * record is read from it.
	 */
	void showDownloadDialog(int position, GameSession grade) {
		this.selectedPosition = position;
		this.selectedGrade = grade;
		this.selectedRecord = selectedGrade.getRecord();
		LayoutInflater flater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = flater.inflate(R.layout.dialog_download, null);
		dialogPrimaryButton = (ImageButton) dialogView.findViewById(R.id.dialog_download);
		// The delete and cancel ids are the same in both layouts, so one onClick case serves
		// either dialog.
		dialogDeleteButton = (ImageButton) dialogView.findViewById(R.id.dialog_delete);
		dialogCancelButton = (ImageButton) dialogView.findViewById(R.id.dialog_cancel);
		dialogPrimaryButton.setOnClickListener(this);
		dialogDeleteButton.setOnClickListener(this);
		dialogCancelButton.setOnClickListener(this);
		dialogPrimaryButton.setOnTouchListener(this);
		dialogDeleteButton.setOnTouchListener(this);
		dialogCancelButton.setOnTouchListener(this);
		
		this.dialog = new Dialog(GradeList.this, R.style.dialog);
		this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setContentView(dialogView);
		this.dialog.show();
			
	}

	/**
	 * 显示带有文字资源的提示对话框
	 * @param textId
	 */
	void showPromptDialog(int textId) {
		// Replaces this.dialog, so a later dialog_prompt_return click dismisses this prompt.
		LayoutInflater flater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View promptView = flater.inflate(R.layout.dialog_prompt, null);
		promptText = (TextView) promptView.findViewById(R.id.dialog_prompt_text);
		promptReturnButton = (ImageButton) promptView.findViewById(R.id.dialog_prompt_return);
		promptText.setText(textId);
		promptReturnButton.setOnClickListener(this);
		promptReturnButton.setOnTouchListener(this);
		
		this.dialog = new Dialog(GradeList.this, R.style.dialog);
		this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setContentView(promptView);
		this.dialog.show();
	}

	/**
	 * 上传比赛数据
	 * @param myRound
	 */
	final void uploadGrade(GameData myRound) {
		// Two paths: when the session has local files they are zipped and a check runnable is
		// started; without files a send runnable gets the record, the user name and the two extra
		// values. If zipping fails, nothing is shown or started.
		String local = myRound.localStatus;
		boolean hasFiles = GameSession.getInstance().hasLocalFiles(myRound);
		if (hasFiles) {
			boolean zipOK = GameSession.zipRecordFiles(myRound);
			if(zipOK) {
				// Only NO_DATA makes this a first upload; any other local status marks it as an
				// update.
				if (local.equals(GameData.NO_DATA)) {
					needsUpdate = false;
				}
				else {
					needsUpdate = true;
				}
				// The progress dialog is shown before the thread starts so it covers the whole
				// upload.
				this.progressDialog = ProgressDialog.show(GradeList.this, null, "上传中, 请稍后......", true);
				GradeListCheckRunnable check = new GradeListCheckRunnable(this, myRound);
				Thread thread = new Thread(check);
				thread.start();
			}
		}
		else {
			try {
			    Log.i("golf","如果没有音频");
				String user = SessionStore.getInstance().userName;
				this.progressDialog = ProgressDialog.show(GradeList.this, null, "上传中, 请稍后......", true);
				GradeListSendRunnable send = new GradeListSendRunnable(this, myRound, user, this.extraOne, this.extraTwo);
				Thread thread = new Thread(send);
				thread.start();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Shows the upload progress and runs GradeListUpdateRunnable for the given record on a new
	 * thread; the dialog_upload case uses it when netStatus is LOCAL_FAIL.
	 */
	private void uploadGradeRecord(GameData record) {
		this.progressDialog = ProgressDialog.show(GradeList.this, null, "上传中, 请稍后......", true);
	
		GradeListUpdateRunnable update = new GradeListUpdateRunnable(this, record);
		Thread thread = new Thread(update);
		thread.start();
	}

	/**
	 * 初始化列表和按钮
	 */
	void initViews() {
		// Looks up the list and the two header buttons and sends their clicks and touches to this
		// activity.
		this.gradeListView = (ListView) findViewById(R.id.MygradeList);
		this.returnButton = (ImageButton) findViewById(R.id.gradelist_return);
		this.historyButton = (ImageButton) findViewById(R.id.gradelist_history);
		this.returnButton.setOnClickListener(this);
		this.historyButton.setOnClickListener(this);
		this.returnButton.setOnTouchListener(this);
		this.historyButton.setOnTouchListener(this);
	}

	/**
	 * 刷新数据并为列表设置适配器
	 */
	void showGradeList() {
		// Rows are rebuilt first; the adapter is created only when there are rows, so with no
		// session list the ListView gets no adapter.
		this.gradeListView.setOnItemClickListener(this);
		refreshGradeList();
		if (gradeItems != null) {
			this.adapter = new GradeListAdapter(this, this, gradeItems,
					new String[] {"address", "site", "date", "image", "type"},
					new int[] {R.id.MygradeAddress, R.id.MygradeSite, R.id.MygradeData, R.id.MyGradeImage});
			this.gradeListView.setAdapter(this.adapter);
		}
	}

    public final void refreshGradeList() {
		this.grades = SessionList.getInstance().sessions;
		if (this.grades != null) {
			gradeItems = new ArrayList();
			// length is the smaller of maxGrades and the session count: 40 sessions give 40, 150
			// give 100.
			int length = this.maxGrades < this.grades.size() ? this.maxGrades : this.grades.size();
			for (int i = 0; i < length; i++) {
				HashMap gradeItem = new HashMap();
				GameSession grade = (GameSession) this.grades.get(i);
				GameData record = grade.getRecord();
				Club course = grade.getCourse();
				// A session whose course is missing gets no row, only a message, so row positions
				// and session indexes can drift apart.
				if (course != null) {
					String site = grade.getCourseNames();
					String islocalok = record.localStatus;
					String isnetok = record.netStatus;
					String hasscore = record.scoreFlag;
					Log.i("golf","islocalok=="+islocalok+"===="+"isnetok"+isnetok);
					gradeItem.put("address", course.address);
					gradeItem.put("site", site);
					gradeItem.put("date",record.date);
					gradeItem.put("session", grade);
					// Upload icon when netStatus is LOCAL_FAIL, or SAVED with scoreFlag HAS_DATA;
					// download icon when only localStatus is LOCAL_FAIL. Example: local LOCAL_FAIL
					// with net UPLOADED gets the download icon. Rows matching neither get no image
					// entry.
					if( (isnetok.equals(GameData.LOCAL_FAIL)) ||  ((isnetok.equals(GameData.SAVED)&& hasscore.equals(GameData.HAS_DATA)))){
						gradeItem.put("image", R.drawable.gradelist_upload);
						
					}else if( (islocalok.equals(GameData.LOCAL_FAIL)) &&  !isnetok.equals(GameData.LOCAL_FAIL)){
						gradeItem.put("image", R.drawable.gradelist_download);
					}
					gradeItems.add(gradeItem);
				}
				else {
					String msg = record.courseName + "的场不存在";
					new ScoreValidator().postMessage(msg);
				}
			}
		}
		else {
			// No session list at all clears the rows and shows the no-result toast.
			gradeItems = null;
			ToastUtil.showToastResId(this, R.string.gradeList_toast_tipNoResult);
		}
		// An existing adapter is pointed at the new list so it reads the rows just built.
		if (this.adapter != null) {
			this.adapter.items = gradeItems;
		}
	}
	
	@Override
	public void onClick(View arg) {
		// The intent is only used by the history case.
		Intent i = new Intent();
		switch(arg.getId()) {
			case R.id.gradelist_return:
				refresh();
				break;
			case R.id.gradelist_history:
				i.setClass(GradeList.this, GradeHistory.class);
				startActivity(i);
				finish();
				break;
			case R.id.dialog_upload:
				// The upload button picks one of three paths from netStatus, localStatus and
				// scoreFlag; the dialog is closed afterwards in every case, and a status that
				// matches no path uploads nothing.
				String local = this.selectedRecord.localStatus;
				String net = this.selectedRecord.netStatus;
				String hasscore = this.selectedRecord.scoreFlag;
				if (net.equals(GameData.LOCAL_FAIL)) {
					// Both statuses LOCAL_FAIL: the record is rebuilt by parsing the XML kept in
					// its remark and that copy is uploaded as new; a parse error is only printed
					// and nothing is sent.
					if (local.equals(GameData.LOCAL_FAIL)) {
						this.needsUpdate = false;
						try {
							RoundForm round = GolfXmlParser.parseGolf(this.selectedRecord.remark);
							if (round != null) {
								GameData record = round.toRoundData();
								uploadGradeRecord(record);
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					else {
						// Only the net side failed: the stored record is sent again as an update.
						this.needsUpdate = true;
						uploadGradeRecord(this.selectedRecord);
					}
				}
				else if((net.equals(GameData.SAVED)&&hasscore.equals(GameData.HAS_DATA)))
			   {	
					// Saved locally with scores: goes through uploadGrade, which also handles any
					// local files.
					this.uploadGrade(this.selectedRecord);
				}
				
				this.dialog.dismiss();
				break;
			case R.id.dialog_prompt_return:
				this.dialog.dismiss();
				break;
			case R.id.dialog_delete:
				
				// This local dialog hides the field of the same name, so the upload or download
				// dialog stays open behind the confirmation; both listeners receive this activity.
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("确定删除本回合?");
				dialog.setNegativeButton("取消", new GradeListNoOpListener(this));
				dialog.setPositiveButton("确定", new GradeListDeleteListener(this));
				dialog.show();
				
				break;
			case R.id.dialog_download:
				String user = SessionStore.getInstance().userName;
				// Fetches the selected round from the server by user name and game id on a new
				// thread, then closes the dialog.
				String gameid = this.selectedRecord.gameId;
				this.progressDialog = ProgressDialog.show(GradeList.this, null, "下载中, 请稍后......", true);
				GradeListFetchRunnable fetch = new GradeListFetchRunnable(this, user, gameid);
				Thread thread = new Thread(fetch);
				thread.start();
				
				this.dialog.dismiss();
				break;
			case R.id.dialog_cancel:
				this.dialog.dismiss();
				break;
		}
		
	}

	/**
	 * Only sets the layout; the list and buttons are looked up by initViews.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gradelist);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// pos is the row; rows skip sessions without a course, so the row carries its session.
		GameSession grade = (GameSession) ((HashMap) gradeItems.get(pos)).get("session");
		GameData record = grade.getRecord();
		String local = record.localStatus;
		String net = record.netStatus;
		// Local LOCAL_FAIL with net LOCAL_FAIL or SAVED offers upload; with net UPLOADED it offers
		// download; any other pair opens the score card.
		if (local.equals(GameData.LOCAL_FAIL) && net.equals(GameData.LOCAL_FAIL)) {
			showUploadDialog(pos, record);
		}
		else if (local.equals(GameData.LOCAL_FAIL) && net.equals(GameData.SAVED)) {
			showUploadDialog(pos, record);
		}
		else if (local.equals(GameData.LOCAL_FAIL) && net.equals(GameData.UPLOADED)) {
			showDownloadDialog(pos, grade);
		}
		else {
			Intent intent = new Intent();
			intent.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, true);
			// indexOf maps the session back to its place in SessionList's list, which is the index
			// the card receives.
			intent.putExtra(Golf_GradeCard1.EXTRA_INDEX, this.grades.indexOf(grade));
			intent.setClass(GradeList.this, Golf_GradeCard1.class);
			startActivity(intent);
			// This screen is finished, so the card replaces it.
			finish();
		}

	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only calls refresh(); super.onKeyDown is never called and false is returned for
		// every key, so the activity's default key handling does not start here.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			refresh();
		}
		return false;
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Paired with the call in onResume so Umeng analytics can track visits to this screen.
	    com.umeng.analytics.MobclickAgent.onPause(this);
	}


	@Override
	public void onResume() {
	    super.onResume();
	    com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	protected void onStart() {
		System.out.println("onStart");
		// Unlike GradeHistory, a new progress dialog is created on every start, and it is shown
		// before the load thread begins.
		this.refresher = new GradeListRefreshHandler(this);
        this.progressDialog = ProgressDialog.show(this,null,"加载中, 请稍后......",true);
        this.loadTask = new GradeListLoadThread(this);
        this.loadTask.start();
		super.onStart();
	}
	
	
    @Override
    protected void onStop() {
    	System.out.println("onStop");
    	// Dismisses whichever progress dialog was created last, by a start, an upload or a
    	// download, since they share the field.
    	this.progressDialog.dismiss();
    	super.onStop();
    }




	/**
	 * Pressed and released images for the header buttons and for each button of the three dialogs;
	 * returning false lets the click still fire.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.gradelist_return:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				v.setBackgroundResource(R.drawable.back0);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.back);
			}
			break;
		case R.id.gradelist_history:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				v.setBackgroundResource(R.drawable.historyachievementbutton0);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.historyachievementbutton);
			}
			break;
		case R.id.dialog_prompt_return:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				v.setBackgroundResource(R.drawable.gradelist_return_down);
				
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.gradelist_return_up);
			}
			break;
		case R.id.dialog_upload:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				v.setBackgroundResource(R.drawable.dialog_upload_down);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.dialog_upload_up);
			}
			break;
		case R.id.dialog_delete:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				v.setBackgroundResource(R.drawable.dialog_delete_down);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.dialog_delete_up);
			}
			break;
		case R.id.dialog_cancel:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				v.setBackgroundResource(R.drawable.dialog_cancel_down);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.dialog_cancel_up);
			}
			break;
		
		case R.id.dialog_download:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				v.setBackgroundResource(R.drawable.dialog_download_down);
			}else if(event.getAction() == MotionEvent.ACTION_UP ){
				v.setBackgroundResource(R.drawable.dialog_download_up);
			}
			break;
		}

		
		
		return false;
	}
	
}
