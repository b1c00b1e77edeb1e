/*
 * Runs BackupTasks one at a time: start resets the position and runs the first task, and each
 * result sent to onResult either advances to the next task or ends the chain. A false result
 * reports onComplete(true) at once, while passing the last task reports onComplete(false).
 * StepThread.run is called directly, so the first task runs on the caller's thread.
 */
package ralrolio.loader;

import android.content.Context;

public final class StatementChain implements ResultSink {
	private Context context; // 上下文

	private Completion callback; // 回调

	private BackupTask[] statements; // 任务列表

	private int position; // 当前位置

	private boolean success; // 是否继续执行

	private StatementExecutor executor; // 语句执行

	public StatementChain(Context context) {
		this.context = context;
	}

	final void runCurrent() {
		this.executor.execute(this.statements[this.position]);
	}

	@Override
	public final void onResult(boolean success) {
		this.success = success;
		if (!this.success) {
			this.callback.onComplete(true);
		} else {
			this.position += 1;

			if (this.position < this.statements.length) {
				if (this.success) {
					this.runCurrent();
				}
			} else {
				this.callback.onComplete(false);
			}
		}
	}

	public final void start(BackupTask[] statements, Completion callback) {
		this.statements = statements;
		this.callback = callback;
		this.position = 0;
		this.executor = new StatementExecutor();
		this.executor.init(this, this.context);
		new StepThread(this).run();
	}
}
