/*
 * Lists phone contacts grouped under sort-letter headers. The constructor scans the items once and
 * writes two indexes into the activity. letterPositions maps each letter to the row where its
 * group starts, and sectionLetters holds that letter at the same row; LetterScrollListener reads
 * both to jump to a group. getView compares each row's letter with the one above it to decide
 * whether to show the header.
 */
package ralrolio.view.friend;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralrolio.view.R;

import java.util.HashMap;
import java.util.List;

public final class ContactsAdapter extends BaseAdapter {

    public ContactsAdapter(Golf_friend_contacts activity, Context context, List items) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Both indexes are replaced each time an adapter is built, so they describe only the list
        // this adapter was built with.
        activity.letterPositions = new HashMap();
        activity.sectionLetters = new String[items.size()];
        // Record the first position of each sort letter
        for(int i = 0; i < items.size(); i++) {
            String letter = activity.getSortLetter(((ContentValues)items.get(i)).getAsString("sort_key"));
            String prevLetter = " ";
            if(i - 1 >= 0)
                prevLetter = activity.getSortLetter(((ContentValues)items.get(i - 1)).getAsString("sort_key"));
            boolean sameLetter = prevLetter.equals(letter);
            // Example: letters A, A, B give letterPositions {A=0, B=2} and sectionLetters [A,
            // null, B]. If a letter reappears after a different one, put overwrites its earlier
            // position.
            if(!sameLetter) {
                letter = activity.getSortLetter(((ContentValues)items.get(i)).getAsString("sort_key"));
                activity.letterPositions.put(letter, Integer.valueOf(i));
                activity.sectionLetters[i] = letter;
            }
        }

    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.contact_list_item, null);
            viewHolder = new ContactViewHolder(this);
            viewHolder.alphaView = (TextView)convertView.findViewById(R.id.alpha);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.name);
            viewHolder.numberView = (TextView)convertView.findViewById(R.id.number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder)convertView.getTag();
        }
        ContentValues values = (ContentValues)items.get(position);
        viewHolder.nameView.setText(values.getAsString("name"));
        viewHolder.numberView.setText(values.getAsString("number"));

        // Show the letter header only on the first item of each letter group
        String current = activity.getSortLetter(values.getAsString("sort_key"));
        String previous;
        if(position - 1 >= 0)
            previous = activity.getSortLetter(((ContentValues)items.get(position - 1)).getAsString("sort_key"));
        else
            previous = " ";
        // The header must be hidden explicitly in the else branch, because a recycled row may
        // still show the header from the row it last held. Row 0 is compared against a single
        // space.
        if(!previous.equals(current)) {
            viewHolder.alphaView.setVisibility(View.VISIBLE);
            viewHolder.alphaView.setText(current);
        } else {
            viewHolder.alphaView.setVisibility(View.GONE);
        }
        return convertView;
    }

    LayoutInflater inflater;

    final Golf_friend_contacts activity;

    List items;
}
