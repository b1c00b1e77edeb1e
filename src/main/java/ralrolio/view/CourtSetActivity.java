/*
 * Shows the first club that GolfDatabase.loadClubs returns, or a greyed notice when there is none,
 * and both buttons open the Golf_place picker carrying the changeClub flag.
 */
package ralrolio.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ralrolio.UI.tool.ButtonTouchListener;
import ralrolio.database.Club;
import ralrolio.database.GolfDatabase;
import ralrolio.view.place.Golf_place;

public class CourtSetActivity extends BaseActivity implements View.OnClickListener {
    @Override
	public void onClick(View v) {
		Intent in = new Intent();

		// Both buttons lead to the same picker; the boolean extra under the key "changeclub" takes
		// the current value of changeClub, which starts true and, being public and static, may be
		// reassigned elsewhere.
		if (v == startButton || v == chooseButton) {
			in.setClass(this, Golf_place.class);
			in.putExtra(changeClubExtra, changeClub);
		}

		startActivity(in);
		// Android applies the slide animation only when this call comes right after startActivity.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Static view fields are shared by every instance of this screen and are reassigned on each
	 * onCreate.
	 */
	private static ImageButton startButton, chooseButton;

	private static ImageView courtImage;
	private static TextView promptText, courtNameText;

	public static String changeClubExtra = "changeclub";
	public static boolean changeClub = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.courtset);
		
		courtImage = (ImageView) findViewById(R.id.courtSetImage1);
		startButton = (ImageButton) findViewById(R.id.CourtSetStart);
		chooseButton = (ImageButton) findViewById(R.id.ChooseCourt);
		promptText = (TextView) findViewById(R.id.courtSetPrompt);
		courtNameText = (TextView) findViewById(R.id.courtName);

		// Only the first club returned is used. With a club, only the choose button shows. With none,
		// the text is greyed, the default icon is shown and only the start button stays visible.
		Club[] clubArr = GolfDatabase.loadClubs(1, null, "time");
		if (clubArr != null && clubArr.length > 0) {
			Club club = clubArr[0];
			// A null first element skips both branches, leaving the default texts and both buttons
			// visible.
			if (club != null) {
				promptText.setText("上次回合选择球场");
				courtNameText.setText(club.name);
				startButton.setVisibility(View.GONE);
			}
		} else {
			courtNameText.setText("对不起，你当前没有选择球场");
			courtImage.setBackgroundResource(R.drawable.golficon_g);
			promptText.setTextColor(Color.parseColor("#C0C0C0"));
			courtNameText.setTextColor(Color.parseColor("#C0C0C0"));
			chooseButton.setVisibility(View.GONE);
		}

		ButtonTouchListener touchListener = new ButtonTouchListener();
		startButton.setOnTouchListener(touchListener);
		chooseButton.setOnTouchListener(touchListener);

		startButton.setOnClickListener(this);
		chooseButton.setOnClickListener(this);
	}

}
