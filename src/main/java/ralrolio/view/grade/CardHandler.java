/*
 * Main-thread handler for the end of a database update: a message with what 0 dismisses the card's
 * progressDialog and leaves the card through goBack.
 */
package ralrolio.view.grade;

import android.os.Handler;
import android.os.Message;

/*
 * 更新数据库结束后，调用handleMessage(Message msg)方法处理返回的消息
 */
final class CardHandler extends Handler {
	final Golf_GradeCard1 card;

	CardHandler(Golf_GradeCard1 card) {
		super();
		this.card = card;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any other what value is only passed on to super.
		if (msg.what == 0) {
			System.out.println("数据库操作完毕");
			card.progressDialog.dismiss();
			card.goBack();
		}
		super.handleMessage(msg);
	}
}
