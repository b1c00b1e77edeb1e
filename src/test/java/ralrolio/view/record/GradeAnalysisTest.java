/*
 * Robolectric tests for the analysis of a played round, the fairway and green statistics screen
 * and both curve screens. Rounds are played with TestSupport.play and a fairway option. Each
 * screen is then built from the intent the previous screen fired (through next), so the extras
 * flow as they do in the app. The curves helper reads the lines a CurveLineView draws, so the
 * tests can check the plotted values.
 */
package ralrolio.view.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralrolio.TestSupport.newPhone;
import static ralrolio.TestSupport.openRound;
import static ralrolio.TestSupport.play;
import static ralrolio.TestSupport.text;
import static ralrolio.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.curve.CurveLineView;
import ralrolio.UI.tool.curve.CurveSeries;
import ralrolio.session.SessionList;
import ralrolio.view.R;
import ralrolio.view.grade.Golf_GradeCard1;

/** A played round's analysis, the statistics it opens and both curve screens. */
@RunWith(RobolectricTestRunner.class)
public class GradeAnalysisTest {

	/**
	 * Clicks the button and returns the intent it started, as recorded by Robolectric, or null if
	 * nothing started; each recorded intent is returned only once.
	 */
	static Intent next(Activity screen, int button) {
		screen.findViewById(button).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The values of each curve the view draws. */
	@SuppressWarnings("unchecked")
	static int[][] curves(Activity screen, int id) throws Exception {
		// The field is private and has no getter, so it is read by reflection; if the field is
		// renamed, getDeclaredField throws NoSuchFieldException.
		Field field = CurveLineView.class.getDeclaredField("curves");
		field.setAccessible(true);
		List<CurveSeries> curves = (List<CurveSeries>) field.get(screen.findViewById(id));
		// Returns one array per drawn series, in list order.
		int[][] values = new int[curves.size()][];
		for (int i = 0; i < values.length; i++) {
			values[i] = curves.get(i).values;
		}
		return values;
	}

	@Test
	public void analysisShowsLevelsGirPuttsAndTotalOfAPlayedRound() throws Exception {
		newPhone("analyst");
		// One round over courts 101 and 102 with option [3]; birdie, par and bogey holes each
		// recur every third hole, and the curve repeats 4, 5, 6.
		play("101,102", AppConstants.FAIRWAY_OPTIONS[3]);
		Golf_GradeCard1 card = Robolectric.buildActivity(Golf_GradeCard1.class, openRound(0)).setup().get();
		Golf_Gradeanalysis analysis = Robolectric.buildActivity(Golf_Gradeanalysis.class, next(card, R.id.gradecard1_check_analysis)).setup().get();
		assertEquals(AppConstants.EMPTY_TEXT, text(analysis, R.id.eagle));
		assertEquals("1,4,7,10,13,16", text(analysis, R.id.brid));
		assertEquals("2,5,8,11,14,17", text(analysis, R.id.par));
		assertEquals("3,6,9,12,15,18", text(analysis, R.id.bogey));
		assertEquals(AppConstants.EMPTY_TEXT, text(analysis, R.id.doubleboget));
		assertEquals("66%", text(analysis, R.id.ongreenrate));
		assertEquals("2", text(analysis, R.id.averagepush));
		assertEquals("72", text(analysis, R.id.sumtotal));
		assertArrayEquals(new int[] {4, 5, 6, 4, 5, 6, 4, 5, 6, 4, 5, 6, 4, 5, 6, 4, 5, 6}, curves(analysis, R.id.line)[0]);
		assertEquals(Golf_Statistics_online.class.getName(), next(analysis, R.id.checkcurve).getComponent().getClassName());
	}

	@Test
	public void statisticsAndCurvesCoverTheLastFiveAndAllRounds() throws Exception {
		newPhone("statistician");
		// Six rounds in all: the first played with option [2], the five after it with option [3].
		// The screen first covers the last five, and the "round all" buttons widen it to six.
		play("101,102", AppConstants.FAIRWAY_OPTIONS[2]);
		for (int i = 0; i < 5; i++) {
			play("101,102", AppConstants.FAIRWAY_OPTIONS[3]);
		}
		Golf_Statistics_online stats = Robolectric.buildActivity(Golf_Statistics_online.class).setup().get();
		waitUntil(() -> !stats.dialog.isShowing());
		assertEquals(5, ((ListView) stats.findViewById(R.id.online_list)).getCount());
		assertEquals("100%", text(stats, R.id.online_fairway_text));
		assertEquals("0%", text(stats, R.id.online_left_text));
		assertEquals("66%", text(stats, R.id.ongreen_green_text));
		// 66% and 34% add up to 100, so the miss rate is the green rate subtracted from 100 rather
		// than a share truncated on its own.
		assertEquals("34%", text(stats, R.id.ongreen_miss_text));
		stats.findViewById(R.id.online_roundall).performClick();
		stats.findViewById(R.id.ongreen_roundall).performClick();
		assertEquals(6, ((ListView) stats.findViewById(R.id.online_list)).getCount());
		// Percentages are truncated: 5 of 6 rounds gives 83% and 1 of 6 gives 16%.
		assertEquals("83%", text(stats, R.id.online_fairway_text));
		assertEquals("16%", text(stats, R.id.online_left_text));
		assertEquals(6, ((ListView) stats.findViewById(R.id.ongreen_list)).getCount());
		assertEquals("66%", text(stats, R.id.ongreen_green_text));

		Golf_Curves_Onlinerate fairway = Robolectric.buildActivity(Golf_Curves_Onlinerate.class, next(stats, R.id.online_curve)).setup().get();
		assertArrayEquals(new int[] {100, 100, 100, 100, 100}, curves(fairway, R.id.lines_online)[0]);
		fairway.findViewById(R.id.buttons_online_round50).performClick();
		// The round played first, the one with option [2], is the last point: 0 in the first
		// series and 100 in the third.
		assertArrayEquals(new int[] {100, 100, 100, 100, 100, 0}, curves(fairway, R.id.lines_online)[0]);
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 100}, curves(fairway, R.id.lines_online)[2]);
		fairway.findViewById(R.id.close).performClick();
		assertEquals(true, fairway.isFinishing());
		// shown whole in landscape; a second visit starts at 5 rounds and 50 shows them all
		fairway = Robolectric.buildActivity(Golf_Curves_Onlinerate.class, next(stats, R.id.online_curve)).setup().get();
		// The orientation is read from the activity's manifest entry.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fairway.getPackageManager().getActivityInfo(fairway.getComponentName(), 0).screenOrientation);
		assertEquals(5, curves(fairway, R.id.lines_online)[0].length);
		fairway.findViewById(R.id.buttons_online_round50).performClick();
		assertEquals(6, curves(fairway, R.id.lines_online)[0].length);

		Golf_Curves_Ongreenrate green = Robolectric.buildActivity(Golf_Curves_Ongreenrate.class, next(stats, R.id.ongreen_curve)).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, green.getPackageManager().getActivityInfo(green.getComponentName(), 0).screenOrientation);
		assertArrayEquals(new int[] {66, 66, 66, 66, 66}, curves(green, R.id.lines_ongreen)[0]);
		green.findViewById(R.id.buttons_ongreen_round50).performClick();
		assertArrayEquals(new int[] {34, 34, 34, 34, 34, 34}, curves(green, R.id.lines_ongreen)[1]);
		green = Robolectric.buildActivity(Golf_Curves_Ongreenrate.class, next(stats, R.id.ongreen_curve)).setup().get();
		green.findViewById(R.id.buttons_ongreen_round50).performClick();
		assertEquals(6, curves(green, R.id.lines_ongreen)[1].length);
	}

	@Test
	public void anAnalysisOfTheListWithoutItsRoundsOpensEmpty() throws Exception {
		newPhone("analyst");
		// The list holds no rounds; opening the analysis with list extras and index 0 gives an
		// empty total rather than a failure.
		SessionList.getInstance().sessions = null;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Golf_Gradeanalysis.class)
				.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, true).putExtra(Golf_GradeCard1.EXTRA_INDEX, 0);
		Golf_Gradeanalysis analysis = Robolectric.buildActivity(Golf_Gradeanalysis.class, intent).setup().get();
		assertEquals("", text(analysis, R.id.sumtotal));
		analysis.findViewById(R.id.analysis_back).performClick();
		assertTrue(analysis.isFinishing());
	}
}
