/*
 * Caches a row's time and content text views, plus the side the row was inflated for.
 */
package ralrolio.UI.tool.chat;

import android.widget.TextView;

final class ViewHolder {
	public TextView		timeView;
	public TextView		contentView;
	public boolean		left	= true;
}
