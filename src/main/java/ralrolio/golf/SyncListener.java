package ralrolio.golf;

/**
 * Called by GolfSync.applyUpdate once per update item. itemName is the record's name or null, and
 * itemCount is the item total for the batch.
 */
public interface SyncListener {
	void onItemApplied(String itemName, int itemCount);
}
