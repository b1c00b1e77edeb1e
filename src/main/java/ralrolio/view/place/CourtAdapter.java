/*
 * Adapter for the court list, where each item is a HashMap read through keys[0], keys[1] and
 * keys[2] as name, detail text and a Boolean checked flag. These fill the views found through
 * viewIds[0], viewIds[1] and viewIds[2] in the court_list_item layout: checkbox, name text and
 * detail text. getView reuses recycled rows through a ViewHolder stored in the row's tag. It also
 * gives each checkbox its row position as a tag and attaches the court screen's shared
 * clickListener, so checkbox clicks reach the court screen.
 */
package ralrolio.view.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义的Adapter类
 */
final class CourtAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	private int layoutId;

	/**
	 * key数组
	 */
	private String[] keys;
	/**
	 * 显示的对象数组
	 */
	private int[] viewIds;
	/**
	 * Overwritten on each getView call, so it only ever refers to the row bound most recently.
	 */
	private ViewHolder holder;

	final Golf_court court;

	/**
	 * 构造函数
	 * 
	 * @param golf_court
	 * @param context
	 * @param items
	 *            显示的内容
	 * @param keys
	 *            HashMap对象中的Key的数组
	 * @param viewIds
	 *            与Key的数组相对应的Key的数组
	 */
	public CourtAdapter(Golf_court golf_court, Context context, ArrayList items, String[] keys,
			int[] viewIds) {
		this.court = golf_court;
		this.items = items;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.keys = keys;
		this.viewIds = viewIds;
		layoutId = R.layout.court_list_item;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	} // end getCount()

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	} // end getItem()

	@Override
	public final long getItemId(int position) {
		// The row position serves as the ID, so IDs follow list order and are not stable across
		// data changes.
		return position;
	} // end getItemId()

	@Override
	public final View getView(int position, View contentView, ViewGroup viewGroup) {
		// A layout is inflated only when the list supplies no recycled row; a recycled row gets
		// its views back from the holder in its tag.
		if (contentView == null) {
			contentView = this.inflater.inflate(this.layoutId, null);

			holder = new ViewHolder(this);
			// 初始化
			holder.checkBox = (CheckBox) contentView.findViewById(viewIds[0]);
			holder.nameText = (TextView) contentView.findViewById(viewIds[1]);
			holder.detailText = (TextView) contentView.findViewById(viewIds[2]);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		HashMap hashMap = (HashMap) this.items.get(position);
		String name = (String) hashMap.get(this.keys[0]);
		String detail = (String) hashMap.get(this.keys[1]);
		// Auto-unboxing means a missing or null value for keys[2] throws NullPointerException
		// here.
		boolean checked = (Boolean) hashMap.get(this.keys[2]);

		// 标签
		holder.nameText.setText(name);
		holder.detailText.setText(detail);

		// The position tag is set on every bind because a recycled checkbox would otherwise still
		// carry the index of the row it showed before.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(checked);
		holder.checkBox.setOnClickListener(this.court.clickListener);
		// 输出到布局
		return contentView;
	} // end getView()
} // end class CourtAdapter
