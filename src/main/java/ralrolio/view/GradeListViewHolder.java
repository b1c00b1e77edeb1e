/*
 * Per-row cache of the views that GradeListAdapter fills, kept in the row's tag; position tells
 * the icon click listener which item the row shows.
 */
package ralrolio.view;

import android.widget.ImageView;
import android.widget.TextView;

final class GradeListViewHolder {

	/** 成绩列表适配器的引用 */
	final GradeListAdapter adapter;


	/** 标题 */
	TextView titleView; 
	
	/** 副标题 */
	TextView subtitleView;
	
	/** 日期 */
	TextView dateView;
	
	/** 图标 */
	ImageView iconView;
	
	/** position */
	int position;
	
	
	GradeListViewHolder(final GradeListAdapter adapter) {
		this.adapter=adapter;
	}
}
