package ralrolio.UI.tool;

import android.view.View;
import android.widget.CheckBox;

import ralrolio.view.Round_Bag;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: BagCheckListener (CheckBox单击监听器)</p>
 */
final class BagCheckListener implements View.OnClickListener 
{
	
	final BagListAdapter adapter;

	BagCheckListener(BagListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 重写OnClick方法
	 */
	@Override
	public final void onClick(View v) 
	{
		// 获取当前Item下标
		int curGroupPosition = ((BagViewHolder) v.getTag()).groupIndex;
		int curChildPosition = ((BagViewHolder) v.getTag()).childIndex;
		CheckBox checkBox = ((BagViewHolder) v.getTag()).checkBox;

		// 获取当前checkbox状态和text内容
		boolean currState = (Boolean) (((Map) (((List) adapter.children
				.get(curGroupPosition)).get(curChildPosition))).get(""
				+ curGroupPosition + curChildPosition));
		String text = (String) (((Map) (((List) adapter.children
				.get(curGroupPosition)).get(curChildPosition))).get("bag"));

		// The current state comes from the model map, not from the checkbox. adapter.context must
		// be a Round_Bag. The map is set to true once selectBag takes the bag; a refused one is
		// unchecked again.
		if (!currState) 
		{
			if (((Round_Bag) adapter.context).selectBag(curGroupPosition,curChildPosition))
				((Map) (((List) adapter.children.get(curGroupPosition)).get(curChildPosition))).put(""+ curGroupPosition+ curChildPosition, true);
			else
				checkBox.setChecked(false);
		}
		else 
		{
			// The click has already toggled the box. These two clubs are set back to checked and
			// stay selected in the model.
			if (text.equals("1号木杆")) 
			{
				checkBox.setChecked(true);
			} 
			else if (text.equals("Putter(P)")) {
				checkBox.setChecked(true);
			} 
			else {
				((Round_Bag) adapter.context).deselectBag(curGroupPosition,
						curChildPosition);
				((Map) (((List) adapter.children.get(curGroupPosition)).get(curChildPosition))).put(""
								+ curGroupPosition + curChildPosition,false);
			}
		}
	}
}
