/*
 * Enforces MarkDialog's character limit. onTextChanged keeps the latest text, and
 * afterTextChanged, when it exceeds maxCharacters, shows a toast and deletes from one before the
 * selection start to the selection end.
 */
package ralrolio.UI.tool.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import ralrolio.UI.tool.ToastUtil;
import ralrolio.view.R;

/**
 * 内容输入框的监听类，控制输入字数
 */
final class NoteTextWatcher implements TextWatcher {
  final MarkDialog dialog;
  private CharSequence latestText;
  private int editStart;
  private int editEnd;

NoteTextWatcher(MarkDialog dialog) {

	this.dialog = dialog;
 }


// 输入前、输入后、完成输入的处理
@Override
public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
}

@Override
public final void onTextChanged(CharSequence s, int start, int before, int count) {
  latestText = s;
}

@Override
public final void afterTextChanged(Editable s) {
  editStart = MarkDialog.textInput.getSelectionStart();
  editEnd = MarkDialog.textInput.getSelectionEnd();
  // 如果总字数大于限制，删除多出的输入
  if (latestText.length() > MarkDialog.maxCharacters) {
    ToastUtil.showToastResId(MarkDialog.context, R.string.golf_score_dialog_noteLimit);
    // Typing a 141st character at the end puts the cursor at 141, so range 140..141, the new
    // character, is removed; that edit fires the watcher again with 140 characters, which passes.
    s.delete(editStart - 1, editEnd);
  }
}
}
