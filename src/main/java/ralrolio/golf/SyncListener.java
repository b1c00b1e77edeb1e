package ralrolio.golf;

/**
 * Called by GolfSync.applyUpdate once per update item. appType is the record's name or null, and
 * resultCount is the item total for the batch.
 */
public interface SyncListener {
	void onItemApplied(String appType, int resultCount);
}
