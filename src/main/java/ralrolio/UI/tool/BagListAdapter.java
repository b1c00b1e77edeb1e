/*
 * Supplies an expandable list whose headers come from groups, a list of strings, and whose
 * checkable rows come from children, which holds one list per group of maps with "bag" text, an
 * "image" resource id and a Boolean stored under a key made by concatenating the group and child
 * indices. getChildView binds each row to a BagViewHolder kept as the tag of both the row and its
 * checkbox. The one shared BagCheckListener reads that holder to find the row's map. The checkbox
 * is always redrawn from the map's Boolean, so the map holds the selection state. Headers are
 * drawn disabled and unfocusable.
 */
package ralrolio.UI.tool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ralrolio.view.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BagListAdapter extends BaseExpandableListAdapter {
	List groups = new ArrayList();
	List children = new ArrayList();
	/**
	 * BagCheckListener casts this to Round_Bag on every click, so checkbox clicks need a Round_Bag
	 * context.
	 */
	Context context;

	/**
	 * Holds only the holder of the row bound last, since it is reassigned on every getChildView
	 * call.
	 */
	private BagViewHolder viewHolder;
	/**
	 * One instance serves every row; it identifies the row through the checkbox tag, not through
	 * the clicked view's position.
	 */
	private BagCheckListener clickListener;// 点击事件监听器
	

	/**
	 * The lists are stored by reference, so the caller and the adapter share them.
	 */
	public BagListAdapter(Context context,List groups,List children){
		this.groups=groups;
		this.children=children;
		this.context=context;
		
		// 创建点击事件监听器
		clickListener = new BagCheckListener(this);
	}
	
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Returns the map's string form, not the map itself.
		return ((Map) ((List) children.get(groupPosition))
				.get(childPosition)).toString();
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		// Holder and tags are set up only when a new row is inflated; recycled rows keep theirs.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.bag_list_item, null);
			
			// 新建ViewHolder
			viewHolder = new BagViewHolder(this);
			
			// 获取控件
			viewHolder.bagImage = (RelativeLayout)convertView.findViewById(R.id.bagImage);			
			viewHolder.bagText = (TextView)convertView.findViewById(R.id.bag_text);
			viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.bag_checkbox);
			
			// 绑定当前Item
			viewHolder.checkBox.setTag(viewHolder);
			
			// ViewHolder绑定当前convertView
			convertView.setTag(viewHolder);
		} 
		else {
			// 获取ViewHolder
			viewHolder = (BagViewHolder) convertView.getTag();
		}
		
		// ViewHolder绑定group,child下标
		viewHolder.groupIndex = groupPosition;
		// The indices are rewritten on every bind because a recycled row may now show another
		// position; the listener relies on them being current. For group 1, child 2 the check key
		// read below is "12".
		viewHolder.childIndex = childPosition;
		
		// 覆写Item数据
		viewHolder.bagText.setText(((Map) ((List) children.get(groupPosition)).get(childPosition)).get("bag").toString());  

		// 给背景图片赋值
		viewHolder.bagImage.setBackgroundResource((Integer)((Map) ((List) children.get(groupPosition)).get(childPosition)).get("image"));
		 
		// 覆写checkbox状态
		if (!(Boolean) ((Map) ((List) this.children.get(groupPosition)).get(childPosition)).get("" + groupPosition + childPosition)) {			
			viewHolder.checkBox.setChecked(false);
		} 
		else {
			viewHolder.checkBox.setChecked(true);
		}
		
		// 设置单击监听器
		viewHolder.checkBox.setOnClickListener(clickListener);
		
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// children needs one list for every group index, or this lookup fails.
		return ((List) children.get(groupPosition)).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		// Each element of groups must be a String, or the cast throws ClassCastException.
		return ((String) groups.get(groupPosition)).toString();
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View myView = factory.inflate(R.layout.member_listview, null);
			convertView = myView;
		}
		TextView textView = (TextView) convertView.findViewById(R.id.txtFather);
		textView.setTextColor(Color.WHITE);
		textView.setText(getGroup(groupPosition).toString());
		textView.setEnabled(false);
		
		convertView.setEnabled(false);
		convertView.setFocusable(false);
		
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		return true;
	}		
	
}
