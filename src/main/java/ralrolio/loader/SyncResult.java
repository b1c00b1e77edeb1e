package ralrolio.loader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * recovery.xml read by GolfXmlParser.parseSyncResult: the app versions in order, and the tasks of
 * each version keyed by its key.
 */
public final class SyncResult {
	public RangeEntry[] entries;
	public HashMap tasksByKey = new HashMap();

	public final void setApps(ArrayList apps) {
		entries = (RangeEntry[]) apps.toArray(new RangeEntry[apps.size()]);
	}

	public final void setBackups(ArrayList backups) {
		for (int i = 0; i < backups.size(); i++) {
			BackupInfo backup = (BackupInfo) backups.get(i);
			tasksByKey.put(backup.versionId, backup.tasks);
		}
	}
}
