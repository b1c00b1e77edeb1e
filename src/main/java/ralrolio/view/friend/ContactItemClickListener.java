/*
 * Opens the new-friend form prefilled from a tapped phone contact. The tapped row's values supply
 * the name, number and contact id, and the id drives a query for the contact's e-mail. All three
 * are passed as extras to Golf_friend_new, whose window replaces the contents of the parent
 * ActivityGroup's layout. The static tab state is then switched to the new-friend tab.
 */
package ralrolio.view.friend;

import android.app.ActivityGroup;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import ralrolio.view.R;

import java.util.List;

final class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    ContactItemClickListener(Golf_friend_contacts activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        String email = null;
        Log.i("golf", (new StringBuilder("\u70b9\u51fb\u7b2c==")).append(i).toString());
        ContentValues values = (ContentValues)items.get(i);
        String name = values.getAsString("name");
        String phone = values.getAsString("number");
        String id = values.getAsString("contact_id");
        // Look up the contact's e-mail address, if any
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, (new StringBuilder("contact_id = ")).append(id).toString(), null, null);
        // Only the first e-mail row is read; with no rows, email stays null and is passed as a
        // null extra.
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            email = cursor.getString(cursor.getColumnIndex("data1"));
        }
        cursor.close();
        ActivityGroup parent = (ActivityGroup)activity.getParent();
        RelativeLayout group = (RelativeLayout)parent.getWindow().findViewById(R.id.friend_main_rl);
        // Old views are removed first, so the started window's decor view becomes the only child
        // of the layout.
        group.removeAllViews();
        Intent intent = new Intent(activity, Golf_friend_new.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("email", email);
        Window window = parent.getLocalActivityManager().startActivity("new", intent);
        View view1 = window.getDecorView();
        group.addView(view1);
        // Set after the swap so the tab bar shows the new-friend tab, matching the view just
        // added.
        Golf_friend_main.checkedTabId = R.id.friend_new;
        Golf_friend_main.newButton.setChecked(true);
    }

    final Golf_friend_contacts activity;

    private final List items;
}
