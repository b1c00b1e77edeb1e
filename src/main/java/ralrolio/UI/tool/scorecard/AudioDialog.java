/*
 * Shows, through one shared instance, a dialog with a recorded note's text and a play button, and
 * plays the note's local .amr file. The play button goes through DialogClickListener to playAudio,
 * which either toggles playback or, when the file is missing, asks to download it; on confirm,
 * DownloadConfirmListener shows a progress dialog and starts DownloadThread. The setters fill the
 * fields that showMark and the listeners read, so they must be called before showMark.
 * stopPlayback resets both the player and the button animation; the close button, the back key and
 * the end of playback all call it.
 */
package ralrolio.UI.tool.scorecard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gauss.audio.AudioPlayer;
import com.gauss.audio.PlaybackListener;

import ralrolio.view.R;

import java.io.File;

public final class AudioDialog {
	private static AudioDialog	instance;
	Dialog						markDialog;
	Dialog						confirmDialog;
	Context						context;
	ImageButton					closeButton;
	ImageButton					playButton;
	private AudioPlayer			player;
	private String				markText;
	String						fileName;
	String						folder;
	private String				audioUrl;
	ProgressDialog				progressDialog;
	Thread						downloadThread;
	private PlaybackListener	playerListener	= new AudioPlayerCallback(this);
	private DialogInterface.OnKeyListener	keyListener		= new DialogKeyListener(this);
	/**
	 * volatile because the cancel button sets it on the UI thread while DownloadThread reads it on
	 * its own thread.
	 */
	volatile boolean			cancelled		= false;

	/**
	 * Creates the instance on the first call; later calls return the same object, with whatever
	 * fields were set before.
	 */
	public static AudioDialog getInstance() {
		if (instance == null) {
			instance = new AudioDialog();
		}
		return instance;
	}

	/**
	 * Only positive arguments are applied, so -1 keeps the window's current value; for example
	 * (40, 30, -1, -1) moves the dialog to x 40, y 30 and leaves its size unchanged.
	 */
	static void setDialogLayout(Dialog dialog, int x, int y, int width, int height) {
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if (x > 0) {
			lp.x = x;
		}
		if (y > 0) {
			lp.y = y;
		}
		if (width > 0) {
			lp.width = width;
		}
		if (height > 0) {
			lp.height = height;
		}
		dialogWindow.setAttributes(lp);
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * Does nothing while the dialog is already showing. markText must be non-null and the context
	 * must be an Activity, or this throws; a blank note is replaced with a fixed placeholder text.
	 */
	public final void showMark() {
		if ((this.markDialog == null) || (!this.markDialog.isShowing())) {
			LayoutInflater factory = ((Activity) this.context).getLayoutInflater();
			View dialogView = factory.inflate(R.layout.mark_gradecard, null);
			TextView markText = (TextView) dialogView.findViewById(R.id.mark_text);
			if (this.markText.trim().equals("")) {
				this.markText = "没有文字备忘";
			}
			markText.setText(this.markText);
			this.closeButton = ((ImageButton) dialogView.findViewById(R.id.close));
			this.playButton = ((ImageButton) dialogView.findViewById(R.id.play));
			// With no audio URL the play button is hidden and disabled.
			if ((this.audioUrl == null) || (this.audioUrl.trim().equals(""))) {
				this.playButton.setVisibility(View.INVISIBLE);
				this.playButton.setEnabled(false);
			} else {
				this.playButton.setVisibility(View.VISIBLE);
				this.playButton.setEnabled(true);
			}
			DialogClickListener listener = new DialogClickListener(this);
			this.closeButton.setOnClickListener(listener);
			this.playButton.setOnClickListener(listener);
			this.markDialog = new Dialog(this.context, R.style.dialog);
			this.markDialog.setOnKeyListener(this.keyListener);
			// FEATURE_NO_TITLE must be requested before setContentView.
			this.markDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.markDialog.setContentView(dialogView);
			this.markDialog.show();
			setDialogLayout(this.markDialog, 40, 30, -1, -1);
		}
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Runs the download on a new thread; the cancel button sets cancelled and interrupts this
	 * thread.
	 */
	protected final void startDownload() {
		this.downloadThread = new DownloadThread(this);
		this.downloadThread.start();
	}

	public final void setMarkText(String markText) {
		this.markText = markText;
	}

	/**
	 * The play button's background must be an AnimationDrawable; frame 0 is selected so the button
	 * returns to its idle look. playButton is only set in showMark, so showMark must have run
	 * first.
	 */
	public final void stopPlayback() {
		AnimationDrawable amp = (AnimationDrawable) this.playButton.getBackground();
		if (amp.isRunning()) {
			amp.stop();
		}
		amp.selectDrawable(0);

		if (this.player != null) {
			this.player.stop();
		}
		this.player = null;
	}

	/**
	 * A null path is ignored. A press while a player exists stops playback instead of starting
	 * another, so the button toggles.
	 */
	protected final void playAudio(String filePath) {
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				if (this.player != null) {
					stopPlayback();
				} else {
					AnimationDrawable amp = (AnimationDrawable) this.playButton.getBackground();
					if (!amp.isRunning()) {
						amp.start();
					}
					this.player = new AudioPlayer(filePath);
					// The listener goes into a static field of AudioPlayer, so it is shared by
					// every player; its onFinished calls stopPlayback.
					AudioPlayer.listener = this.playerListener;
					this.player.play();
				}
			} else {
				// The file is missing, so the user is asked whether to download it, with separate
				// confirm and decline handlers.
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setTitle("");
				builder.setMessage("录音不存在，是否下载");
				builder.setPositiveButton("确定", new DownloadConfirmListener(this));
				builder.setNegativeButton("取消", new DownloadDeclineListener(this));
				this.confirmDialog = builder.create();
				this.confirmDialog.show();
				setDialogLayout(this.confirmDialog, 50, 150, 400, 500);
			}
		}
	}

	public final void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
}
