package ralrolio.loader;

/**
 * 执行结果接口
 */
public interface ResultSink {
	/**
	 * 执行结果
	 * 
	 * @param changed 是否继续执行
	 */
	public void onResult(boolean changed);
}
