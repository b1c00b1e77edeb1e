/*
 * Handler bound to a MarkDialog; every message, whatever its content, calls the static
 * MarkDialog.stopRecording, and the stored dialog is not read.
 */
package ralrolio.UI.tool.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * 停止录音的Handler
 */
final class MarkDialogHandler extends Handler {
	
	final MarkDialog dialog;

    MarkDialogHandler(MarkDialog dialog) {
      super();
      this.dialog = dialog;
    }
    @Override
    public final void handleMessage(Message msg) {
      // 关闭录音资源
      MarkDialog.stopRecording();
    }
}
