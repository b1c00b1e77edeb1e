/*
 * Feeds a list of FeedbackMessage entries into an Android list view. Each new row is inflated from
 * a left or right layout, chosen by the message's left flag. A ViewHolder stored as the row's tag
 * keeps the row's two text views, so a recycled row only gets new text. Because the adapter
 * reports two view types keyed on that same flag, the list hands back only recycled rows built for
 * the same side.
 */
package ralrolio.UI.tool.chat;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralrolio.view.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private static final String	TAG	= MessageAdapter.class.getSimpleName();
	private LayoutInflater		inflater;
	/**
	 * This is a raw list, so every element must be a FeedbackMessage or the casts in
	 * getItemViewType and getView throw.
	 */
	private List				messages;
	@SuppressWarnings("unused")
	private Context				context;

	public MessageAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return ((FeedbackMessage) this.messages.get(position)).isLeft() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackMessage msg = (FeedbackMessage) this.messages.get(position);
		boolean isLeft = msg.isLeft();
		View itemView = null;
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; otherwise its cached holder is
		// reused.
		if (convertView == null) {
			if (isLeft) {
				itemView = this.inflater.inflate(R.layout.chatting_item_msg_text_left, null);
				Log.i("wy", "左边反馈");
			} else {
				itemView = this.inflater.inflate(R.layout.chatting_item_msg_text_right, null);
			}

			holder = new ViewHolder();
			holder.timeView = ((TextView) itemView.findViewById(R.id.tv_sendtime));

			holder.contentView = ((TextView) itemView.findViewById(R.id.tv_chatcontent));
			holder.left = isLeft;
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		holder.timeView.setText(msg.getTime());
		holder.contentView.setText(msg.getContent());
		return itemView;
	}
}
