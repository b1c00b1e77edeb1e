package ralrolio.UI.tool.dialog;

/**
 * 对话框回调: what the pole, kick-off and date dialogs hand back; each screen takes the ones it
 * opens.
 */
public interface DialogCallback {
	default void onPoleSelected(String stroke, String push) {
	}

	default void onKickoffSelected(String openCue, String fairway, String penalty) {
	}

	default void onDateSelected(String year, String month, String day) {
	}
}
