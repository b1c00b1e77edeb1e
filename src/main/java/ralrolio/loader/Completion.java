package ralrolio.loader;

/**
 * 执行完毕回调接口
 */
public interface Completion {

	/**
	 * 回调
	 * 
	 * @param failed 是否提前结束
	 */
	void onComplete(boolean failed);

}
