/*
 * Runs the app's main menu screen: it shows the total for the saved round at index 0 with a
 * prompt, sends menu buttons to other screens, and drives an accelerometer-fed ball view and ads.
 * Each onResume either forwards to Golf_score when TempFileStore reports a temp file, or shows a
 * progress dialog, starts a TopmenuSyncThread and registers the ball for sensor events; onPause
 * and onStop undo these. Click routing is attached only in showLastScore, not in onCreate, so the
 * buttons do nothing until that static helper has run with this activity. The ball's onBallReady
 * opens the left panel, and execute resets the ball.
 */
package ralrolio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.UI.tool.ScorePrompts;
import ralrolio.UI.tool.ScoreCalculator;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.ad.AdInfo;
import ralrolio.ad.AdView;
import ralrolio.ad.FullAdView;
import ralrolio.ad.Panel;
import ralrolio.ad.Task;
import ralrolio.animation.BallListener;
import ralrolio.animation.BallView;
import ralrolio.database.PlayerData;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.view.grade.Golf_GradeCard1;
import ralrolio.view.grade.Golf_Gradecard;
import ralrolio.view.grade.Golf_score;
import ralrolio.view.grade.TempFileStore;
import ralrolio.view.place.Golf_place;

import java.util.Random;

public class Topmenu extends Activity
  implements View.OnClickListener, Task, BallListener
{
  /**
   * Static, so one reference is shared across instances; onCreate assigns it and hands it to the
   * full-screen ad view along with that view's page.
   */
  public static ImageButton fullAdBackground;
  private static String defaultText = "";
  public static boolean dialogOpen = false;
  ImageButton scoreStatsButton;
  TextView lastScoreText;
  TextView lastScorePromptText;
  ImageButton startRoundButton;
  ImageButton scorecardButton;
  ImageButton aboutButton;
  ImageButton accountButton;
  ImageButton feedbackButton;
  Panel leftPanel;
  ProgressDialog progressDialog;
  TopmenuSyncHandler dataReceiver;
  private AdView adView;
  private AdInfo adRequest;
  private SensorManager sensorManager;
  private TopmenuSyncThread resumeTask;
  private Sensor accelerometer;
  private BallView ballView;
  /**
   * The ad base comes from the golf.ads system property, with a fixed fallback when it is unset;
   * the banner AdInfo built in onCreate points here.
   */
  private String fullAdUrl = System.getProperty("golf.ads", "http://ads.example/") + "upload/AD-f4-qbanner/ccp.html";
  private int layoutId = R.layout.topmenu;

  // Shows the latest round's total and a prompt for it, then wires up the menu buttons.
  static void showLastScore(Topmenu topmenu)
  {
    // Only the session at index 0 is read; a null or empty list shows placeholder texts instead.
    if ((SessionList.getInstance().sessions != null) && (SessionList.getInstance().sessions.size() > 0))
    {
      PlayerData scorecard = SessionList.getInstance().getSession(0).getRecord().mainPlayer;
      int total = ScoreCalculator.totalStrokes(scorecard);
      topmenu.lastScoreText.setText(String.valueOf(total));
      boolean allPlayed = true;
      // Assumes the scorecard has at least 18 holes. One hole with modified false means the round
      // counts as unfinished.
      for (int hole = 0; hole < 18; hole++)
      {
        if (!scorecard.holes[hole].modified)
        {
          allPlayed = false;
          break;
        }
      }
      if (allPlayed)
      {
        // nextInt(2) yields 0 or 1, so each prompt array used with it needs at least two entries.
        // The bands are 140 and up, 100 to 139, 82 to 99, 73 to 81, and 18 to 72, which always
        // takes entry 0; e.g. a total of 85 picks goodScorePrompts. A total under 18 matches no
        // band and leaves the prompt text as it was.
        int promptIndex = new Random().nextInt(2);
        if (total >= 140)
          topmenu.lastScorePromptText.setText(ScorePrompts.highScorePrompts[promptIndex]);
        if ((total >= 100) && (total <= 139))
          topmenu.lastScorePromptText.setText(ScorePrompts.averageScorePrompts[promptIndex]);
        if ((total >= 82) && (total <= 99))
          topmenu.lastScorePromptText.setText(ScorePrompts.goodScorePrompts[promptIndex]);
        if ((total >= 73) && (total <= 81))
          topmenu.lastScorePromptText.setText(ScorePrompts.greatScorePrompts[promptIndex]);
        if ((total <= 72) && (total >= 18))
          topmenu.lastScorePromptText.setText(ScorePrompts.parScorePrompts[0]);
      }
      else
      {
        topmenu.lastScorePromptText.setText("还没有打完18洞哦！");
      }
    }
    else
    {
      topmenu.lastScoreText.setText("无");
      topmenu.lastScorePromptText.setText("快来开始一个新回合，创建你的首次成绩吧！");
    }
    // These listeners are set only here, so each call wires the same handlers again; one
    // ButtonTouchListener instance is shared by all six buttons.
    topmenu.startRoundButton.setOnClickListener(topmenu);
    topmenu.scoreStatsButton.setOnClickListener(topmenu);
    topmenu.accountButton.setOnClickListener(topmenu);
    topmenu.scorecardButton.setOnClickListener(topmenu);
    topmenu.aboutButton.setOnClickListener(topmenu);
    topmenu.feedbackButton.setOnClickListener(topmenu);
    topmenu.leftPanel.setPanelListener(topmenu);
    ButtonTouchListener touchListener = new ButtonTouchListener();
    topmenu.accountButton.setOnTouchListener(touchListener);
    topmenu.startRoundButton.setOnTouchListener(touchListener);
    topmenu.scoreStatsButton.setOnTouchListener(touchListener);
    topmenu.scorecardButton.setOnTouchListener(touchListener);
    topmenu.aboutButton.setOnTouchListener(touchListener);
    topmenu.feedbackButton.setOnTouchListener(touchListener);
  }

  /**
   * Puts the ball back at the origin in its idle state and redraws it; unlike onResume, it leaves
   * stopRequested untouched.
   */
  @Override
  public final void execute()
  {
    ballView.ballX = 0.0F;
    ballView.ballY = 0.0F;
    ballView.rotation = 0.0F;
    ballView.landed = false;
    ballView.idle = true;
    ballView.delayPending = false;
    ballView.invalidate();
  }

  /**
   * BallListener callback, hooked up in onCreate through ballView.listener; it opens leftPanel,
   * whose panel listener is also this activity.
   */
  @Override
  public final void onBallReady()
  {
    leftPanel.open();
  }

  @Override
  public void onClick(View v)
  {
    // The intent's target is set per button; the scorecard branch can return early with a toast,
    // and every other branch ends in startActivity.
    Intent intent = new Intent();
    if (v == startRoundButton)
    {
      intent.setClass(this, Golf_place.class);
      // Clears the shared GameSession before the course picker opens, so a new round starts empty.
      GameSession.getInstance().clear();
    }
    else if (v == feedbackButton)
    {
      intent.setClass(this, Userfeedback.class);
    }
    else if (v == aboutButton)
    {
      intent.setClass(this, About.class);
    }
    else if (v == scoreStatsButton)
    {
      intent.setClass(this, GradeList.class);
    }
    else if (v == accountButton)
    {
      intent.setClass(this, UserSettings.class);
    }
    else if (v == scorecardButton)
    {
      // With no stored sessions a toast explains it and nothing is launched; a null entry at index
      // 0 gets the storage-error toast instead.
      if (SessionList.getInstance().sessions == null || SessionList.getInstance().sessions.isEmpty())
      {
        ToastUtil.showToastResId(this, R.string.topmenu_toast_noResults);
        return;
      }
      SessionList sessionList = SessionList.getInstance();
      GameSession session = sessionList.sessions != null ? (GameSession)sessionList.sessions.get(0) : null;
      if (session == null)
      {
        ToastUtil.showToastResId(this, R.string.topmenu_toast_localStorageError);
        return;
      }
      intent.setClass(this, Golf_Gradecard.class);
      // Index 0 is the same session that showLastScore summarizes, and the flag marks the
      // scorecard as opened from a list.
      intent.putExtra(Golf_GradeCard1.EXTRA_INDEX, 0);
      intent.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, true);
    }
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setContentView(this.layoutId);
    super.onCreate(savedInstanceState);
    this.lastScoreText = ((TextView)findViewById(R.id.LastScore));
    this.lastScorePromptText = ((TextView)findViewById(R.id.LastScorePrompt));
    this.startRoundButton = ((ImageButton)findViewById(R.id.StartANewRound));
    this.feedbackButton = ((ImageButton)findViewById(R.id.feedback));
    this.scoreStatsButton = ((ImageButton)findViewById(R.id.ScoreStatistics));
    this.scorecardButton = ((ImageButton)findViewById(R.id.TopmenuScorecard));
    this.aboutButton = ((ImageButton)findViewById(R.id.About));
    this.accountButton = ((ImageButton)findViewById(R.id.TopmenuAccount));
    this.ballView = ((BallView)findViewById(R.id.ballView));
    this.ballView.listener = this;
    this.leftPanel = ((Panel)findViewById(R.id.leftPanel1));
    // The full-screen ad loads a different page from the same base as fullAdUrl and gets the
    // static fullAdBackground button.
    FullAdView fullAdView = (FullAdView)findViewById(R.id.fullad);
    fullAdBackground = (ImageButton)findViewById(R.id.full_ad_bg);
    fullAdView.loadAd(System.getProperty("golf.ads", "http://ads.example/") + "upload/AD-f4-qbanner/ccpdt.html", fullAdBackground);
    this.adRequest = new AdInfo(2, R.drawable.banner, this.fullAdUrl, null);
    this.adView = ((AdView)findViewById(R.id.ad));
    // Handler bound to this activity; the accelerometer below is only looked up here, and
    // registration is left to onResume.
    this.dataReceiver = new TopmenuSyncHandler(this);
    this.adView.setAd(this.adRequest);
    this.sensorManager = ((SensorManager)getSystemService(Context.SENSOR_SERVICE));
    this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    MobclickAgent.setDebugMode(true);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Back is consumed: returning true keeps the activity from finishing, and the dialog's
      // confirm and cancel buttons go to TopmenuExitListener and TopmenuCancelListener. Other keys
      // fall through to the default handling.
      new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要退出?").setNegativeButton("返回", new TopmenuCancelListener(this)).setPositiveButton("确定", new TopmenuExitListener(this)).show();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Flags the ball to stop and unregisters it from the sensor, pairing with the register call in
    // onResume so no sensor events arrive while paused.
    this.ballView.stopRequested = true;
    MobclickAgent.onPause(this);
    this.sensorManager.unregisterListener(this.ballView);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    System.out.println("resume topmenu");
    // When TempFileStore reports a temp file, this forwards to Golf_score and skips the sync, the
    // sensor registration and the ball reset below.
    if (TempFileStore.tempFileExists())
    {
      Intent intent = new Intent();
      intent.setClass(this, Golf_score.class);
      startActivity(intent);
    }
    else
    {
      // The dialog is built once and reused on later resumes; onStop dismisses it if it is still
      // showing.
      if (this.progressDialog == null)
        this.progressDialog = ProgressDialog.show(this, null, "加载中, 请稍后......", true);
      else
        this.progressDialog.show();
      // A new sync thread, given this activity, starts on each resume that reaches this branch.
      this.resumeTask = new TopmenuSyncThread(this);
      this.resumeTask.start();
      MobclickAgent.onResume(this);
      this.sensorManager.registerListener(this.ballView, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
      // Same reset as execute, plus stopRequested cleared to undo onPause.
      this.ballView.ballX = 0.0F;
      this.ballView.ballY = 0.0F;
      this.ballView.rotation = 0.0F;
      this.ballView.landed = false;
      this.ballView.idle = true;
      this.ballView.delayPending = false;
      this.ballView.stopRequested = false;
      this.ballView.invalidate();
    }

  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    // Stops the banner ad and closes a still-showing progress dialog before the activity stops.
    this.adView.stop();
    System.out.println("onStop");
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
    super.onStop();
  }
}
