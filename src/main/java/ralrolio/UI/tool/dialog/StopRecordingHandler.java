/*
 * Every message, regardless of content, calls MarkDialog.stopRecording; MarkDialog keeps one in
 * its static handler field.
 */
package ralrolio.UI.tool.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时停止录音
 */
final class StopRecordingHandler extends Handler  {
  @Override
  public final void handleMessage(Message msg) {
    // 停止录音
    MarkDialog.stopRecording();
  }
}
