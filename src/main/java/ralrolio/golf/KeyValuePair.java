package ralrolio.golf;

/**
 * 这是一个键值对的数据类型。
 */
public final class KeyValuePair {

					
	/** 键名 */
	public String first;
	/** 键值 */
	public String second;

}
