package ralrolio.loader;

/**
 * One entry of the task table; collectStatements treats index as its position in entries.
 */
public final class RangeEntry {
	/**
	 * 任务表键
	 */
	public String key;

	/**
	 * 当前 name
	 */
	public String name;

	/**
	 * 索引
	 */
	public int index;
}
