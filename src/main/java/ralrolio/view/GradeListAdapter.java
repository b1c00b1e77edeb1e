/*
 * Supplies rows to the grade list. Each item is a HashMap whose values are read with keys[0..3]
 * and shown in the views that viewIds[0..3] find in the mygrade_item layout. Rows are recycled by
 * keeping a GradeListViewHolder in each row view's tag. A single GradeListAdapterClickListener
 * serves every icon and finds its row through the holder's position, which getView rewrites on
 * each bind.
 */
package ralrolio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 成绩一览<br>
 * 位置：首页 > 我的成绩 > 我的成绩排行 > 成绩一览 <br>
 * 功能：显示本地保存的成绩信息
 * 
 */
final class GradeListAdapter extends BaseAdapter {
	
	/** 成绩管理界面的引用 */
	final GradeList owner;
	
	/**
	 * 内容
	 */
	public ArrayList items; 

	/*
	 * 指向调用上下文
	 */
	private Context context;

	/*
	 * 需要在转换列表中特定项目时使用的自定义的xml布局文件
	 */
	private int itemLayout;
	/**
	 * Both viewIds and keys are read at indexes 0 to 3, paired as title, subtitle, date and icon,
	 * so each needs at least four entries.
	 */
	private int[] viewIds;
	private String[] keys;

	/**
	 * Points to the holder of whichever row was bound last; every getView call overwrites it.
	 */
	private GradeListViewHolder holder;
	
	private GradeListAdapterClickListener clickListener;

	/**
	 * 构造函数，进行类成员变量初始化
	 * 
	 * @param owner
	 * @param context
	 * @param items
	 * @param keys
	 * @param viewIds
	 */
	public GradeListAdapter(GradeList owner, Context context, ArrayList items,
			String[] keys, int[] viewIds) {
		this.owner = owner;
		this.context = context;
		this.items = items;
		this.itemLayout = R.layout.mygrade_item;
		this.keys = keys;
		this.viewIds = viewIds;

		clickListener= new GradeListAdapterClickListener(this);
	}

	public int getCount() {

		// A null item list shows as an empty list instead of failing.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its four views are looked up once; a recycled row takes them
		// back from its tag.
		if (convertView == null) {

			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(itemLayout, null);
			
			this.holder = new GradeListViewHolder(this);

			holder.titleView = (TextView) convertView
					.findViewById(viewIds[0]);
			holder.subtitleView = (TextView) convertView
					.findViewById(viewIds[1]);
			holder.dateView = (TextView) convertView
					.findViewById(viewIds[2]);
			holder.iconView = (ImageView) convertView
					.findViewById(viewIds[3]);
			convertView.setTag(holder);
		} else {
			holder = (GradeListViewHolder)convertView.getTag();
		}

		HashMap map = (HashMap) items.get(position);
		
		// 获得成绩信息
		String title = (String) map.get(keys[0]);
		String subtitle = (String) map.get(keys[1]);
		String date = (String) map.get(keys[2]);
		
		// 填充字符串
		holder.titleView.setText(title);
		
		holder.subtitleView.setText(subtitle);
		
		// The date is set only when gradeItems is non-null and the text has at least ten
		// characters, and it is cut to characters 0 to 9. For example, a 16-character value keeps
		// its first ten. Otherwise the view keeps its earlier text.
		if (owner.gradeItems != null) {
			if(date.length()>9){
				holder.dateView.setText(date.substring(0,10));
			}
			
		}
		
		//定位该ImageView位置
		holder.position=position;
		
		// The icon value is an Integer drawable resource id. When it is present the icon is shown
		// and clickable; when it is absent the icon is made INVISIBLE, which still reserves its
		// space.
		if(map.get(keys[3])!=null){
			holder.iconView.setVisibility(ImageView.VISIBLE);
			holder.iconView.setBackgroundResource((Integer) map.get(keys[3]));
			holder.iconView.setOnClickListener(clickListener);
		}else{
			holder.iconView.setVisibility(ImageView.INVISIBLE);
		}
			
	
		return convertView;
	}
}
