package ralrolio.ad;

/**
 * 执行接口
 */
public interface Task {
	/**
	 * 执行操作
	 */
	void execute();
}
