package ralrolio.loader;

/**
 * 执行结果接口
 */
public interface ResultSink {
	/**
	 * 执行结果
	 * 
	 * @param success 是否继续执行
	 */
	public void onResult(boolean success);
}
