/*
 * Supplies tee list rows from a list of HashMaps. Each map is read through three keys, for an icon
 * resource id, a label and a detail text, and the values go into the three views whose ids sit at
 * the same positions in viewIds. Recycled row views keep their TeeItemViewHolder as their tag, so
 * lookups happen only when a row is first inflated.
 */
package ralrolio.view.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;

final class  TeeListAdapter  extends BaseAdapter{
	
	private  Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * keys and viewIds each need at least three entries: index 0 is the icon, 1 the label and 2
	 * the detail.
	 */
	private String[] keys;
	private int[]  viewIds;
	private int layoutId;	
	final Golf_tee tee;
	
	public TeeListAdapter(Golf_tee tee,Context context, ArrayList data, String[] keys,
			int[] viewIds) {
		super();
		    this.tee=tee;
		    this.items = data;
		    this.context = context;
		    this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    this.keys = keys;
		    this.viewIds = viewIds;
		   this.layoutId = R.layout.tee_list_item;
	}
	    /**
	     * This one field is reassigned on every getView call and only carries the current row's
	     * holder within that call.
	     */
	    private TeeItemViewHolder  holder;

    @Override
	public final int getCount() {
    	return items.size();
	}

	@Override
	public final  Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id, so ids follow list order, not row content.
		return position;
	}

	@Override
	public final  View getView(int position, View convertView, ViewGroup parent) {
		
		// A row is inflated only when the list offers no recycled view; a recycled view already
		// carries its holder as its tag.
		if(convertView==null){
			convertView = inflater.inflate(layoutId, null);
		    this.holder =new TeeItemViewHolder(this);
		    holder.icon=(ImageView)convertView.findViewById(viewIds[0]);
			holder. label=(TextView)convertView.findViewById(viewIds[1]);
			holder.detail=(TextView)convertView.findViewById(viewIds[2]);
			convertView.setTag(holder);	
	    }else{
	    	holder=(TeeItemViewHolder)convertView.getTag();
		
	}
	    HashMap map = (HashMap) items.get(position);
	    // Each map must hold an Integer under keys[0]; it is unboxed into a drawable resource id.
	    int icon=(Integer) map.get(keys[0]);
	    String text=(String) map.get(keys[1]);
	    String detailText=(String) map.get(keys[2]);
	    holder.label.setText(text);
	    holder.detail.setText(detailText);
	    // The icon is set as the view's background, not its image.
	    holder.icon.setBackgroundResource(icon);
	    
		return convertView;
	
}
}
