/*
 * Lists bag items by group in an expandable list and saves the user's choice as a comma-separated
 * string of codes. onCreate splits the stored string into selectedBags and builds one map per
 * child, holding a background image, a checked flag and a label, which BagListAdapter shows with
 * all groups expanded. selectBag, which refuses a 15th code, and deselectBag keep selectedBags in
 * step with the list. refresh saves the codes only when at least one code from group index 2 is
 * chosen.
 */
package ralrolio.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.BagListAdapter;
import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.UI.tool.PreferenceStore;
import ralrolio.UI.tool.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Round_Bag extends BaseActivity implements View.OnClickListener, Refreshable {

	private static ExpandableListView listView;
	private List groupTitles;
	private List childItems;
	/**
	 * Labels per group; bagCodes holds the code at the same [group][child] index, so the two
	 * arrays must have the same shape.
	 */
	private String[][] bagGroups;
	private String[][] bagCodes;
	List selectedBags = new ArrayList();
	private static String savedBags = null;
	private ProgressDialog progressDialog;

	private ButtonTouchListener touchListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.round_bag);

		listView = (ExpandableListView) findViewById(R.id.listv);

		touchListener = new ButtonTouchListener();

		bagGroups = AppConstants.bagGroups;
		bagCodes = AppConstants.bagCodes;

		savedBags = PreferenceStore.getBag(this);
		// Example: "A1,B2" gives two codes; an empty string gives one empty code.
		String bags[] = savedBags.split("\\,");
		for (int m = 0; m < bags.length; m++) {
			selectedBags.add(bags[m]);
		}

		groupTitles = new ArrayList();
		childItems = new ArrayList();

		for (String title : AppConstants.groupTitles) {
			groupTitles.add(title);
		}

		for (int i = 0; i < bagGroups.length; i++) {
			List childItem = new ArrayList();
			String[] bagChilds = bagGroups[i];
			String[] bagChildCodes = bagCodes[i];

			for (int j = 0; j < bagChilds.length; j++) {
				Map itemData = new HashMap();

				// The first child of each group except the last gets the top background, every
				// child of the last group the input background, the last child of the other groups
				// the bottom background, and the rest the middle one.
				if (j == 0 && i != bagGroups.length - 1) {
					itemData.put("image", R.drawable.province_bgtop);
				} else if (i == bagGroups.length - 1) {
					itemData.put("image", R.drawable.input);
				} else if (j == bagChilds.length - 1) {
					itemData.put("image", R.drawable.province_bgbottom);
				} else {
					itemData.put("image", R.drawable.province_bg);
				}

				String c = bagChildCodes[j];
				// The flag is keyed by group and child index joined as text (group 1, child 2
				// gives "12"); it ends true once a match breaks the loop and false otherwise.
				for (int m = 0; m < selectedBags.size(); m++) {
					if (c.equals(selectedBags.get(m))) {
						itemData.put("" + i + j, true);
						break;
					} else {
						itemData.put("" + i + j, false);
					}
				}

				itemData.put("bag", bagChilds[j]);
				childItem.add(itemData);
			}
			childItems.add(childItem);
		}

		BagListAdapter adapter = new BagListAdapter(this,groupTitles, childItems);

		listView.setAdapter(adapter);

		listView.setGroupIndicator(null);

		for (int i = 0, n = adapter.getGroupCount(); i < n; i++) {
			listView.expandGroup(i);
		}
		// Group clicks go to RoundBagGroupClickListener.
		ExpandableListView.OnGroupClickListener ongroupClickListener = new RoundBagGroupClickListener(this);
		listView.setOnGroupClickListener(ongroupClickListener);
		Log.i("golf", "onCreate");
	}

	public final boolean selectBag(int groupPosition, int childPosition) {

		String code = bagCodes[groupPosition][childPosition];

		// The code is added before the limit check, and a 15th bag is taken out again when the
		// dialog appears; false tells the caller it was refused.
		selectedBags.add(code);

		if (selectedBags.size() > 14) {
			selectedBags.remove(selectedBags.size() - 1);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.round_bag_dialog_chooseBag)
					.setPositiveButton("确定", new RoundBagDialogListener(this))
					.show();
			return false;

		}
		return true;

	}

	/**
	 * Removes the first equal code; a code not in the list leaves it unchanged.
	 */
	public final void deselectBag(int groupPosition, int childPosition) {

		String code = bagCodes[groupPosition][childPosition];
		selectedBags.remove(code);

	}

	@Override
	public void onClick(View v) {		
				Intent intent = new Intent();
				switch (v.getId()) {
				default:
					break;
				}

	}

	@Override
	public final void refresh() {
		progressDialog = ProgressDialog.show(this, null, "保存中, 请稍后...", true);
		Log.i("golf", "球包保存");

		boolean existing = false;

		// Saving needs at least one selected code from group index 2; existing ends true only when
		// the inner loop found a match.
		for (int i = 0; i < bagCodes[2].length; i++) {

			String code = bagCodes[2][i];
			for (int j = 0; j < selectedBags.size(); j++) {

				if (code.equals(selectedBags.get(j))) {
					existing = true;
					break;
				} else {
					existing = false;
				}
			}
			if (existing) {
				// Codes are joined in selection order, so ["D1","I7"] becomes "D1,I7"; the list is
				// non-empty here because a match was found.
				String bags = (String) selectedBags.get(0);
				for (int m = 1; m < selectedBags.size(); m++) {
					bags = bags + "," + (String) selectedBags.get(m);
				}
				progressDialog.dismiss();
				PreferenceStore.saveBag(this, bags);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
				return;
			}
		}
		// No code from group index 2 was chosen, so nothing is saved and the screen stays open.
		progressDialog.dismiss();
		ToastUtil.showToastResId(this,R.string.round_bag_toast_chooseIron);

	}

}
