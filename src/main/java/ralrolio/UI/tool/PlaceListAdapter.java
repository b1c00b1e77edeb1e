/*
 * Backs a two-level place list: groups is a list of header strings and children holds, for each
 * group, a list of maps read by keys text1, text2 and image2. Rows are recycled through a
 * ViewHolder stored as the view tag, and every child row shares one click listener and one touch
 * listener that read that tag. placeType picks between the MODE_ALL look, with black text and top,
 * middle and bottom backgrounds, and the other mode's white text and point image.
 */
package ralrolio.UI.tool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ralrolio.view.R;
import ralrolio.view.place.Golf_place;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PlaceListAdapter extends BaseExpandableListAdapter {
    List groups = new ArrayList();
    List children = new ArrayList();
    Context context = null;
    int placeType = 0;
    private PlaceClickListener clickListener;
    private PlaceTouchListener touchListener;
    /**
     * holder is reused by every getChildView call and only refers to the row bound last.
     */
    private ViewHolder holder;

    public PlaceListAdapter(Context context, List groups, List children, int placeType) {
        this.groups = groups;
        this.children = children;
        this.context = context;
        this.placeType = placeType;
        clickListener = new PlaceClickListener(this);
        touchListener = new PlaceTouchListener(this);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChild returns the child map's text form, not the map itself.
        return ((Map) ((List) children.get(groupPosition)).get(childPosition)).toString();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated once and its views looked up once; a recycled row reuses the
        // ViewHolder in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.golf_place_normal_list_item, null);
            holder = new ViewHolder(this);
            holder.image1 = (ImageView) convertView.findViewById(R.id.place_list_image1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.place_list_image2);
            holder.name = (TextView) convertView.findViewById(R.id.place_list_item_placename);
            holder.holeType = (TextView) convertView.findViewById(R.id.place_list_item_holetype);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions are rewritten on every bind, since a recycled row may now show another item;
        // the click and touch listeners depend on them.
        holder.groupPos = groupPosition;
        holder.childPos = childPosition;
        holder.name.setText(((Map) ((List) children.get(groupPosition)).get(childPosition)).get("text1").toString());
        holder.holeType.setText(((Map) ((List) children.get(groupPosition)).get(childPosition)).get("text2").toString());
        // image2 must hold an Integer drawable resource id, else the cast fails.
        holder.image2.setBackgroundResource(((Integer) ((Map) ((List) children.get(groupPosition)).get(childPosition)).get("image2")).intValue());
        if (placeType == Golf_place.MODE_ALL) {
            holder.name.setTextColor(Color.BLACK);
            holder.holeType.setTextColor(Color.BLACK);

            // Example: a group of three children gets top for 0, bottom for 2 and middle for 1; a
            // lone child is position 0 and gets the top image.
            if (childPosition == 0)
                convertView.setBackgroundResource(R.drawable.province_bgtop);
            else if (childPosition == getChildrenCount(groupPosition) - 1)
                convertView.setBackgroundResource(R.drawable.province_bgbottom);
            else
                convertView.setBackgroundResource(R.drawable.province_bg);
        } else {
            holder.name.setTextColor(Color.WHITE);
            holder.holeType.setTextColor(Color.WHITE);
            // Only this mode sets image1; in MODE_ALL it keeps whatever the layout gives it.
            holder.image1.setBackgroundResource(R.drawable.point_g);
        }
        // Listeners are set on each bind but are the same two shared objects.
        convertView.setOnTouchListener(touchListener);
        convertView.setOnClickListener(clickListener);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List) children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ((String) groups.get(groupPosition)).toString();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.member_listview, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.txtFather);
        textView.setTextColor(Color.WHITE);
        textView.setText(getGroup(groupPosition).toString());
        // Headers follow the same placeType split as children, with their own bar images.
        if (placeType == Golf_place.MODE_ALL)
            convertView.setBackgroundResource(R.drawable.usersetting_clubbar_t);
        else {
            convertView.setBackgroundResource(R.drawable.city_bar);
        }
        textView.setEnabled(false);
        convertView.setEnabled(false);
        convertView.setFocusable(false);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
