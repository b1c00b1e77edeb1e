/*
 * Receives the asynchronous contacts query and turns each cursor row into a ContentValues holding
 * name, number, contact id and sort key. Each one is appended to the activity's contacts list.
 * When that list is non-empty, the activity is asked to show it. For token 1 the cursor is then
 * closed and the progress dialog dismissed, whether or not any rows came back.
 */
package ralrolio.view.friend;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

final class ContactsQueryHandler extends AsyncQueryHandler {

    public ContactsQueryHandler(Golf_friend_contacts activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    protected final void onQueryComplete(int token, Object obj, Cursor cursor) {
        switch(token) {
            // Token 1 is the only token handled; any other token is only logged.
            case 1:
                if(cursor != null && cursor.getCount() > 0) {
                    if(cursor.moveToFirst()) {
                        int num = cursor.getCount();
                        for(int i = 0; i < num; i++) {
                            ContentValues values = new ContentValues();
                            // Rows are visited by absolute position from 0 to getCount() - 1, so
                            // the earlier moveToFirst serves only as a check that a first row
                            // exists.
                            cursor.moveToPosition(i);
                            String number = cursor.getString(cursor.getColumnIndex("data1"));
                            String name = cursor.getString(cursor.getColumnIndex("display_name"));
                            String photoId = cursor.getString(cursor.getColumnIndex("photo_id"));
                            String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                            String sortKey = cursor.getString(cursor.getColumnIndex("sort_key"));
                            // Strip the "+86" country code prefix
                            if(number.startsWith("+86")) {
                                values.put("name", name);
                                values.put("number", number.substring(3));
                                values.put("contact_id", contactId);
                                values.put("sort_key", sortKey);
                            } else {
                                values.put("name", name);
                                values.put("number", number);
                                values.put("contact_id", contactId);
                                values.put("sort_key", sortKey);
                            }
                            // Rows are appended, so the list keeps whatever it held before this
                            // callback.
                            activity.contacts.add(values);
                        }
                        if(activity.contacts.size() > 0)
                            activity.showContacts(activity.contacts);
                    }
                }
                if(cursor != null)
                    cursor.close();
                activity.progressDialog.dismiss();
            break;

            default:
                Log.e(activity.tag, (new StringBuilder("onQueryComplete called with unknown token ")).append(token).toString());
            break;
        }
    }

    final Golf_friend_contacts activity;
}
