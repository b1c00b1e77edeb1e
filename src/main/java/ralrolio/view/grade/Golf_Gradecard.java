/*
 * Shows the scorecard of one golf game session as a two-part table, with a left column of row
 * labels and a right grid of per-hole cells. onCreate takes the session from the current game or,
 * when opened from a list, from the saved list by index. It then writes the course address and
 * date lines and calls setupTables. setupTables builds one row key per fixed header and per
 * player, and fillColumn fills each right-hand row with 22 cells: a header cell, holes 1-9, an out
 * cell, holes 10-18, an in cell and a total cell. Player rows start hidden, and toggleRows flips
 * rows by the same label keys, so it needs setupTables to have run.
 */
package ralrolio.view.grade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.ScoreCalculator;
import ralrolio.UI.tool.scorecard.AudioCell;
import ralrolio.UI.tool.scorecard.HoleType;
import ralrolio.UI.tool.scorecard.ScoreCardIconFactory;
import ralrolio.UI.tool.scorecard.ScoreCardSection;
import ralrolio.UI.tool.scorecard.ScoreCardSections;
import ralrolio.UI.tool.scorecard.TableCell;
import ralrolio.UI.tool.scorecard.TableGroup;
import ralrolio.database.Club;
import ralrolio.database.GameData;
import ralrolio.database.HoleScore;
import ralrolio.database.HoleState;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;
import ralrolio.session.GameSession;
import ralrolio.session.SessionList;
import ralrolio.session.SessionStore;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Golf_Gradecard extends BaseActivity{
	
	TableGroup tableGroup;
	/**
	 * Row keys in table order: the seven header titles, then each player's name in playerIds
	 * order. The position of a key here is the columnIndex passed to fillColumn, and the key
	 * itself is reused by toggleRows to find each section.
	 */
	List rowLabels;
	ImageButton closeButton;
	ImageButton resultListButton;
	private boolean fromRecord;
	
	private TextView addressView;
	private TextView timeView;
	private boolean fromList;
	private int selectedIndex;
	private View.OnClickListener closeListener;
	private View.OnClickListener rowClickListener;
	/**
	 * Seven fixed row titles. Positions 0-6 match cases 0-6 in fillColumn, so reordering them
	 * changes which data each row shows.
	 */
	String[] headerTitles = { "球洞", "T台", "标准杆", "总杆数", "开球杆", "球道命中","推杆" };
	private Handler handler;
	private GameSession session;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_gradecard);
		addressView = (TextView) findViewById(R.id.text_address);
		timeView = (TextView) findViewById(R.id.text_time);
		closeButton = (ImageButton) findViewById(R.id.gradecard_close);
		resultListButton = (ImageButton) findViewById(R.id.result_list);
		Intent intent = getIntent();
		// When this extra is false, the live session is shown; when true, a saved session is
		// picked by EXTRA_INDEX.
		fromList = intent.getBooleanExtra(
				Golf_GradeCard1.EXTRA_IS_FROM_LIST, false);
		// Opened from the grade record, the result-list button is hidden and disabled; otherwise
		// it is shown and enabled.
		fromRecord = intent.getBooleanExtra("isfromgraderecord", false);
		if(fromRecord){
			resultListButton.setVisibility(View.INVISIBLE);
			resultListButton.setEnabled(false);
		}else{
			resultListButton.setVisibility(View.VISIBLE);
			resultListButton.setEnabled(true);
		}
		if (!fromList) {
			session = GameSession.getInstance();
		} else {
			System.out.println("列表进入积分卡界面");
			// A missing index extra falls back to 0, the first saved session.
			selectedIndex = intent.getIntExtra(Golf_GradeCard1.EXTRA_INDEX,
					0);
			System.out.println(selectedIndex+"index");
			session = SessionList
					.getInstance().getSession(selectedIndex);
			
		}
		// The address and time lines and the tables need a session.
		if (session != null) {
			// The record and course must both be non-null here, since their fields are read
			// without checks.
			GameData gameData = session.getRecord();
			Club clubInfo = session.getCourse();
			String address = clubInfo.address  + "  "
					+ session.getCourseNames();
			String time = "中国  " + clubInfo.city  + "  "
					+ gameData.date ;
			addressView.setText(address);
			timeView.setText(time);
			setupTables();
		}

		// One listener serves both the close button and the result-list button.
		closeListener = new GradecardClickListener(this);
		closeButton.setOnClickListener(closeListener);
		resultListButton.setOnClickListener(closeListener);
		// The handler is only created here at the end, so getHandler returns null until onCreate
		// has finished.
		handler = new GradecardHandler(this);
	}


	//填充积分卡数据
	private void setupTables() {
		// set-up row label list
		rowLabels = new ArrayList();
		for (int i = 0; i < headerTitles.length; i++) {
			rowLabels.add(headerTitles[i]);
		}
		GameData gameData = session.getRecord();
		// Every id in playerIds must have an entry in playerInfos, or reading info.name fails.
		for (int i = 0; i < gameData.playerIds.size(); i++) {
			String openId = (String) gameData.playerIds.get(i);
			PlayerInfo info = (PlayerInfo) gameData.playerInfos.get(openId);
			rowLabels.add(info.name);
		}

		LinearLayout frozenList = (LinearLayout) findViewById(R.id.lll);
		tableGroup = new TableGroup();

		rowClickListener = new GradecardPageClickListener(this);
		// These are static fields, so the click listener and the 500 ms slide-in animation,
		// starting 48 pixels down, are shared by every scorecard table built afterwards.
		ScoreCardIconFactory.onHoleClickListener = rowClickListener;

		ScoreCardSections.animation = new TranslateAnimation(0, 0, 48, 0);
		ScoreCardSections.animation.setDuration(500);

		tableGroup.groups = new ArrayList<ScoreCardSections>(2);
		ScoreCardSections leftSections = new ScoreCardSections(
				R.id.table_left_linearLayout);
		ScoreCardSection userSection = new ScoreCardSection();
		userSection.visible = true;
		TableCell userItem = new TableCell(HoleType.left1,
				SessionStore.getInstance().userName);
		userSection.items.add(userItem);
		leftSections.sections.put("user", userSection);

		// Left labels start at index 2, so the first two titles get no left section of their own.
		// The user-name section stored under the key "user" is the only left entry above them.
		for (int i = 2; i < rowLabels.size(); i++) {
			ScoreCardSection section = new ScoreCardSection();
			// Indexes 0-6 are the header rows and start visible; player rows from index 7 start
			// hidden until toggleRows flips them.
			if (i < 7) {
				section.visible = true;
			} else {
				section.visible = false;
			}
			TableCell item = new TableCell(
					HoleType.left2, (String) rowLabels.get(i));
			section.items.add(item);
			leftSections.sections.put((String) rowLabels.get(i),
					section);
		}
		ScoreCardSections rightSections = new ScoreCardSections(
				R.id.table_right_linearLayout);
		// Every row, header or player, gets a right-hand section filled by fillColumn with its own
		// index.
		for (int i = 0; i < rowLabels.size(); i++) {
			ScoreCardSection section = new ScoreCardSection();
			if (i < 7) {
				section.visible = true;
			} else {
				section.visible = false;
			}
			fillColumn(i, section);
			rightSections.sections.put((String) rowLabels.get(i),
					section);
		}

		tableGroup.groups.add(leftSections);
		tableGroup.groups.add(rightSections);

		tableGroup.bind(this);
		frozenList.addView(tableGroup.view);
		View view = userItem.getView(this);
		// Pads the user-name cell 50 pixels from the left. It is read after bind and after the
		// table view is added.
		view.setPadding(50, 0, 0, 0);
	}

	//填充图标和数据
	private void fillColumn(int columnIndex, ScoreCardSection section) {
		GameData record = session.getRecord();
		Club course = session.getCourse();
		PlayerData mainPlayer = record.mainPlayer;
		// Rows 7, 8 and 9 are the first three players; a row index past 9 matches no case and its
		// section stays empty.
		switch (columnIndex) {
		case 0: {

			{
				// The icon arrays are indexed by cell position: 0 is the header, 1-9 the front
				// holes, 10 out, 11-19 the back holes, 20 in and 21 total.
				HoleType ic = ScoreCardIconFactory.holeIcons[0];
					TableCell item = new TableCell(
							ic, null);
					section.items.add(item);
			}
			// hole1-9
			for (int holeIndex = 1; holeIndex < 10; holeIndex++) {
				// holeIndex runs 1..9 here, so holeIndex - 1 reads holes[0..8].
				HoleState hole = mainPlayer.holes[holeIndex - 1];
				String holeNote = hole.note;
				String recordKey = hole.recordKey;
				String photoPath = hole.photoPath;
				// The voice file is looked for at storageDir/gameId/recordKey.amr on local
				// storage.
				String filepath = AppConstants.storageDir + "/" + record.gameId
						+ "/" + recordKey + ".amr";
				boolean b = new File(filepath).exists();
				// Counts as a recording only when photoPath is non-blank and either the game is
				// uploaded or the local .amr file exists.
				boolean hasVoice = (photoPath != null && !photoPath.trim()
						.equals("")) && (record.netStatus.equals(GameData.UPLOADED) || b);
				// A hole with a non-blank note or a recording gets a marked icon and an AudioCell
				// carrying the note and media keys. Any other hole gets the unmarked icon from
				// holeIconsNoMark.
				if ((holeNote != null && !holeNote.trim().equals(""))
						|| hasVoice) {
					{
						HoleType ic = ScoreCardIconFactory.holeIcons[holeIndex];
						AudioCell item = new AudioCell(ic,
								nullIfEmpty(holeNote), record.gameId, recordKey,
								photoPath);
						section.items.add(item);
					}
				} else {
					{
						HoleType ic = ScoreCardIconFactory.holeIconsNoMark[holeIndex];
						TableCell item = new TableCell(
								ic, null);
						section.items.add(item);
					}
				}
			}

			// out
			{
				HoleType ic = ScoreCardIconFactory.holeIcons[10];
				TableCell item = new TableCell(
						ic, null);
				section.items.add(item);
			}
			// hole 10-18
			for (int holeIndex = 11; holeIndex < 20; holeIndex++) {
				// holeIndex runs 11..19 here, so holeIndex - 2 reads holes[9..17]. For example,
				// holeIndex 11 gives holes[9], the tenth hole.
				HoleState hole = mainPlayer.holes[holeIndex - 2];
				String holeNote = hole.note;
				String recordKey = hole.recordKey;
				String photoPath = hole.photoPath;
				String filepath = AppConstants.storageDir + "/" + record.gameId
						+ "/" + recordKey + ".amr";
				boolean b = new File(filepath).exists();
				boolean hasVoice = (photoPath != null && !photoPath.trim()
						.equals("")) && (record.netStatus.equals(GameData.UPLOADED) || b);
				if ((holeNote != null && !holeNote.trim().equals(""))
						|| hasVoice) {
					{
						HoleType ic = ScoreCardIconFactory.holeIcons[holeIndex];
						AudioCell item = new AudioCell(ic,
								nullIfEmpty(holeNote), record.gameId, recordKey,
								photoPath);
						section.items.add(item);
					}
				} else {
					{
						HoleType ic = ScoreCardIconFactory.holeIconsNoMark[holeIndex];
						TableCell item = new TableCell(
								ic, null);
						section.items.add(item);
					}
				}
			}

			// in
			{
				HoleType ic = ScoreCardIconFactory.holeIcons[20];
				TableCell item = new TableCell(
						ic, null);
				section.items.add(item);
			}
			// total
			{
				HoleType ic = ScoreCardIconFactory.holeIcons[21];
				TableCell item = new TableCell(
						ic, null);
				section.items.add(item);
			}
			break;
		}

		case 1: {
					// The tee name picks both the header icon and, per hole, which shotDetails
					// entry is shown.
					String teeName = mainPlayer.teeName;
					{
						// ic stays null when teeName matches none of TEE_NAMES.
						HoleType ic = null;
						for (int i = 0; i < AppConstants.TEE_NAMES.length; i++) {
							if (AppConstants.TEE_NAMES[i].equals(teeName)) {
								ic = ScoreCardIconFactory.teeIcons[i];
								break;
							}
						}
						TableCell item = new TableCell(
								ic, null);
						section.items.add(item);
					}
					// hole1-9
					for (int i = 1; i < 10; i++) {
						// getHoleScore takes a zero-based hole index, so i - 1 covers holes 0..8
						// and i - 2 below covers 9..17.
						HoleScore holeScore = session.getHoleScore(i - 1);
						String backPosition = findTeeDistance(teeName, holeScore);
						section.items.add(new TableCell(
								HoleType.right1, nullIfEmpty(backPosition)));
					}

					{
						// The out, in and total cells of the tee row are left blank; distances are
						// not summed.
						TableCell item = new TableCell(
								HoleType.right1, null);
						section.items.add(item);
					}
					for (int i = 11; i < 20; i++) {
						HoleScore hole = session.getHoleScore(i - 2);
						String backPosition = findTeeDistance(teeName, hole);
						section.items.add(new TableCell(
								HoleType.right1, nullIfEmpty(backPosition)));
					}
					{
						TableCell item = new TableCell(
								HoleType.right1, null);
						section.items.add(item);
					}
					{
						TableCell item = new TableCell(
								HoleType.right1, null);
						section.items.add(item);
					}
					break;
			}

		case 2: {
			int outPar = 0, inPar = 0;
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			// hole1-9
			for (int i = 1; i < 10; i++) {
				HoleState hole = mainPlayer.holes[i - 1];
				// Every hole.score must parse as an integer, or parseInt throws and the card is
				// not built. For example, pars 4,4,3,5,4,4,3,5,4 give outPar 36.
				outPar += Integer.parseInt(hole.score);
				section.items.add(new TableCell(
						HoleType.right2, hole.score));
			}

			// out
			{
				// The out, in and total cells of this row are the sums of the holes' pars.
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(outPar));
				section.items.add(item);
			}
			// hole 10-18
			for (int i = 11; i < 20; i++) {
				HoleState hole = mainPlayer.holes[i - 2];
				inPar += Integer.parseInt(hole.score);
				section.items.add(new TableCell(
						HoleType.right2, hole.score));
			}
			// in
			{
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(inPar));
				section.items.add(item);
			}
			{
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(outPar + inPar));
				section.items.add(item);
			}
			break;
		}
		case 3: {
			// The main player's row is built exactly like each other player's row, through
			// fillStrokesSection.
			fillStrokesSection(mainPlayer, section);
			break;
		}

		case 4: {
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			// hole1-9
			for (int i = 1; i < 10; i++) {
				HoleState hole = mainPlayer.holes[i - 1];
				// Blank or missing distance values become empty cells through nullIfEmpty.
				section.items.add(new TableCell(
						HoleType.right2, nullIfEmpty(hole.distance)));
			}
			// out
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			// hole 10-18
			for (int i = 11; i < 20; i++) {
				HoleState hole = mainPlayer.holes[i - 2];
				section.items.add(new TableCell(
						HoleType.right2, nullIfEmpty(hole.distance)));
			}
			// in
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			break;
		}

		case 5: {

			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			// hole1-9
			for (int i = 1; i < 10; i++) {
				HoleState hole = mainPlayer.holes[i - 1];
				System.out.println("fairway::::"+hole.lie);
				// toFairwayType calls equals on lie, so a null lie here throws.
				HoleType ic = toFairwayType(hole.lie);
				section.items.add(new TableCell(ic, null));
			}
			// out
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			// hole 10-18
			for (int i = 11; i < 20; i++) {
				HoleState hole = mainPlayer.holes[i - 2];
				HoleType ic = toFairwayType(hole.lie);
				section.items.add(new TableCell(ic, null));
			}
			// in
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			break;
		}

		case 6: {

			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			// hole1-9
			for (int i = 1; i < 10; i++) {
				HoleState hole = mainPlayer.holes[i - 1];
				section.items.add(new TableCell(
						HoleType.right2, nullIfEmpty(hole.temperature)));
			}
			// out
			{
				// The putt totals come from ScoreCalculator on the player data, not from adding up
				// the cell texts shown above.
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(ScoreCalculator.frontNinePutts(mainPlayer)));
				section.items.add(item);
			}

			// hole 10-18
			for (int i = 11; i < 20; i++) {
				HoleState hole = mainPlayer.holes[i - 2];
				section.items.add(new TableCell(
						HoleType.right2, nullIfEmpty(hole.temperature)));
			}
			// in
			{
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(ScoreCalculator.backNinePutts(mainPlayer)));
				section.items.add(item);
			}
			{
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(ScoreCalculator.totalPutts(mainPlayer)));
				section.items.add(item);
			}
			break;
		}

		case 7: {
			// The size checks keep a game with fewer players from reading past the end of
			// playerIds; since rowLabels holds one row per id, these cases only run when the
			// player exists.
			if (record.playerIds.size() > 0) {
				String playerId = (String) record.playerIds.get(0);
				// A missing playerData entry gives a null player, and fillStrokesSection then
				// leaves the section empty.
				PlayerData player = (PlayerData) record.playerData.get(playerId);
				fillStrokesSection(player, section);
			}
			break;
		}

		case 8: {
			if (record.playerIds.size() > 1) {
				String playerId = (String) record.playerIds.get(1);
				PlayerData player = (PlayerData) record.playerData.get(playerId);
				fillStrokesSection(player, section);
			}

			break;
		}

		case 9: {
			if (record.playerIds.size() > 2) {
				String playerId = (String) record.playerIds.get(2);
				PlayerData player = (PlayerData) record.playerData.get(playerId);
				fillStrokesSection(player, section);
			}

			break;
		}
		}
	}

	private static void fillStrokesSection(PlayerData player,
			ScoreCardSection section) {
		// A null player adds no cells at all, not even blank ones.
		if (player != null) {
			{
				TableCell item = new TableCell(
						HoleType.right2, null);
				section.items.add(item);
			}
			// hole1-9
			for (int i = 1; i < 10; i++) {
				HoleState hole = player.holes[i - 1];
				String green = hole.green;
				System.out.println("lever::::"+green);
				// The icon comes from the hole's green label and the cell text from hole.wind;
				// green must be non-null.
				HoleType ic = toParScoreType(green);
				section.items
						.add(new TableCell(ic, nullIfEmpty(hole.wind)));
			}
			// out
			{
				// Out, in and total cells take their values from ScoreCalculator on the same
				// player.
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(ScoreCalculator.frontNineStrokes(player)));
				section.items.add(item);
			}

			// hole 10-18
			for (int i = 11; i < 20; i++) {
				HoleState hole = player.holes[i - 2];
				HoleType ic = toParScoreType(hole.green);
				section.items
						.add(new TableCell(ic, nullIfEmpty(hole.wind)));
			}
			// in
			{
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(ScoreCalculator.backNineStrokes(player)));
				section.items.add(item);
			}
			{
				TableCell item = new TableCell(
						HoleType.right2, String.valueOf(ScoreCalculator.totalStrokes(player)));
				section.items.add(item);
			}
		}
	}

	/**
	 * The loop index is shared: TEE_NAMES[i] names the tee whose value sits in shotDetails[i].
	 * The values "-1" and "-2" are skipped. When the tee is unknown or its value is skipped,
	 * EMPTY_TEXT is returned, and nullIfEmpty turns that into an empty cell.
	 */
	private static String findTeeDistance(String teeName, HoleScore hole) {
		String result = AppConstants.EMPTY_TEXT;
		for (int i = 0; i < AppConstants.TEE_NAMES.length; i++) {
			if (AppConstants.TEE_NAMES[i].equals(teeName)
					&& !hole.shotDetails[i].equals("-1")
					&& !hole.shotDetails[i].equals("-2")) {
				result = hole.shotDetails[i];
				break;
			}
		}
		return result;
	}

	/**
	 * lie must not be null. It is compared with the trimmed labels at indexes 1-9;
	 * FAIRWAY_OPTIONS[0] and anything unmatched give a plain right2 cell.
	 */
	private static HoleType toFairwayType(String lie) {
		HoleType type;
		// Checks run in the order 1, 5, 3, 2, 4, 6, 7, 8, 9, so if two labels trimmed to the same
		// text, the earlier check wins.
		if (lie.equals(AppConstants.FAIRWAY_OPTIONS[1].trim())) {

			type =  HoleType.fairway_Long;
		} else if (lie.equals(AppConstants.FAIRWAY_OPTIONS[5].trim())) {
			type =  HoleType.fairway_Short;
		} else if (lie.equals(AppConstants.FAIRWAY_OPTIONS[3].trim())) {
			type =  HoleType.fairway_Hit;
		} else if (lie.equals(AppConstants.FAIRWAY_OPTIONS[2].trim())) {
			type =  HoleType.fairway_Left;
		} else if (lie.equals(AppConstants.FAIRWAY_OPTIONS[4].trim())) {
			type =  HoleType.fairway_Right;
		} else if (lie.equals(AppConstants.FAIRWAY_OPTIONS[6].trim())) {
			type =  HoleType.fairway_sand;
		} else if (lie.equals(AppConstants.FAIRWAY_OPTIONS[7].trim())) {
			type =  HoleType.fairway_water;

		} else if (lie.equals(AppConstants.FAIRWAY_OPTIONS[8].trim())) {

			type =  HoleType.fairway_ob;
		} else if (lie.equals(AppConstants.FAIRWAY_OPTIONS[9].trim())) {

			type =  HoleType.fairway_wood;
		} else {

			type =  HoleType.right2;
		}
		return type;
	}

	/**
	 * Only LEVEL_NAMES 1-5 map to an icon. Any other value, including index 0, gives a plain
	 * right2 cell. par must not be null.
	 */
	private static HoleType toParScoreType(String par) {
		System.out.println(par);
		HoleType type;
		// Checks run in the order 3, 4, 5, 1, 2; the first label that matches decides the icon.
		if (par.equals(AppConstants.LEVEL_NAMES[3].trim())) {
			type =  HoleType.parScoreCard_eagle;
		} else if (par.equals(AppConstants.LEVEL_NAMES[4].trim())) {
			type =  HoleType.parScoreCard_Birdie;
		} else if (par.equals(AppConstants.LEVEL_NAMES[5].trim())) {
			type =  HoleType.parScoreCard_par;
		} else if (par.equals(AppConstants.LEVEL_NAMES[1].trim())) {
			type =  HoleType.parScoreCard_holeinone;
		} else if (par.equals(AppConstants.LEVEL_NAMES[2].trim())) {
			type =  HoleType.parScoreCard_Albatross;
		} else {
			type =  HoleType.right2;
		}
		return type;
	}

	/**
	 * Both null and EMPTY_TEXT become null, so blank cells are stored the same way whichever form
	 * the data uses.
	 */
	private static String nullIfEmpty(String s) {
		return s == null || s.equals(AppConstants.EMPTY_TEXT) ? null : s;
	}

	

	/**
	 * Returns the handler built in onCreate, which is null until then.
	 */
	public final Handler getHandler() {
		return handler;
	}


	/**
	 * Flips visibility and sets animated for every label from index 4 on, in both the left and the
	 * right group. Rows 0-3 never change. For example, with one player, the first call hides rows
	 * 4-6 and shows row 7, and a second call restores them. It only changes flags, and it needs
	 * tableGroup and rowLabels from setupTables, which runs only when a session was found.
	 */
	public final void toggleRows() {
		for (int i = 0; i < tableGroup.groups.size(); i++) {
			for (int j = 4; j < rowLabels.size(); j++) {
				// Each group must hold a section for every label from index 4 on. The left group
				// starts at index 2 and the right at 0, so both do.
				boolean visible = ((ScoreCardSection) ((ScoreCardSections) tableGroup.groups.get(i)).sections.get(rowLabels.get(j))).visible;
				((ScoreCardSection) ((ScoreCardSections) tableGroup.groups.get(i)).sections.get(rowLabels.get(j))).visible = !visible;
				((ScoreCardSection) ((ScoreCardSections) tableGroup.groups.get(i)).sections.get(rowLabels.get(j))).animated = true;
			}
		}
	}
	  @Override
	  public void onPause() {
	        super.onPause();
	        // Reports the pause to the Umeng analytics agent after the base class has handled it.
	        com.umeng.analytics.MobclickAgent.onPause(this);
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        // Reports the resume to the analytics agent, paired with the call in onPause.
	        com.umeng.analytics.MobclickAgent.onResume(this);
	    }
}
