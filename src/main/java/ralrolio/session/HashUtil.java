package ralrolio.session;

public final class HashUtil
{
	/** String hash code in the upper 32 bits, combined with a mixed FNV-1a hash */
	public static long hash64(String str)
	{
		long high = (long)str.hashCode() << 32;
		// FNV-1a 32-bit offset basis; 16777619 below is its prime.
		int hash = -2128831035;
		for (int i = 0; i < str.length(); i++)
			hash = (hash ^ str.charAt(i)) * 16777619;
		int mix1 = (hash << 13) + hash;
		int mix2 = mix1 ^ mix1 >> 7;
		int mix3 = mix2 + (mix2 << 3);
		int mix4 = mix3 ^ mix3 >> 17;
		// The int sum is masked to its 32 bits before the OR, so a negative value leaves the
		// string hash code in the upper 32 bits.
		return (mix4 + (mix4 << 5) & 0xFFFFFFFFL) | high;
	}
}
