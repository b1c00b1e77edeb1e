/*
 * Checks how DataLoader upgrades the on-phone database from an older app version to "1.0". A known
 * old version replays its upgrade steps and reports false. An unrecognised one replaces the
 * database with the bundled copy and reports true.
 */
package ralrolio.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralrolio.database.GolfDatabase;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

	private Boolean failed;

	private Boolean load(String oldVersion) {
		// Reset first, so a listener that was never called leaves null and the assertion fails,
		// rather than seeing an earlier test's result.
		failed = null;
		new DataLoader(RuntimeEnvironment.getApplication(), oldVersion, "1.0").load("recovery.xml", new LoadListener() {
			public void onLoaded(boolean f) {
				failed = f;
			}
		});
		return failed;
	}

	private static int scoreColumns() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(GolfDatabase.dbPath, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select * from score", null);
		int count = cursor.getColumnCount();
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void versionChangeRunsTheTasksOfTheNewVersion() {
		Context context = RuntimeEnvironment.getApplication();
		GolfDatabase.copyDatabase("Golf.db", context);
		int columns = scoreColumns();
		// Dropping these three columns mimics an older schema; the 0.9 upgrade must add them back
		// for the column count to match the bundled database again.
		GolfDatabase.execStatements(new String[] {"ALTER TABLE score DROP COLUMN mark", "ALTER TABLE score DROP COLUMN video",
				"ALTER TABLE score DROP COLUMN videotime"});

		assertEquals(Boolean.FALSE, load("0.9"));
		assertEquals(columns, scoreColumns());
	}

	@Test
	public void unknownOldVersionCopiesTheBundledDatabaseAgain() {
		GolfDatabase.copyDatabase("Golf.db", RuntimeEnvironment.getApplication());
		GolfDatabase.execStatements(new String[] {"INSERT INTO club (clubid) VALUES ('9')"});

		assertEquals(Boolean.TRUE, load("0.5"));
		// The club inserted above can be gone only because the whole database was copied over
		// again.
		assertNull(GolfDatabase.loadClubsWhere(null, "clubid = '9'", "-1"));
	}
}
