package ralrolio.UI.tool;

import android.os.Environment;
import android.widget.RelativeLayout;

import ralrolio.view.R;

/**
 * Values shared by the screens and the data layer.
 */
public final class AppConstants {
	/** This app's version: R.string.app_version and the bundled database's sys_version */
	public static String version = "1.0";
	/** The version in use; Login reads it from the database at start */
	public static String appVersion = version;
	/** First-run flag RegisterHandler stores: "1", a known user */
	public static String GUIDE_VERSION = "1";
	/** Client type in the names of uploaded files, as GolfApi.clientType */
	public static String appTag = "1";

	/**
	 * An empty hole value. Not "", since the per-hole columns are 18 values joined with "," and
	 * split again.
	 */
	public static String EMPTY_TEXT = "-";

	/** The rounds' media on the SD card, one folder per game id */
	public static String storageDir = Environment.getExternalStorageDirectory().getPath() + "/golf";

	/** The tees, in the order of a hole's shotDetails */
	public static String[] TEE_NAMES = {"金", "黑", "蓝", "白", "红"};
	public static int[] TEE_ICONS = {R.drawable.teegold, R.drawable.teeblack, R.drawable.teeblue, R.drawable.teewhite,
		R.drawable.teered};
	public static int[] LEVEL_BACKGROUNDS = {R.drawable.layers_tee_gold, R.drawable.layers_tee_black,
		R.drawable.layers_tee_blue, R.drawable.layers_tee_white, R.drawable.layers_tee_red};

	/** Where the tee shot lies: 1, 3 and 5 are on the fairway, 0 is no value */
	public static String[] FAIRWAY_OPTIONS = {EMPTY_TEXT, "远", "左", "命中", "右", "短", "沙坑", "水障碍", "出界", "树林"};
	/** Penalty strokes */
	public static String[] FREE_THROW_OPTIONS = {"0", "1", "2", "3", "4"};

	/**
	 * A hole's strokes against its par: 1 hole in one, 2 albatross, 3 eagle, 4 birdie, 5 par, then
	 * over par.
	 */
	public static String[] LEVEL_NAMES = {EMPTY_TEXT, "一杆进洞", "信天翁", "老鹰", "小鸟", "标准杆", "柏忌", "双柏忌", "三柏忌"};
	/** Where the level icon sits, measured once by Golf_score */
	public static RelativeLayout.LayoutParams LEVEL_ICON_PARAMS = null;
	/** Row i: the putts to choose from for i strokes */
	public static String[][] POLE_MENU_LAYOUT = new String[16][];
	static {
		for (int i = 0; i < POLE_MENU_LAYOUT.length; i++) {
			POLE_MENU_LAYOUT[i] = new String[Math.max(i, 1)];
			for (int k = 0; k < POLE_MENU_LAYOUT[i].length; k++)
				POLE_MENU_LAYOUT[i][k] = String.valueOf(k);
		}
	}

	/** The clubs of a bag by group (BagCheckListener keeps 1号木杆 and Putter(P) in); "bag" holds their codes */
	public static String[] groupTitles = {"木杆", "铁木杆", "铁杆", "挖起杆", "推杆"};
	public static String[][] bagGroups = {{"1号木杆", "3号木杆", "5号木杆", "7号木杆"}, {"3号铁木", "4号铁木", "5号铁木"},
		{"3号铁", "4号铁", "5号铁", "6号铁", "7号铁", "8号铁", "9号铁", "10号铁"}, {"沙坑杆", "挖起杆"}, {"Putter(P)"}};
	public static String[][] bagCodes = {{"1W", "3W", "5W", "7W"}, {"3H", "4H", "5H"},
		{"3i", "4i", "5i", "6i", "7i", "8i", "9i", "10i"}, {"SW", "AW"}, {"P"}};

	/** Holes 1 to 18: played, and not yet */
	public static int[] HOLE_DONE_ICONS = {
		R.drawable.scorecardcompletebg_01, R.drawable.scorecardcompletebg_02, R.drawable.scorecardcompletebg_03,
		R.drawable.scorecardcompletebg_04, R.drawable.scorecardcompletebg_05, R.drawable.scorecardcompletebg_06,
		R.drawable.scorecardcompletebg_07, R.drawable.scorecardcompletebg_08, R.drawable.scorecardcompletebg_09,
		R.drawable.scorecardcompletebg_10, R.drawable.scorecardcompletebg_11, R.drawable.scorecardcompletebg_12,
		R.drawable.scorecardcompletebg_13, R.drawable.scorecardcompletebg_14, R.drawable.scorecardcompletebg_15,
		R.drawable.scorecardcompletebg_16, R.drawable.scorecardcompletebg_17, R.drawable.scorecardcompletebg_18};
	public static int[] HOLE_TODO_ICONS = {
		R.drawable.scorecardcompletebg_01_nomark, R.drawable.scorecardcompletebg_02_nomark,
		R.drawable.scorecardcompletebg_03_nomark, R.drawable.scorecardcompletebg_04_nomark,
		R.drawable.scorecardcompletebg_05_nomark, R.drawable.scorecardcompletebg_06_nomark,
		R.drawable.scorecardcompletebg_07_nomark, R.drawable.scorecardcompletebg_08_nomark,
		R.drawable.scorecardcompletebg_09_nomark, R.drawable.scorecardcompletebg_10_nomark,
		R.drawable.scorecardcompletebg_11_nomark, R.drawable.scorecardcompletebg_12_nomark,
		R.drawable.scorecardcompletebg_13_nomark, R.drawable.scorecardcompletebg_14_nomark,
		R.drawable.scorecardcompletebg_15_nomark, R.drawable.scorecardcompletebg_16_nomark,
		R.drawable.scorecardcompletebg_17_nomark, R.drawable.scorecardcompletebg_18_nomark};
}
