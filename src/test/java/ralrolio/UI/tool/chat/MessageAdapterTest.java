/*
 * Checks that MessageAdapter picks a row layout by message side: a FeedbackMessage whose side is
 * never set counts as a reply and gets view type 0, while one with setLeft(false) is the user's
 * own and gets type 1. Each row is built with a null convertView and parent, and the test reads
 * text back from the content and time TextViews of those rows.
 */
package ralrolio.UI.tool.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ralrolio.view.R;

@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

	@Test
	public void repliesAndOwnMessagesUseTheirOwnRowLayouts() {
		List<FeedbackMessage> messages = new ArrayList<FeedbackMessage>();
		// There is no setLeft call here, so the view type 0 asserted below depends on a new
		// FeedbackMessage defaulting to the left side.
		FeedbackMessage reply = new FeedbackMessage();
		reply.setContent("谢谢反馈");
		reply.setTime("2026-12-16 10:00");
		FeedbackMessage own = new FeedbackMessage();
		own.setLeft(false);
		own.setContent("记分很好用");
		own.setTime("2026-12-16 09:00");
		messages.add(reply);
		messages.add(own);
		MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication(), messages);

		View left = adapter.getView(0, null, null);
		View right = adapter.getView(1, null, null);

		assertEquals(0, adapter.getItemViewType(0));
		assertEquals(1, adapter.getItemViewType(1));
		assertEquals("谢谢反馈", ((TextView) left.findViewById(R.id.tv_chatcontent)).getText().toString());
		assertEquals("2026-12-16 09:00", ((TextView) right.findViewById(R.id.tv_sendtime)).getText().toString());
	}
}
