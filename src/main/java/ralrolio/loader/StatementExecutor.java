/*
 * Performs a single BackupTask against the database and tells its ResultSink whether the chain
 * should go on. Type "stmt" runs the task's SQL list, "file" first reads and parses SQL from the
 * named asset, and "relace" swaps in a database copied from an asset and then stops the chain. A
 * null task, a null type or an unknown type is skipped with a signal to continue.
 */
package ralrolio.loader;

import android.content.Context;

import ralrolio.database.GolfDatabase;
import ralrolio.golf.AssetReader;
import ralrolio.golf.GolfSync;

public final class StatementExecutor {
	private ResultSink sink;

	private Context context;

	private static String KEY_STMT = "stmt";

	private static String KEY_FILE = "file";

	private static String KEY_REPLACE = "relace";

	private void notifyDone(boolean success) {
		this.sink.onResult(success);
	}

	private static void executeSql(BackupTask statement) {
		String[] sql = statement.sqls;
		if (sql != null) {
			GolfDatabase.execStatements(sql);
		}
	}

	public final void init(ResultSink sink, Context app) {
		this.sink = sink;
		this.context = app;
	}

	/**
	 * 执行单条任务
	 * 
	 * @param statement 任务信息
	 */
	public final void execute(BackupTask statement) {
		try {
			if ((statement != null) && (statement.type != null)) {
				if (statement.type.equals(KEY_STMT)) {
					executeSql(statement);
					notifyDone(true);
				} else if (statement.type.equals(KEY_FILE)) {
					AssetReader fu = new AssetReader(this.context);
					String sql = fu.readAsset(statement.filePath);
					statement.sqls = GolfSync.parseSqlList(sql);
					executeSql(statement);
					notifyDone(true);
				} else if (statement.type.equals(KEY_REPLACE)) {
					GolfDatabase.deleteDatabase(statement.replaceFor, this.context);
					GolfDatabase.copyDatabase(statement.filePath, this.context);
					notifyDone(false);
				} else {
					notifyDone(true);
				}
			} else {
				notifyDone(true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure deletes and recopies Golf.db, then reports false so that the chain ends.
			GolfDatabase.deleteDatabase("Golf.db", this.context);
			GolfDatabase.copyDatabase("Golf.db", this.context);
			notifyDone(false);
		}
	}
}
