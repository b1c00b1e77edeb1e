/*
 * Binds friend entries and other entries from a list of maps to friend_home_item rows. The keys
 * give, in order, the name, id, type, avatar resource and, for friends only, the action-button
 * resource. The view ids give the avatar, name and action button. One shared
 * FriendHomeClickListener handles every row and finds the row through the holder's stored
 * position.
 */
package ralrolio.view.friend;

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

final class FriendHomeAdapter extends BaseAdapter {

    public FriendHomeAdapter(FriendHomePage page, Context context, ArrayList teamList, String[] titles, int[] ids) {
        this.page = page;
        this.context = context;
        items = teamList;
        layoutId = R.layout.friend_home_item;
        keys = titles;
        viewIds = ids;
        clickListener = new FriendHomeClickListener(this);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup group) {
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, null);
            // holder is a field that is left pointing at the last bound row; the click listener
            // uses it only for view ids, which are the same in every row.
            holder = new FriendHomeViewHolder(this);
            holder.avatar = (ImageView)convertView.findViewById(viewIds[0]);
            holder.nameView = (TextView)convertView.findViewById(viewIds[1]);
            holder.actionButton = (ImageView)convertView.findViewById(viewIds[2]);
            convertView.setTag(holder);
        } else {
            holder = (FriendHomeViewHolder)convertView.getTag();
        }
        HashMap map = (HashMap)items.get(position);
        String name = (String)map.get(keys[0]);
        String id = (String)map.get(keys[1]);
        int type = ((Integer)map.get(keys[2])).intValue();
        int avatarId = ((Integer)map.get(keys[3])).intValue();
        // Only friend rows read the fifth key and wire the action button, so other rows may omit
        // that key.
        if(type == FriendHomePage.typeFriend) {
            int buttonId = ((Integer)map.get(keys[4])).intValue();
            holder.actionButton.setBackgroundResource(buttonId);
            holder.actionButton.setOnClickListener(clickListener);
        }
        holder.avatar.setBackgroundResource(avatarId);
        holder.avatar.setOnClickListener(clickListener);
        holder.nameView.setText(name);
        // Position and id are rewritten on every bind, so a recycled row reports its current item
        // when clicked.
        holder.position = position;
        holder.id = id;
        return convertView;
    }

    final FriendHomePage page;

    public ArrayList items;

    private Context context;

    private int layoutId;

    FriendHomeViewHolder holder;

    private FriendHomeClickListener clickListener;

    private String keys[];

    private int viewIds[];
}
