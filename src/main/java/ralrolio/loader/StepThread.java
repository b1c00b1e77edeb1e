package ralrolio.loader;

/**
 * 执行线程
 */
final class StepThread extends Thread {
	/** 语句链 */
	final StatementChain owner;

	/**
	 * 入参构造
	 * 
	 * @param owner 语句链
	 */
	StepThread(StatementChain owner) {
		super();
		this.owner = owner;
	}

	/**
	 * StatementChain calls this directly, so it runs on the caller's thread.
	 */
	@Override
	public final void run() {
		this.owner.runCurrent();
	}
}
