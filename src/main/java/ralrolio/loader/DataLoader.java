/*
 * Moves the bundled database from the old data version to the new one: load parses an XML asset
 * into range entries and a key-to-task table, picks the tasks for the span between the two
 * versions, and runs them through a StatementChain, whose result onComplete forwards to the
 * LoadListener. A setup exception recopies Golf.db and reports failure.
 */
package ralrolio.loader;

import android.content.Context;

import ralrolio.database.GolfDatabase;
import ralrolio.golf.AssetReader;
import ralrolio.golf.GolfXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class DataLoader implements Completion {
	private Context context;

	private String assetName;

	private SyncResult syncResult;

	private LoadListener listener;

	public String oldVersion;

	private String newVersion;

	public DataLoader(Context context, String oldVersion, String newVersion) {
		this.context = context;
		this.newVersion = newVersion;
		this.oldVersion = oldVersion;
	}

	/**
	 * Linear search over the parsed entries by name, returning the first match or null, and
	 * leaving the last entry examined in current.
	 */
	private RangeEntry findRange(String name) {
		RangeEntry range = null;
		for (int i = 0; i < this.syncResult.entries.length; i++) {
			this.current = this.syncResult.entries[i];

			if (this.current.name.equals(name)) {
				range = this.current;

				break;
			}
		}

		return range;
	}

	public final void load(String assetName, LoadListener listener) {
		this.listener = listener;
		
		try {
			this.assetName = assetName;

			AssetReader fu = new AssetReader(this.context);
			String xml = fu.readAsset(this.assetName);
			this.syncResult = GolfXmlParser.parseSyncResult(xml);

			String start = this.newVersion;
			String end = this.oldVersion;
			System.out.println(start + end);

			RangeEntry up = this.findRange(start);
			RangeEntry down = this.findRange(end);

			BackupTask[] chunk = null;
			// When the new entry's index exceeds the old one's by more than one, the tasks of
			// every array position from the old index up to, but not including, the new index are
			// gathered; otherwise only the new entry's own tasks run. Old index 2 and new index 5
			// collect positions 2, 3 and 4.
			if (up.index - down.index > 1) {
				RangeEntry tmp = up;
				up = down;
				down = tmp;
				chunk = this.collectStatements(up, down);
			} else {
				chunk = (BackupTask[]) this.syncResult.tasksByKey.get(up.key);

			}
			StatementChain sc = new StatementChain(this.context);
			sc.start(chunk, this);
		} catch (Exception ex) {
			ex.printStackTrace();
			GolfDatabase.deleteDatabase("Golf.db", this.context);
			GolfDatabase.copyDatabase("Golf.db", this.context);
			onComplete(true);
		}
	}

	@Override
	public final void onComplete(boolean failed) {
		System.out.println("执行完毕");
		this.listener.onLoaded(failed);
	}

	private RangeEntry current;

	/**
	 * Concatenates the task arrays in entry order, skipping keys with no tasks, so an empty range
	 * yields an empty array.
	 */
	private BackupTask[] collectStatements(RangeEntry lo, RangeEntry hi) {
		int count = 0;
		List list = new ArrayList();
		for (int i = lo.index; i < hi.index; i += 1) {
			RangeEntry entry = this.syncResult.entries[i];
			BackupTask[] st = (BackupTask[]) this.syncResult.tasksByKey
					.get(entry.key);

			if (st != null) {
				for (int j = 0; j < st.length; j += 1) {
					list.add(st[j]);
				}
			}
		}

		BackupTask[] statements = new BackupTask[list.size()];
		for (count = 0; count < list.size(); count += 1) {
			statements[count] = (BackupTask) list.get(count);
		}
		return statements;
	}
}
