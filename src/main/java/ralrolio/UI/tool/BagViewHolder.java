/*
 * Carries one bag row's widgets and the group and child indices it currently shows, reachable from
 * the checkbox tag.
 */
package ralrolio.UI.tool;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * <p>Title: Bag(绑定组件对象)</p>
 */
final class BagViewHolder {

	BagViewHolder(BagListAdapter adapter) {
		this.adapter = adapter;
	}
	
	// bag图片
	RelativeLayout bagImage;
	// bag内容
	TextView bagText;
	// checkBox
	CheckBox checkBox;
	
	// 组下标
	int groupIndex;
	// 子项下标
	int childIndex;
	// adapter
	final BagListAdapter adapter;
}
