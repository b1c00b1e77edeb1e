/*
 * Runs an 18-hole golf scorecard screen: one inflated page per hole sits in a ScrollLayout, and
 * each page shows par, tee distance and entries for the main player and up to three friends.
 * onCreate starts ScoreCalcThread behind a progress dialog, and the session is then loaded by
 * initRound from the GameSession singleton. initFlipper, initListeners and the filling of
 * holePages must come before initRound, because initRound moves the flipper and showHole attaches
 * the listeners. A score pick arrives in onPoleSelected and goes through updateHoleScore. For the
 * main player it then opens a KickoffDialog, whose answer onKickoffSelected turns into percentages
 * and a level-icon slide. onPause saves the session to TempFileStore and onResume reads it back.
 */
package ralrolio.view.grade;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.MyTextView;
import ralrolio.UI.tool.PreferenceStore;
import ralrolio.UI.tool.ScoreCalculator;
import ralrolio.UI.tool.dialog.KickoffDialog;
import ralrolio.UI.tool.dialog.DialogCallback;
import ralrolio.UI.tool.dialog.score.ScoreMenuFactory;
import ralrolio.UI.tool.dialog.score.ScoreMenuItem;
import ralrolio.ad.AdInfo;
import ralrolio.ad.AdView;
import ralrolio.animation.AnimationDirection;
import ralrolio.animation.RadialMenuAnimation;
import ralrolio.animation.SlideAnimationListener;
import ralrolio.animation.control.ImageButtonExtend;
import ralrolio.database.Club;
import ralrolio.database.GameData;
import ralrolio.database.HoleScore;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;
import ralrolio.session.GameSession;
import ralrolio.session.SessionStore;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.util.HashMap;

public class Golf_score extends BaseActivity implements
		DialogCallback {
	private ImageButton returnButton;
	private Hole1 holeView;
	private TextView parText;
	private TextView maText;
	ImageView holeNumImage;
	private ImageButton otherFairwayMapButton;
	ImageButtonExtend wayImageButton;
	/**
	 * The base address comes from the golf.ads system property, with a built-in fallback. Both
	 * banner pages share it and are passed to AdInfo in initFlipper.
	 */
	String adPageUrl = System.getProperty("golf.ads", "http://ads.example/") + "upload/banner1.html";
	String adMobilePageUrl = System.getProperty("golf.ads", "http://ads.example/") + "upload/banner2.html";
	LinearLayout userLayout;
	private MyTextView friend1NameView;
	private MyTextView friend2NameView;
	private MyTextView friend3NameView;	
	private MyTextView userNameView;

	private ImageView birdPositionView;

	private TextView userTotalText;
	private TextView userPushText;

	private ImageView userLeverImage;
	private MyTextView levelDesc;

	private TextView friend1TotalText;
	private TextView friend2TotalText;
	private TextView friend3TotalText;

	private TextView friend1PushText;
	private TextView friend2PushText;
	private TextView friend3PushText;

	private ImageView teeImage;

	private TextView onGreenRateText;
	private TextView openCueText;
	private TextView fairwayText;
	private TextView penaltyText;

	private ImageView friend1Tee;
	private ImageView friend2Tee;
	private ImageView friend3Tee;
	private MyTextView friend1LeverView;
	private MyTextView friend2LeverView;
	private MyTextView friend3LeverView;
	
	ScrollLayout flipper;
	LinearLayout friend1Layout;
	LinearLayout friend2Layout;
	LinearLayout friend3Layout;
	private Club club;
	GameData roundData;
	GameSession gameSession;

	private LinearLayout[] friendLayouts;
	private MyTextView[] friendNameViews;
	private MyTextView[] friendLeverViews;
	private TextView[] friendTotalTexts;
	private TextView[] friendPushTexts;
	private ImageView[] friendTeeViews;
	/**
	 * onPoleSelected reads 0 as the main player and n as friend n-1, that is, the n-th entry of
	 * roundData.playerIds.
	 */
	int currentPlayerIndex = 0;
	Dialog saveCardDialog;
	ImageButton saveCardButton;
	ImageButton noSaveCardButton;
	ImageButton cancelSaveCardButton;

	ScoreMenuItem[] scoreMenuItems;
	String holeListText;
	
	ViewGroup menuWrapper;

	int screenWidth;
	int screenHeight;
	/**
	 * The default of 200 holds only until onCreate replaces it with half the screen width.
	 */
	int menuRadius = 200;
	boolean flagMenuOpen = false;
	/**
	 * Tracks the radial menu for the page currently bound; bindHoleViews resets it to false with
	 * each new page.
	 */
	boolean menuOpen;
	private boolean flagSaved = false;
	
	private HashMap scoreCodeMap;
	
	private String currentLevel;

	/**
	 * Returns the distance for the main player's tee, or EMPTY_TEXT when no tee name matches. For
	 * example, if teeName equals TEE_NAMES[2] and shotDetails[2] is "365", the result is "365"; a
	 * placeholder in that slot gives EMPTY_TEXT. If a name appeared twice, the later match would
	 * win. shotDetails needs at least as many slots as TEE_NAMES.
	 */
	private static String findTeeDistance(String teeName, HoleScore holeScore) {
		String scoreText = AppConstants.EMPTY_TEXT;
		// Pick the value stored for this tee, skipping the -1 and -2 placeholders
		for (int k = 0; k < AppConstants.TEE_NAMES.length; ++k) {
			if (AppConstants.TEE_NAMES[k].equals(teeName)
					&& !holeScore.shotDetails[k].equals("-1")
					&& !holeScore.shotDetails[k].equals("-2")) {
				scoreText = holeScore.shotDetails[k];
			}
		}
		return scoreText;
	}
	
		/**
		 * Writes to hole currentHole-1 of the given player. The stroke goes into wind and the push
		 * into temperature. The stroke is also used as an index into scoreMenuItems, and that
		 * item's trimmed label becomes the hole's level in green. For example, stroke "3" stores
		 * scoreMenuItems[3].getLabel(). The stroke must therefore be a decimal index within the
		 * current par's menu.
		 */
		private void updateHoleScore(int playerIndex, PlayerData playerData, TextView holeTotalText, TextView holePushText, String holeStroke, String holePush) {
			if ((holeStroke != null) && !holeStroke.trim().equals("")) {
				holeTotalText.setText(holeStroke);
				playerData.holes[currentHole - 1].wind = holeStroke;
				playerData.holes[currentHole - 1].modified = true;
				// scoreMenuItems must already match this hole's par, which showHole sets up.
				String holeLevel = scoreMenuItems[Integer.valueOf(holeStroke)].getLabel().trim();
				playerData.holes[currentHole - 1].green = holeLevel;
				// The main player's level appears as an icon that stays hidden until
				// onKickoffSelected animates it. Friends get plain text.
				if(playerIndex == 0) {
					setLevelIcon(userLeverImage, holeLevel, true);
					}
				else {
					friendLeverViews[playerIndex - 1].setText(holeLevel, 4, true);
					}
				}
			else {			
				holeTotalText.setText(AppConstants.EMPTY_TEXT);
				playerData.holes[currentHole - 1].modified = false;
				playerData.holes[currentHole - 1].wind = AppConstants.EMPTY_TEXT;
				playerData.holes[currentHole - 1].green = AppConstants.EMPTY_TEXT;
				if(playerIndex == 0) {
					this.levelDesc.setText(AppConstants.LEVEL_NAMES[0], 4, true);
					}
				else {
					friendLeverViews[playerIndex - 1].setText(AppConstants.LEVEL_NAMES[0], 4, true);				
					}
				}		
			if ((holePush != null) && !holePush.trim().equals("")) {
				holePushText.setText(holePush);
				playerData.holes[currentHole - 1].temperature = holePush;
				}
			else {
				playerData.holes[currentHole - 1].temperature = AppConstants.EMPTY_TEXT;
				holePushText.setText(AppConstants.EMPTY_TEXT);
				}		
			// The extra work below applies to the main player only.
			if(playerIndex == 0) {								
				// Clearing the main player's score also clears the kickoff details and
				// percentages. It returns before any dialog is opened. Penalty resets to "0",
				// while the other fields reset to EMPTY_TEXT.
				if((holeStroke == null) || (holeStroke.trim().equals(""))) {
					userLeverImage.setVisibility(View.INVISIBLE);
					holeTotalText.setText(AppConstants.EMPTY_TEXT);
					holePushText.setText(AppConstants.EMPTY_TEXT);
					playerData.holes[currentHole - 1].wind = AppConstants.EMPTY_TEXT;
					playerData.holes[currentHole - 1].temperature = AppConstants.EMPTY_TEXT;
					playerData.holes[currentHole - 1].modified =false;				
					roundData.mainPlayer.holes[currentHole - 1].distance=AppConstants.EMPTY_TEXT;
					openCueText.setText(AppConstants.EMPTY_TEXT);
					roundData.mainPlayer.holes[currentHole - 1].lie=AppConstants.EMPTY_TEXT;
					fairwayText.setText(AppConstants.EMPTY_TEXT);
					roundData.mainPlayer.holes[currentHole - 1].penalty="0";
					penaltyText.setText(AppConstants.EMPTY_TEXT);
					roundData.mainPlayer.holes[currentHole - 1].fairwayPercent=AppConstants.EMPTY_TEXT;
					roundData.mainPlayer.holes[currentHole - 1].onGreenPercent=AppConstants.EMPTY_TEXT;
					onGreenRateText.setText(AppConstants.EMPTY_TEXT);
					return;
					}
				// The club list is a comma-separated preference string, for example "Driver,7I,PW"
				// gives three choices. Because this activity is the callback, the dialog's answer
				// arrives in onKickoffSelected for the same hole.
				String allClubsString = PreferenceStore.getBag(this);
				String[] allClubs = allClubsString.split(",");
				KickoffDialog kickoffDialog = new KickoffDialog(this, allClubs);
				kickoffDialog.setCallback(this);
				kickoffDialog.show();	
				}
		}

	/**
	 * Does nothing while the menu is closed, so showHole can call it with null on its first run,
	 * before any menu exists.
	 */
	void toggleMenu(View clickedButton) {
		// Only an open menu is collapsed here; its buttons are disabled while it closes
		if (menuOpen) {
			if (clickedButton != null) {
				clickedButton.startAnimation(RadialMenuAnimation.createFadeZoomAnimation());
				}
			for (int i = 0; i < menuWrapper.getChildCount(); i++) {
				ImageView imageView = (ImageView) menuWrapper.getChildAt(i);
				// The tapped button keeps its fade-zoom, and every other button shrinks. With a
				// null argument, all of them shrink.
				if ((clickedButton == null)
						|| (imageView.getId() != clickedButton.getId())) {
					imageView.startAnimation(RadialMenuAnimation.createShrinkAnimation());
					}
				// Every child is disabled, the tapped one included, so no second pick can arrive
				// while the menu is closing.
				imageView.setEnabled(false);
				}	
			menuOpen = !menuOpen;
			}	
		}
	 
	
	/**
	 * Takes a zero-based index. Icon arrays are picked by the main player's modified flag, for
	 * example index 0 uses HOLE_DONE_ICONS[0] once the first hole has a score.
	 */
	private void setHoleBackground(ImageView holeNumImage, int currentHole) {
			if(roundData.mainPlayer.holes[currentHole].modified) 
				holeNumImage.setBackgroundResource(AppConstants.HOLE_DONE_ICONS[currentHole]);
			else 
				holeNumImage.setBackgroundResource(AppConstants.HOLE_TODO_ICONS[currentHole]);
		}
	/**
	 * The first matching tee name sets the icon. With no match, the background stays as it was.
	 */
	private static void setTeeIconBackground(ImageView tee, String teeName) {
		for (int k = 0; k < AppConstants.TEE_NAMES.length; k++) {
			if (AppConstants.TEE_NAMES[k].equals(teeName)) {
				tee.setBackgroundResource(AppConstants.TEE_ICONS[k]);
				break;
					}
				}
			}

	
	
	/**
	 * Stores the name in currentLevel. An empty name shows LEVEL_NAMES[0] as text. LEVEL_NAMES[1]
	 * to [4] each get a drawable. Any other name is shown as text in levelDesc.
	 */
	private void setLevelIcon(ImageView level, String levelName, boolean animate) {
		
		currentLevel = levelName;
		
		if(levelName.equals(AppConstants.EMPTY_TEXT)){
			levelDesc.setText(AppConstants.LEVEL_NAMES[0], 4, true);
			level.setVisibility(View.INVISIBLE);
			levelDesc.setVisibility(View.VISIBLE);
			}
		else if (levelName.equals(AppConstants.LEVEL_NAMES[4])){
			level.setBackgroundResource(R.drawable.xiaoniao);
			}
		else if (levelName.equals(AppConstants.LEVEL_NAMES[3])){
			level.setBackgroundResource(R.drawable.laoying);
			}
		else if (levelName.equals(AppConstants.LEVEL_NAMES[1])){
			level.setBackgroundResource(R.drawable.yiganrudong);
			}
		else if (levelName.equals(AppConstants.LEVEL_NAMES[2])){
			level.setBackgroundResource(R.drawable.xintianweng);
			}
		else{
			levelDesc.setText(levelName, 4, true);
			level.setVisibility(View.INVISIBLE);
			levelDesc.setVisibility(View.VISIBLE);
			}
		if ((levelName.equals(AppConstants.LEVEL_NAMES[4])) || (levelName.equals(AppConstants.LEVEL_NAMES[3])) || (levelName.equals(AppConstants.LEVEL_NAMES[2])) || (levelName.equals(AppConstants.LEVEL_NAMES[1])) ){
			// LEVEL_ICON_PARAMS stays null until the first onPoleSelected. Before that, the icon
			// keeps its layout position.
			if(AppConstants.LEVEL_ICON_PARAMS != null) {
				level.setLayoutParams(AppConstants.LEVEL_ICON_PARAMS);
				}
			// While animating, both the icon and the text stay hidden until onKickoffSelected shows
			// the icon.
			if(animate) {
				level.setVisibility(View.INVISIBLE);
				levelDesc.setVisibility(View.INVISIBLE);
				}
			else {
				level.setVisibility(View.VISIBLE);
				levelDesc.setVisibility(View.INVISIBLE);
				}
			}
		}
	
	/**
	 * Index i of playerIds drives friend slot i, so there must be no more than three friends.
	 * Slots beyond the player count are not hidden here.
	 */
	private void showFriendNames(GameData roundData) {
		for (int i = 0; i < roundData.playerIds.size(); i++) {
			friendLayouts[i].setVisibility(View.VISIBLE);
			String finalPlayerName = ((PlayerInfo)roundData.playerInfos.get(roundData.playerIds.get(i))).name;
			friendNameViews[i].setText(finalPlayerName, 3, false);
		}
	}
	
	/**
	 * Index h holds the page for hole h+1, which matches the order in which initFlipper adds them.
	 */
	View[] holePages = new View[18];	
	/**
	 * Rebinds every widget field to the page of the given zero-based hole. After showHole, all
	 * fields, arrays and listeners refer to the visible page, and earlier pages are no longer
	 * updated.
	 */
	private void bindHoleViews(int hole) {
		View holeView = holePages[hole];
		this.returnButton = (ImageButton) holeView.findViewById(R.id.golf_score_return);
		this.holeView = (Hole1) holeView.findViewById(R.id.grade_hole18);
		this.parText = (TextView) holeView.findViewById(R.id.grade_txt_par);
		this.maText = (TextView) holeView.findViewById(R.id.grade_txt_ma);
		this.holeNumImage = (ImageView) holeView.findViewById(R.id.grade_img_holenum);
		this.otherFairwayMapButton = (ImageButton) holeView.findViewById(R.id.grade_otherfairwaymap);
		this.wayImageButton = (ImageButtonExtend) holeView.findViewById(R.id.grade_img_way);
		this.userLayout =(LinearLayout) holeView.findViewById(R.id.grade_user);
		this.userNameView = (MyTextView) holeView.findViewById(R.id.grade_user_name);
		this.userTotalText = (TextView) holeView.findViewById(R.id.grade_user_total);
		this.userPushText = (TextView) holeView.findViewById(R.id.grade_user_push);
		this.birdPositionView = (ImageView) holeView.findViewById(R.id.golf_score_birdPosition);
		this.userLeverImage = (ImageView) holeView.findViewById(R.id.grade_userlever);
		this.levelDesc = (MyTextView) holeView.findViewById(R.id.grade_userleverdes);
		this.teeImage = (ImageView) holeView.findViewById(R.id.grade_tee);
		this.onGreenRateText = (TextView) holeView.findViewById(R.id.grade_ongreenrate);
		this.openCueText = (TextView) holeView.findViewById(R.id.grade_opencue);
		this.fairwayText = (TextView) holeView.findViewById(R.id.grade_fairway);
		this.penaltyText = (TextView) holeView.findViewById(R.id.grade_penalty);
		this.friend1Layout = (LinearLayout) holeView.findViewById(R.id.grade_friend1);
		this.friend2Layout = (LinearLayout) holeView.findViewById(R.id.grade_friend2);
		this.friend3Layout = (LinearLayout) holeView.findViewById(R.id.grade_friend3);
		this.friend1NameView = (MyTextView) holeView.findViewById(R.id.grade_friend1name);
		this.friend2NameView = (MyTextView) holeView.findViewById(R.id.grade_friend2name);
		this.friend3NameView = (MyTextView) holeView.findViewById(R.id.grade_friend3name);
		this.friend1TotalText = (TextView) holeView.findViewById(R.id.friend1_total);
		this.friend2TotalText = (TextView) holeView.findViewById(R.id.friend2_total);
		this.friend3TotalText = (TextView) holeView.findViewById(R.id.friend3_total);
		this.friend1PushText = (TextView) holeView.findViewById(R.id.friend1_push);
		this.friend2PushText = (TextView) holeView.findViewById(R.id.friend2_push);
		this.friend3PushText = (TextView) holeView.findViewById(R.id.friend3_push);
		this.friend1Tee = (ImageView) holeView.findViewById(R.id.grade_friend1tee);
		this.friend2Tee = (ImageView) holeView.findViewById(R.id.grade_friend2tee);
		this.friend3Tee = (ImageView) holeView.findViewById(R.id.grade_friend3tee);
		this.friend1LeverView = (MyTextView) holeView.findViewById(R.id.grade_friend1lever);
		this.friend2LeverView = (MyTextView) holeView.findViewById(R.id.grade_friend2lever);
		this.friend3LeverView = (MyTextView) holeView.findViewById(R.id.grade_friend3lever);
		
		RelativeLayout holeLayout=(RelativeLayout)holeView.findViewById(R.id.golf_score_hole);
		RelativeLayout.LayoutParams holeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins scale with the screen. On a 480x800 display, topMargin is 800/32 = 25 and
		// leftMargin is 480/20 = 24.
		holeParams.topMargin=screenHeight/32;
		holeParams.leftMargin = screenWidth / 20;
		holeLayout.setLayoutParams(holeParams);
		
		menuWrapper = (ViewGroup) holeView.findViewById(R.id.menus_wrapper);

		// Spreads the buttons over a quarter turn. With 5 children the step is π/8, so the buttons
		// sit at 0°, 22.5°, 45°, 67.5° and 90°.
		final float angleIncrement = 3.1415927F / ((menuWrapper.getChildCount() - 1) * 2);

		menuOpen = false;
		// Lay the menu buttons out on a quarter circle of radius menuRadius
		for (int k = 0; k < menuWrapper.getChildCount(); k++) {
			
			menuWrapper.getChildAt(k).setOnClickListener(new ScoreMenuClickListener(this));
			// Worked example with radius 240 and k=2 at 45°: x = y = (int)(240 × 0.7071) = 169.
			// The first button lies on the x axis and the last on the y axis.
			int finalTranslateX = (int) (menuRadius * Math.cos(k
					* angleIncrement));
			int finalY = (int) (menuRadius * Math.sin(k * angleIncrement));

			ImageButtonExtend menuButton = (ImageButtonExtend) menuWrapper.getChildAt(k);
			RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			childParams.leftMargin = finalTranslateX;
			childParams.topMargin = finalY;
			menuButton.setLayoutParams(childParams);

		}

		// The arrays keep friend order 1 to 3, so index i lines up with playerIds index i in
		// showFriendNames and showHole.
		friendLayouts = new LinearLayout[] {friend1Layout, friend2Layout, friend3Layout};
		friendNameViews = new MyTextView[] {friend1NameView, friend2NameView, friend3NameView};
		friendTotalTexts = new TextView[] {friend1TotalText, friend2TotalText, friend3TotalText};
		friendPushTexts = new TextView[] {friend1PushText, friend2PushText, friend3PushText};
		friendLeverViews = new MyTextView[] {friend1LeverView, friend2LeverView, friend3LeverView};
		friendTeeViews = new ImageView[] {friend1Tee, friend2Tee, friend3Tee};
		friend1Layout.setOnClickListener(clickListener);
		friend2Layout.setOnClickListener(clickListener);
		friend3Layout.setOnClickListener(clickListener);
		userLayout.setOnClickListener(clickListener);
		wayImageButton.setBackgroundResource(R.drawable.viewfairwaymap);
		}

	/**
	 * Same lookup as setTeeIconBackground, but it takes the image from LEVEL_BACKGROUNDS. showHole
	 * applies it to the friend tee views.
	 */
	private static void setLevelBackground(ImageView levelIcon, String teeName) {
		for (int k = 0; k < AppConstants.TEE_NAMES.length; k++) {
			if (AppConstants.TEE_NAMES[k].equals(teeName)) {
				levelIcon.setBackgroundResource(AppConstants.LEVEL_BACKGROUNDS[k]);
				break;
					}
				}
			}

	/**
	 * A new view and dialog are built on each call. All three buttons share clickListener, which
	 * handles save, don't save and cancel. Android requires requestFeature before setContentView.
	 * The window size is fixed in pixels.
	 */
	final void showSaveCardDialog() {
		LayoutInflater factory = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View saveCardDialogView = factory.inflate(R.layout.save_grade_card, null);
		saveCardButton = (ImageButton) saveCardDialogView.findViewById(R.id.savegradecard);
		noSaveCardButton = (ImageButton) saveCardDialogView.findViewById(R.id.nosavegradecard);
		cancelSaveCardButton = (ImageButton) saveCardDialogView.findViewById(R.id.cancelsavegradecard);
		saveCardButton.setOnClickListener(clickListener);
		noSaveCardButton.setOnClickListener(clickListener);
		cancelSaveCardButton.setOnClickListener(clickListener);
		saveCardDialog = new Dialog(this);
		saveCardDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		saveCardDialog.setContentView(saveCardDialogView);
		saveCardDialog.getWindow().setLayout(451, 400);
		saveCardDialog.show();
		}

	/**
	 * holePages must be filled first. Adding the pages in index order makes flipper page n equal
	 * hole n+1, which setCurrentScreen in initRound relies on.
	 */
	void initFlipper() {
		flipper = (ScrollLayout) findViewById(R.id.flipper1);
		for (int i = 0; i < 18; i++) {
			flipper.addView(holePages[i]);
			}
		flipper.setOnPageChangeListener(new ScoreItemChangeListener(this));
		flipper.setOnDirectionListener(new ScoreSelectionListener(this));
		adView = (AdView) findViewById(R.id.adview);
		adView.setVisibility(View.VISIBLE);
		AdInfo adInfo = new AdInfo(1, R.drawable.banner, adPageUrl, adMobilePageUrl);
		adView.setAd(adInfo);
		}

	/**
	 * Must run before the first showHole, which attaches both listeners to the newly bound page.
	 */
	void initListeners() {
		clickListener = new ScoreClickListener(this);
		touchListener = new FairwayTouchListener(this);
		}

	View inflateHolePage() {
		return ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.golf_score_flipper, null);
		}

	/**
	 * currentHole is one-based. From hole 18 it goes to 19, is clamped back to 18, and starts
	 * Golf_score_end with "18" as the hole extra before this screen finishes. Otherwise it shows
	 * page currentHole-1.
	 */
	void nextHole() {
		currentHole++;
		// Past the last hole the round ends
		if (currentHole > 18) {
			currentHole = 18;
			Intent intent = new Intent();
			intent.setClass(this, Golf_score_end.class);
			intent.putExtra(GolfFairwayFigure.EXTRA_HOLE_NUM, String.valueOf(currentHole));
			startActivity(intent);
			finish();
			}
		else {
			showHole(currentHole - 1);
			}
		}

	/**
	 * On hole 1 the decrement to 0 is undone and nothing is redrawn.
	 */
	void previousHole() {
		currentHole--;
		if (currentHole <= 0) {
			currentHole = 1;
			}
		else {
			showHole(currentHole - 1);
			}
		}

	/**
	 * showHole clears this flag each time it draws a page.
	 */
	void setFlipped() {
		flagFlipped = true;
		}

	/** Leaves the round for the home menu, which is no BaseActivity. */
	final void exitRound() {
		refresh();
		}

	/**
	 * Plays the opposite animation to the current state, then flips menuOpen.
	 */
	void toggleRadialMenu() {
		if (!menuOpen) {
			RadialMenuAnimation.animateMenu(menuWrapper, AnimationDirection.SHOW, menuRadius);
			}
		else {
			RadialMenuAnimation.animateMenu(menuWrapper, AnimationDirection.HIDE, menuRadius);
			}
		menuOpen = !menuOpen;
		}
	
	/**
	 * holeNum is zero-based. The old menu is closed before bindHoleViews replaces menuWrapper and
	 * resets menuOpen. In the other order, the new menu would be treated as closed while the old
	 * one stayed open.
	 */
	public final void showHole(int holeNum) {
		System.out.println("wy"+holeNum+club.name);
		System.out.println("wy"+club.name);
		toggleMenu(null);
		flagFlipped = false;
		HoleScore holeScore = gameSession.getHoleScore(holeNum);
		// The hole's totalStrokes is used as par and picks the score menu. For example, 3 selects
		// the par-3 items, 4 the par-4 items, and 5 or more the par-5 items.
		parValue = holeScore.totalStrokes;
		bindHoleViews(holeNum);
		this.showFriendNames(roundData);
		if(parValue < 4) {				
			scoreMenuItems = ScoreMenuFactory.getItemsForPar3();				
			}
		else if(parValue < 5) {
			scoreMenuItems = ScoreMenuFactory.getItemsForPar4();
			}
		else if(parValue >= 5) {
			scoreMenuItems = ScoreMenuFactory.getItemsForPar5();
			}
		String mainPlayerScore = roundData.mainPlayer.holes[holeNum].wind;			
		String mainPlayerPush = roundData.mainPlayer.holes[holeNum].temperature;
		String fairwayValue=roundData.mainPlayer.holes[holeNum].lie;
		String openCueValue=roundData.mainPlayer.holes[holeNum].distance;
		String penaltyValue=roundData.mainPlayer.holes[holeNum].penalty;
		String fairwayPercentValue=roundData.mainPlayer.holes[holeNum].fairwayPercent;
		String onGreenPercentValue=roundData.mainPlayer.holes[holeNum].onGreenPercent;
		String levelValue =	roundData.mainPlayer.holes[holeNum].green;	
		
		// The user name is filled only when a SessionStore instance exists. Otherwise the view
		// keeps its layout text.
		if(SessionStore.getInstance() != null)
			{
			userNameView.setText(SessionStore.getInstance().userName, 4, false);
			}
		this.setHoleBackground(holeNumImage, holeNum);
		holeView.markHole(holeNum);
		String teeName = roundData.mainPlayer.teeName;
		setTeeIconBackground(teeImage, teeName);
		parText.setText(String.valueOf(parValue));
		maText.setText(findTeeDistance(teeName, holeScore));
		setLevelIcon(userLeverImage,levelValue, false);
		userTotalText.setText(mainPlayerScore);
		userPushText.setText(mainPlayerPush);
		openCueText.setText(openCueValue);
		fairwayText.setText(fairwayValue);
		penaltyText.setText(penaltyValue);
		onGreenRateText.setText(onGreenPercentValue);

			// Friend data is looked up by id in playerData and playerInfos. An empty level shows
			// LEVEL_NAMES[0], the same as for the main player.
			for (int i = 0; i < roundData.playerIds.size(); i++) {
			PlayerData pd = (PlayerData) roundData.playerData.get(roundData.playerIds.get(i));
			PlayerInfo pi = (PlayerInfo) roundData.playerInfos.get(roundData.playerIds.get(i));
			setLevelBackground(friendTeeViews[i], pi.tee);
			if(pd.holes[holeNum].green.equals(AppConstants.EMPTY_TEXT)){
				this.friendLeverViews[i].setText(AppConstants.LEVEL_NAMES[0], 4, true);
				}
			else {
				this.friendLeverViews[i].setText(pd.holes[holeNum].green, 4, true);
				}
			this.friendTotalTexts[i].setText(pd.holes[holeNum].wind);
			this.friendPushTexts[i].setText(pd.holes[holeNum].temperature);
				}
		this.wayImageButton.setOnTouchListener(touchListener);
		holeNumImage.setOnClickListener(clickListener);	
		}
	
 	View.OnClickListener clickListener;
	
	View.OnTouchListener touchListener;

	/**
	 * Cancelling the kickoff dialog leaves both the screen and roundData unchanged.
	 */
	public final void onDialogCancelled(String keptOpenCueValue,
			String keptFairwayValue, String keptPenaltyValue) {
		}

	/**
	 * One-based, from 1 to 18. Every array access uses currentHole-1.
	 */
	int currentHole = 1;
	int parValue;

	/**
	 * The first call computes the level icon position from birdPositionView's window location and
	 * stores it in the static AppConstants.LEVEL_ICON_PARAMS. Later calls and pages reuse it. The
	 * pick is then routed to the main player or to a friend through currentPlayerIndex.
	 */
	@Override
	public final void onPoleSelected(String stroke, String push) {
		if (AppConstants.LEVEL_ICON_PARAMS == null) {
			int locationStore[] = new int[2];
			this.birdPositionView.getLocationInWindow(locationStore);
			int x = locationStore[0];
			int y = locationStore[1];

			AppConstants.LEVEL_ICON_PARAMS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			AppConstants.LEVEL_ICON_PARAMS.leftMargin = x;
			AppConstants.LEVEL_ICON_PARAMS.topMargin = y;
			}
		this.userLeverImage.setLayoutParams(AppConstants.LEVEL_ICON_PARAMS);
		if (currentPlayerIndex == 0) {
		
			updateHoleScore(currentPlayerIndex, roundData.mainPlayer, userTotalText, userPushText, stroke, push);
			// The hole number icon depends only on the main player's modified flag, so only this
			// branch redraws it.
			this.setHoleBackground(holeNumImage, currentHole - 1);
			}
		else {
			String playerId = (String) roundData.playerIds.get(currentPlayerIndex - 1);
			updateHoleScore(currentPlayerIndex, (PlayerData) roundData.playerData.get(playerId), friendTotalTexts[currentPlayerIndex - 1], friendPushTexts[currentPlayerIndex - 1], stroke, push);
			
			}
		}

	@Override
	public final void onKickoffSelected(String openCue, String fairway, String penalty) {
		if((openCue != null) && !openCue.trim().equals("")) {
			openCueText.setText(openCue);
			roundData.mainPlayer.holes[currentHole - 1].distance = openCue;
			}
		else {
			openCueText.setText(AppConstants.EMPTY_TEXT);
			}
		if((fairway != null) && !fairway.trim().equals("")) {
			fairwayText.setText(fairway);
			roundData.mainPlayer.holes[currentHole - 1].lie = fairway;
			}		
		else {
			fairwayText.setText(AppConstants.EMPTY_TEXT);
			}	
		if((penalty != null) && !penalty.trim().equals("")) {
			penaltyText.setText(penalty);
			roundData.mainPlayer.holes[currentHole - 1].penalty = penalty;
			}
		else {
			penaltyText.setText(AppConstants.EMPTY_TEXT);
			}	
		// A result of -1 means no result and leaves the percentage empty. For example, 50 becomes
		// "50%".
		int fairwayPercent = ScoreCalculator.fairwayResult(roundData.mainPlayer.holes[currentHole - 1]);
		int onGreenRate = ScoreCalculator.greenResult(roundData.mainPlayer.holes[currentHole - 1]);
		String fairwayPercentValue = AppConstants.EMPTY_TEXT; 
		if(fairwayPercent != -1) {
			fairwayPercentValue = String.valueOf(fairwayPercent) + "%";
			}
		String onGreenPercentValue = AppConstants.EMPTY_TEXT;
		if(onGreenRate != -1) {
			onGreenPercentValue = String.valueOf(onGreenRate) + "%";
			this.onGreenRateText.setText(onGreenPercentValue);
			}
		else {
			this.onGreenRateText.setText(AppConstants.EMPTY_TEXT);
			}
		roundData.mainPlayer.holes[currentHole - 1].fairwayPercent = fairwayPercentValue;
		// The on-green value is read back from the TextView, so the stored value always matches
		// what is shown.
		roundData.mainPlayer.holes[currentHole - 1].onGreenPercent = this.onGreenRateText.getText().toString().trim();
		String levelValue = roundData.mainPlayer.holes[currentHole - 1].green;
		// Only the four ranks that have icons are animated. Any other level hides the icon.
		if ((levelValue.equals(AppConstants.LEVEL_NAMES[4])) || (levelValue.equals(AppConstants.LEVEL_NAMES[3])) || (levelValue.equals(AppConstants.LEVEL_NAMES[2])) || (levelValue.equals(AppConstants.LEVEL_NAMES[1])) ){
			// Slide the level icon onto the centre of the hole number image
			int[] positionOfBird = new int[2];
			userLeverImage.getLocationOnScreen(positionOfBird);
			int otherBirdW = userLeverImage.getWidth();
			int otherBirdH = userLeverImage.getHeight();
			int otherBirdX = positionOfBird[0];
			int otherBirdY = positionOfBird[1];
			System.out.println(otherBirdX+"/////////"+otherBirdY);
			int[] holeBoxPosition = new int[2];
			holeNumImage.getLocationOnScreen(holeBoxPosition);
			int holeBoxW = holeNumImage.getWidth();
			int holeBoxH = holeNumImage.getHeight();
			int holeBoxX = holeBoxPosition[0];
			int holeBoxY = holeBoxPosition[1];
			// Moves the icon's centre onto the box's centre. Example: icon at (300,500), 40x40,
			// and box at (20,60), 80x80, give xChange = -280+20 = -260 and yChange = -440+20 =
			// -420.
			int xChange = -(otherBirdX - holeBoxX) + (holeBoxW - otherBirdW)/2;
			int yChange = -(otherBirdY - holeBoxY) + (holeBoxH - otherBirdH)/2;
			Animation moveToHole = new SlideAnimationListener().createSlideAnimation(userLeverImage, xChange, yChange);
			
			userLeverImage.startAnimation(moveToHole);
			userLeverImage.setVisibility(View.VISIBLE);
			}
		else{
			userLeverImage.setVisibility(View.INVISIBLE);
			}	
		}
	
	/**
	 * scoreCodeMap maps each trimmed level name to its index as a string. The session, round and
	 * course come from the GameSession singleton. When the intent carries a "Golf_score_end"
	 * extra, the hole number in that intent sets currentHole, with 1 as the default. holeListText
	 * joins holeKeys with commas, for example {"a","b"} gives "a,b", so holeKeys needs at least
	 * one entry.
	 */
	public final void initRound() {
		scoreCodeMap = new HashMap();
		for(int i = 0; i < AppConstants.LEVEL_NAMES.length; ++i) {
			scoreCodeMap.put(AppConstants.LEVEL_NAMES[i].trim(), String.valueOf(i));
			}		
			this.gameSession = GameSession.getInstance();
			this.roundData = this.gameSession.getRecord();
			this.club = this.gameSession.getCourse();
			gameSession.updateDate();
			Intent intent=this.getIntent();
		if(intent!=null){
			if(intent.getStringExtra("Golf_score_end")!=null){
				currentHole=intent.getIntExtra(Golf_score_end.holeNumKey, 1);
				}
			}
		// flipper must already hold the pages from initFlipper, and the page index is the hole
		// number minus one.
		flipper.setCurrentScreen(currentHole-1);
		showHole(currentHole - 1);			
		this.holeListText = roundData.holeKeys[0];
		for(int i = 1; i < roundData.holeKeys.length; ++i) {
			this.holeListText += "," + roundData.holeKeys[i];
			}
		}
	
	boolean flagFlipped = false;
	
	/**
	 * Loading runs on ScoreCalcThread while an indeterminate progress dialog stays up, and
	 * ScoreHandler takes its results. The screen size is read here. Half the width becomes
	 * menuRadius, so a width of 480 gives 240.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.golf_score);
		
		loadHandler = new ScoreHandler(this);
		
		loadingDialog = ProgressDialog.show(this, null, "加载中, 请稍后......",	true);
		loadTask = new ScoreCalcThread(this);
		loadTask.start();
		
		final WindowManager wm = this.getWindowManager();
		this.screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();				
		this.menuRadius = this.screenWidth / 2;
		Log.i("wy", "高度=="+this.screenHeight);

	}
	ScoreHandler loadHandler;
	private ScoreCalcThread loadTask;
	ProgressDialog loadingDialog;
	
	AdView adView;	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
					
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is only handled on the first hole, where it offers to save the card
			if(currentHole - 1 != 0){
				return false;
			}
			// On the first hole the dialog is shown and the key stops here, so the screen stays
			// under it.
			flagMenuOpen = false;
			showSaveCardDialog();
			return true;
		}
		// Keys other than Back get the default handling.
		return super.onKeyDown(keyCode, keyEvent);
	}
	/**
	 * When true, onPause writes the session to TempFileStore.
	 */
	boolean flagAutoSave = true;
	
	/**
	 * The hole is stored in the session before it is written, so onResume returns to the same
	 * hole.
	 */
	@Override
	public void onPause() {
		super.onPause();	
		MobclickAgent.onPause(this);
		this.gameSession.setCurrentIndex(currentHole);
		if(flagAutoSave){
			TempFileStore.writeTempObject(gameSession);
				}
			}
	
	/**
	 * A saved session, when present, replaces the singleton and the activity's references to
	 * course, round and hole. Without one, the current state stays as it is. Nothing is redrawn
	 * here.
	 */
	@Override
	public void onResume() {
		System.out.println("resume");
		TempFileStore.writeEnabled = true;
		GameSession savedSession = (GameSession) TempFileStore.readTempObject();
		if(savedSession != null){
			GameSession.setInstance(savedSession);			
			gameSession = savedSession;
			club = gameSession.getCourse();
			roundData = gameSession.getRecord();
			currentHole = gameSession.getCurrentIndex();
				}
		System.out.println("resume" + currentHole);						
		super.onResume();
		MobclickAgent.onResume(this);
			}
	}
