/*
 * Activity that lists the tees of the current course. It takes the club from GameSession, picks
 * the section given by the record's first section index, and reads the first hole's shotDetails,
 * one entry per tee position. Each shown tee becomes a map whose img, text1 and text2 values
 * TeeListAdapter binds to the row's image and two texts. Tee click, touch and item-click listeners
 * are attached to the back button, the correction text and the list. The back key and goBack both
 * finish the activity.
 */
package ralrolio.view.place;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.Club;
import ralrolio.database.CourseSection;
import ralrolio.database.HoleScore;
import ralrolio.session.GameSession;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Golf_tee extends BaseActivity{
	ImageButton backButton;
	private TextView placeNameText,correctionButton;
	private ListView listView;
	private OnClickListener clickListener;
	private OnTouchListener touchListener;
	private OnItemClickListener itemClickListener;
	private TeeListAdapter adapter;
	ArrayList items;
	private int[] teeIcons;
	String teeName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tee);
		// Icon order must match the tee index used for shotDetails and AppConstants.TEE_NAMES,
		// so all three stay aligned by position.
		teeIcons = new int[]{R.drawable.teegold,R.drawable.teeblack,R.drawable.teeblue,R.drawable.teewhite,R.drawable.teered};
		backButton = (ImageButton)findViewById(R.id.tee_back);
		placeNameText = (TextView)findViewById(R.id.tee_placename);
		correctionButton = (TextView)findViewById(R.id.tee_siteCorrection);
		listView = (ListView)findViewById(R.id.listview);
		GameSession session = GameSession.getInstance();
		Club club = session.getCourse();
		// Uses the first hole of the first recorded section as the source of tee distances for the
		// whole list.
		CourseSection section = (CourseSection) club.sections.get(session.getRecord().sectionIndexes[0]);
		String[] tees = ((HoleScore) section.scores.get(section.holeKeys[0])).shotDetails;
		placeNameText.setText(club.name);
		items = new ArrayList();
		for(int i=0;i<tees.length;i++){
			// A "-1" tee is skipped, but i still indexes teeIcons and TEE_NAMES, so later tees
			// keep their own icon and name. For example, with {"-1","320","-2"} the rows are the
			// black tee with "320码" and the blue tee with no distance text.
			if(tees[i].equals("-1"))continue;
			HashMap map = new HashMap();
			map.put("img", teeIcons[i]);
			map.put("text1",AppConstants.TEE_NAMES[i]);
			// A "-2" tee is still listed, but with a null second text.
			if(tees[i].equals("-2")) map.put("text2", null);
			else{
				map.put("text2", tees[i]+"码");
			}
			items.add(map);
		}
		adapter = new TeeListAdapter(
				this,
				this,
				items, 
				new String[]{"img","text1","text2"}, 
				new int[]{R.id.tee_list_img,R.id.tee_list_text1,R.id.tee_list_text2});
		listView.setAdapter(adapter);
		clickListener = new TeeClickListener(this);
		touchListener = new TeeTouchListener(this);
		itemClickListener = new TeeItemClickListener(this);
		backButton.setOnClickListener(clickListener);
		backButton.setOnTouchListener(touchListener);
		correctionButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);
	}
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		     if(keyCode == KeyEvent.KEYCODE_BACK){
		         finish();
		     }
		     // Returns false for every key, so even after finish the key event is not reported as
		     // handled.
		     return false;
		 }
	/**
	 * 返回上一级
	 */
	protected final void goBack(){
		finish();
	}
}
