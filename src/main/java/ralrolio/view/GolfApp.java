/*
 * Runs once per process before any screen starts: sets up push messaging and the temp file and
 * database paths that other classes read.
 */
package ralrolio.view;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import ralrolio.database.GolfDatabase;
import ralrolio.view.grade.TempFileStore;

public class GolfApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		JPushInterface.init(this);
		TempFileStore.tempFilePath = getFilesDir() + "/temp.out";
		GolfDatabase.dbPath = getDatabasePath("Golf.db").getPath();
	}
}
