/*
 * Enforces Userfeedback.maxInputLength on the feedback box. onTextChanged keeps the new text in
 * lastText. When that text is too long, afterTextChanged shows a toast and deletes from one
 * character before the selection start up to the selection end.
 */
package ralrolio.view;

import android.text.Editable;
import android.text.TextWatcher;

import ralrolio.UI.tool.ToastUtil;

/**
 * 输入反馈内容编辑框 输入监听器<br>
 * 位置：程序入口 > 用户反馈主页 > 输入反馈内容编辑框 <br>
 * 功能：检测输入内容的起止位置，超出字数限制时删除多余字符
 */
final class UserfeedbackTextWatcher implements TextWatcher {

	/** 反馈主体界面的引用 */
	final Userfeedback owner;

	/** 选中字符的起始位置 */
	private int selectionStart;

	/** 选中字符的结束位置 */
	private int selectionEnd;

	/** 上次一输入框输入的内容 */
	private CharSequence lastText;

	UserfeedbackTextWatcher(final Userfeedback owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable editable) {

		selectionStart = owner.contentEdit.getSelectionStart();

		selectionEnd = owner.contentEdit.getSelectionEnd();

		// lastText is set by onTextChanged, which TextWatcher callers invoke before
		// afterTextChanged.
		if (lastText.length() > Userfeedback.maxInputLength) {
			ToastUtil.showToastResId(owner, R.string.userfeedback_toast_inputTextLimit);
			// With the caret at 51 and no selection, this deletes the range 50 to 51, the
			// character just typed.
			editable.delete(selectionStart - 1, selectionEnd);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		lastText = s;

	}

}
