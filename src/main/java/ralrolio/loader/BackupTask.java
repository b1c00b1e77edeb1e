package ralrolio.loader;

import java.util.ArrayList;

/**
 * One task of a backup: "stmt" runs sqls, "file" runs the statements of the asset filePath,
 * "relace" deletes the database replaceFor and copies filePath in its place.
 */
public final class BackupTask {
	public String taskId;
	public String type;
	public String delete;
	public String replaceFor;
	public String filePath;
	public String[] sqls;

	public final void setSqls(ArrayList<String> sqls) {
		this.sqls = sqls.toArray(new String[sqls.size()]);
	}
}
