/*
 * onCreate wires the views and listeners, then starts an asynchronous phone-number query through
 * ContactsQueryHandler while a progress dialog shows. Search text reaches searchContacts through
 * ContactsSearchWatcher. showContacts rebinds the adapter, the item click listener and the letter
 * bar together to the current list, full or filtered, so all three see the same rows.
 */
package ralrolio.view.friend;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ralrolio.view.BaseActivity;
import ralrolio.view.R;
import ralrolio.view.friend.sort.LetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录页（Golf_friend_main的一个标签页）：按字母排列手机联系人，可搜索，右侧字母栏跳到对应字母；
 * 点击联系人打开添加球友页并填好姓名、电话和邮箱。
 */
public class Golf_friend_contacts extends BaseActivity implements View.OnClickListener {
	String tag = "Golf_friend_contacts";
	// 全部联系人和搜索结果，每项是ContentValues（name、number、contact_id、sort_key）。
	List contacts;
	List searchResults;
	// 每个字母在当前列表中的首个位置，以及每个位置上的分组字母（由ContactsAdapter建立）。
	HashMap letterPositions;
	String[] sectionLetters;
	ProgressDialog progressDialog;
	ContactsAdapter contactsAdapter;
	ListView listView;
	EditText searchEdit;
	ImageView clearSearchButton;
	LetterBar letterBar;
	// 点字母栏时在屏幕中间显示的字母，500毫秒后由hideOverlayTask隐藏。
	TextView letterOverlay;
	Handler overlayHandler;
	HideOverlayTask hideOverlayTask;

	/** 排序键的首字母（大写），不是字母时为"#"。 */
	String getSortLetter(String sortKey) {
		// Null or blank keys give "#"; for example, " wang" gives "W", while a key starting with a
		// digit or a Chinese character gives "#".
		if (sortKey == null || sortKey.trim().length() == 0)
			return "#";
		char c = sortKey.trim().toUpperCase().charAt(0);
		if (c >= 'A' && c <= 'Z')
			return String.valueOf(c);
		return "#";
	}

	/** 用list重建列表的适配器、点击监听器和字母栏。 */
	void showContacts(List list) {
		// The adapter is made first because updateLetterIndex reads the letterPositions it fills;
		// the click listener gets the same list so tapped positions match the rows.
		contactsAdapter = new ContactsAdapter(this, this, list);
		listView.setAdapter(contactsAdapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this, list));
		updateLetterIndex();
	}

	/** 字母栏只列出当前列表里有的字母。 */
	void updateLetterIndex() {
		// Plain string order puts "#" before "A", since its character code is lower.
		List letters = new ArrayList(letterPositions.keySet());
		Collections.sort(letters);
		letterBar.letters = (String[]) letters.toArray(new String[letters.size()]);
		letterBar.invalidate();
	}

	/** 在姓名和号码中搜索keyword，结果放入searchResults。 */
	static void searchContacts(Golf_friend_contacts activity, String keyword) {
		activity.searchResults = new ArrayList();
		for (int i = 0; i < activity.contacts.size(); i++) {
			ContentValues values = (ContentValues) activity.contacts.get(i);
			// indexOf is case-sensitive, and an empty keyword puts every contact into
			// searchResults.
			if (values.getAsString("name").indexOf(keyword) >= 0 || values.getAsString("number").indexOf(keyword) >= 0)
				activity.searchResults.add(values);
		}
	}

	@Override
	public void onClick(View view) {
		// setText fires the TextWatcher added in onCreate, so clearing reaches
		// ContactsSearchWatcher just as typing does.
		if (view == clearSearchButton)
			searchEdit.setText("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_friend_contacts);
		listView = (ListView) findViewById(R.id.contacts_listview);
		searchEdit = (EditText) findViewById(R.id.edit_contacts_search);
		clearSearchButton = (ImageView) findViewById(R.id.btn_contacts_clean_search);
		letterBar = (LetterBar) findViewById(R.id.contacts_letter_bar);
		letterOverlay = (TextView) findViewById(R.id.contacts_letter_overlay);
		overlayHandler = new Handler();
		hideOverlayTask = new HideOverlayTask(this);
		letterBar.setResultListener(new LetterScrollListener(this));
		searchEdit.addTextChangedListener(new ContactsSearchWatcher(this));
		clearSearchButton.setOnClickListener(this);

		progressDialog = ProgressDialog.show(this, null, "加载中, 请稍后......", true);
		// The list is made before the query starts, so searchContacts meanwhile finds an empty
		// list rather than null.
		contacts = new ArrayList();
		// The columns are row id, display name, number (data1), photo id, contact id and sort key;
		// with no selection every phone row returns, ordered by the locale-aware collation of the
		// sort key.
		String[] projection = {ContactsContract.CommonDataKinds.Phone._ID, "display_name", "data1", "photo_id", "contact_id", "sort_key"};
		new ContactsQueryHandler(this, getContentResolver()).startQuery(1, null,
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, "sort_key COLLATE LOCALIZED asc");
	}
}
