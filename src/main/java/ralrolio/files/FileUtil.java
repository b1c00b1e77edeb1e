/*
 * Creates and deletes paths with java.io.File, ignoring its boolean results.
 */
package ralrolio.files;

import java.io.File;

public final class FileUtil
{
	public static void createDir(String path)
	{
		new File(path).mkdirs();
	}
	
	public static void deleteFile(String path)
	{
		new File(path).delete();
	}
	
	/** Deletes the folder with everything in it */
	public static void deleteDirectory(String path)
	{
		// Children are deleted first since File.delete removes only empty folders; listFiles gives
		// null for a plain file or a missing path.
		File[] files = new File(path).listFiles();
		if (files != null)
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
					deleteDirectory(files[i].getPath());
				else
					files[i].delete();
			}
		new File(path).delete();
	}
}
