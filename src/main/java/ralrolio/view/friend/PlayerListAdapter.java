/*
 * Binds player maps to golf_friend_listitem rows, each with a left button, a name and a right
 * button. The keys give, in order, the left-button resource, name, right-button resource and id.
 * The view ids give the left button, name and right button, in that order. A single
 * PlayerItemButtonListener is attached to both buttons of every row and reads back the holder's
 * position to find the item.
 */
package ralrolio.view.friend;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;

final class PlayerListAdapter extends BaseAdapter {

    public PlayerListAdapter(Golf_friend_normal activity, Context context, ArrayList playerList, String keys[], int ids[]) {
        this.activity = activity;
        items = playerList;
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.keys = keys;
        viewIds = ids;
        clickListener = new PlayerItemButtonListener(this);
    }

    public final int getCount() {
        // Logs the item count each time the list asks for it.
        Log.i("golf", (new StringBuilder("size==")).append(items.size()).toString());
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup group) {
        Log.i("golf", "getView");
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.golf_friend_listitem, null);
            // holder is a field left pointing at the most recently bound row;
            // PlayerItemButtonListener reads it only for button ids.
            holder = new PlayerViewHolder(this);
            holder.leftButton = (ImageButton)convertView.findViewById(viewIds[0]);
            holder.nameView = (TextView)convertView.findViewById(viewIds[1]);
            holder.rightButton = (ImageButton)convertView.findViewById(viewIds[2]);
            convertView.setTag(holder);
        } else {
            holder = (PlayerViewHolder)convertView.getTag();
        }
        HashMap map = (HashMap)items.get(position);
        String name = (String)map.get(keys[1]);
        // Both button resources must be Integer values; a missing key fails when it is unboxed.
        int leftButtonId = ((Integer)map.get(keys[0])).intValue();
        int rightButtonId = ((Integer)map.get(keys[2])).intValue();
        String id = (String)map.get(keys[3]);
        holder.nameView.setText(name);
        holder.leftButton.setBackgroundResource(leftButtonId);
        holder.rightButton.setBackgroundResource(rightButtonId);
        holder.id = id;
        // Position and id are overwritten on each bind, so a recycled row points at its current
        // item.
        holder.position = position;
        holder.leftButton.setOnClickListener(clickListener);
        holder.rightButton.setOnClickListener(clickListener);
        return convertView;
    }

    ArrayList items;

    final Golf_friend_normal activity;

    PlayerViewHolder holder;

    private Context context;

    private LayoutInflater inflater;

    private String keys[];

    private int viewIds[];

    private PlayerItemButtonListener clickListener;
}
