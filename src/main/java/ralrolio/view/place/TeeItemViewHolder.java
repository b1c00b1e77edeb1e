/*
 * Caches one tee row's icon, label and detail views; TeeListAdapter stores it as the row view's
 * tag.
 */
package ralrolio.view.place;

import android.widget.ImageView;
import android.widget.TextView;

final  class TeeItemViewHolder {
   
	ImageView icon;
	TextView label;
	TextView detail;
	
	final TeeListAdapter adapter;

	TeeItemViewHolder(TeeListAdapter adapter) {
		
		this.adapter=adapter;
	
	}

}
