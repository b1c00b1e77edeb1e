/*
 * Mutable holder pairing a key string with a value string.
 */
package ralrolio.database;

public final class KeyValuePair
{
	public String key;
	public String value;
}
