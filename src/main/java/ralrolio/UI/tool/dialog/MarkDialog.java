/*
 * Note dialog for one hole: it shows editable text preset by the caller, caps its length through
 * NoteTextWatcher, and on OK writes it as the note of the main player's hole at index in the
 * current game record. Static fields hold views, context and recording state so the watcher and
 * handlers can reach them, and onStop clears the view and context references. stopRecording,
 * reached through either handler, stops the recorder and stores the length in whole seconds in the
 * same hole's photoPath. The buttons swap images on press and release.
 */
package ralrolio.UI.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gauss.audio.AudioPlayer;
import com.gauss.audio.AudioRecorder;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.session.GameSession;
import ralrolio.view.R;

/**
 * “标记”对话框
 */
public final class MarkDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
  /**
   * These fields are static so that NoteTextWatcher and the handlers can reach them. They hold the
   * most recently built dialog's views until it is dismissed.
   */
  static EditText textInput;
  // 内容
  String initialText;
  String title;
  String note;
  int timeout;
  private static RelativeLayout mark;
  private static ImageButton ok, cancel;
  private static ImageView recMark;
  // static桩号
  private static int index;
  // 开始、结束时间
  private static long firstBeginTime;
  /**
   * firstEndTime is taken in stopRecording; its difference from firstBeginTime gives the recording
   * length in milliseconds.
   */
  private static long firstEndTime;
  // 音频后缀
  private static String audioExtension = ".amr";
  // 是否正在录音
  private static  boolean isRecording = false;
  // 录音器
  private static  AudioRecorder audioRecorder = null;

  private static  AudioPlayer mPlayer = null;
  private static  int flag = 0;
  private AnimationDrawable recAnimation, playAnimation;
  static Context context;

//杆框内允许输入最大字符数
static int maxCharacters = 140;

 /* Mark对话框构造方法
 * Context:上下文;String:文字；String:文字标题；String:文字描述；int：录音桩号
 */
public MarkDialog(Context context, String initialText, String title,String note, int index) {
    super(context, R.style.dialog);
    setContentView(R.layout.mark);
    MarkDialog.context = context;
    this.initialText = initialText;
    this.title = title;
    this.note = note;
    this.timeout = 30000;
    // Static, so the most recently built dialog decides which hole OK and stopRecording write to.
    MarkDialog.index = index;

    // 获取内容输入框，标题等
    textInput = (EditText) findViewById(R.id.bubble_text);
    recMark = (ImageView) findViewById(R.id.mark_image);
    MarkDialog.mark = (RelativeLayout) findViewById(R.id.mark_relative);
    ok = (ImageButton) findViewById(R.id.btok);
    cancel = (ImageButton) findViewById(R.id.btcancel);
    ok.setOnClickListener(this);
    cancel.setOnClickListener(this);
    ok.setOnTouchListener(this);
    cancel.setOnTouchListener(this);

    // 设置内容
    textInput.setText(initialText);
    // 文字监听器
    NoteTextWatcher mTextWatcher = new NoteTextWatcher(this);
    // The watcher is added after setText above, so the preset text is not checked against the
    // limit.
    textInput.addTextChangedListener(mTextWatcher);
    // 获取动画资源
    recAnimation = (AnimationDrawable) recMark.getBackground();
    // 停止录音的Handler
    handler = new StopRecordingHandler();
  }

  /**
   * 停止录音、切换按键状态的处理
   */
  public static void stopRecording() {
    try {
      audioRecorder.stop();
      firstEndTime = System.currentTimeMillis();
      // 录音时间，低于1秒不存储
      int timeInterval = (int) ((firstEndTime - firstBeginTime) / 1000);
      String audioFile = null;
      if (timeInterval != 0)
        audioFile = String.valueOf(timeInterval);
      // 录音时长存入当前记录
      GameSession.getInstance().getRecord().mainPlayer.holes[index].photoPath = audioFile;
    } catch (Exception e) {
      ToastUtil.showToastResId(context, R.string.golf_score_dialog_audioSaveError);
      e.printStackTrace();
    }
    // Reached after a caught exception too, so the recorder is cleared and the mark hidden either
    // way.
    audioRecorder = null;
    mark.setVisibility(View.INVISIBLE);
  }

  // 停止录音的Handler
  public static Handler handler;

  /**
   * 停止播放音频
   */
  private void stopPlaying() {
    // Does nothing when no player exists, so OK, cancel and back can all call it.
    if (mPlayer != null) {
      mPlayer.stop();
      mPlayer = null;
      playAnimation.selectDrawable(0);
      Log.i("golf", "stopPlay");
    }
  }

  // 停止录音
  private Handler messageHandler = new MarkDialogHandler(this); 

@Override
  public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.btok:
      stopPlaying();
      // The text is saved only on OK; cancel leaves the hole's note unchanged.
      GameSession.getInstance().getRecord().mainPlayer.holes[index].note = textInput.getText().toString();
      this.dismiss();

      break;
    case R.id.btcancel:
      stopPlaying();
      this.dismiss();
      break;
    }
  }

  // Dismissing lets go of the screen and its views, so the static fields do not keep them alive.
  @Override
  protected void onStop() {
    super.onStop();
    // stopRecording and NoteTextWatcher read these static views and this context, so they need the
    // dialog still shown.
    context = null;
    textInput = null;
    mark = null;
    ok = cancel = null;
    recMark = null;
  }

  // 返回
  @Override
public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // 关闭播放资源
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Playback stops first, then the key still goes to super for the default handling.
      stopPlaying();

    }
    // 返回其他键值
    return super.onKeyDown(keyCode, event);
  }

@Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (v.getId()) {
    case R.id.btok:
      // 按键按下或释放切换图片
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        v.setBackgroundResource(R.drawable.mark_ok_down);
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        v.setBackgroundResource(R.drawable.mark_ok);
      }
      break;
    case R.id.btcancel:
      // 按键按下或释放
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        v.setBackgroundResource(R.drawable.mark_cancel_down);
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        v.setBackgroundResource(R.drawable.mark_calcel);
      }
      break;
    }
    // Returning false lets the click listener receive the touch too, so onClick still runs.
    return false;
  }
}
