package ralrolio.loader;

/**
 * failed is true when the chain stopped early or loading threw.
 */
public interface LoadListener {
	/**
	 * 加载完毕回调
	 * 
	 * @param failed 是否失败
	 */
	public void onLoaded(boolean failed);
}
