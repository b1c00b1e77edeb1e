package ralrolio.loader;

import java.util.ArrayList;

/**
 * The tasks that bring the database to the app version versionId.
 */
public final class BackupInfo {
	public String versionId;
	public BackupTask[] tasks;

	public final void setTasks(ArrayList tasks) {
		this.tasks = (BackupTask[]) tasks.toArray(new BackupTask[tasks.size()]);
	}
}
