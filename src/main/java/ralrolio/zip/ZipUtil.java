/*
 * Packs a file or a directory tree into a new zip archive, naming each entry by its path below the
 * root. compress picks the root and opens the output, zipDirectory recurses through folders,
 * zipFile copies file bytes, and getRelativePath turns absolute paths into entry names.
 */
package ralrolio.zip;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/*
 * 功		能：		zip压缩
 */
public final class ZipUtil {
	public static String TAG = "zip";
	/*
	 * 功能描述	：计算文件路径的描述值(去掉根目录的路径,例如根目录为E:\Android\classes\pic\123...\456.png,返回123...\456.png	)
	 */
	private static String getRelativePath(String filePath, File f)
	{
		// 假如传入的路径参数没有标识符，手工添加标识符
		if (!filePath.endsWith(File.separator))
		{
			filePath = filePath + File.separator;
		}
		String dirPath = f.getAbsolutePath();
		if (f.isDirectory())
		{
			// Directories get a trailing slash so an empty folder's entry, such as "a/empty/", is
			// stored as a directory.
			dirPath = dirPath + "/";
		}
		int index = dirPath.indexOf(filePath);
		return dirPath.substring(index + filePath.length());
	}

		
	 private static void zipDirectory(String rootFilePath, File f, ZipOutputStream zipOutputSteam)
	 {
	  if (f.isDirectory())
	  {
	   File[] fileArr = f.listFiles();
	   // 如果遇到空文件夹，则直接把空文件夹添加到压缩包
	   if (fileArr.length == 0)
	   {
	    String relativePath = getRelativePath(rootFilePath, f);
	    ZipEntry zipEntry = new ZipEntry(relativePath);
	    try
	    {
	     zipOutputSteam.putNextEntry(zipEntry);
	     zipOutputSteam.closeEntry();
	    }
	    catch (IOException e)
	    {
	     e.printStackTrace();
	    }
	   }
	   // 依次将文件夹中的文件打包
	   for (int i = 0; i < fileArr.length; i++)
	   {
	    // A file whose path ends in "zip" falls to the else branch, where zipDirectory does
	    // nothing for a non-directory, so such files, including an output archive inside the tree,
	    // are left out.
	    if (fileArr[i].isFile() && !fileArr[i].getAbsolutePath().endsWith("zip"))
	    {
	     zipFile(rootFilePath, fileArr[i], zipOutputSteam);
	    }
	    else
	    {
	     zipDirectory(rootFilePath, fileArr[i], zipOutputSteam);
	    }
	   }
	  }
	 }
		
	 /*
	  * 功能描述：压缩函数
	  */
	 public static void compress(String filePath, String zipPath)
			 throws IOException
	 {
	  if (filePath == null)
	  {
	   Log.i(TAG, "压缩失败，根目录不存在：" + filePath);
	  }
	  else
	  {
	   File rootFile = new File(filePath);
	   if (rootFile.exists())
	   {
	    String rootFilePath = rootFile.getAbsolutePath();
	    File zipFile = new File(zipPath);
	    // An existing zipPath is left untouched and nothing is written or logged; a missing source
	    // also returns quietly.
	    if (!zipFile.exists())
	    {
	     ZipOutputStream zipOutputSteam = new ZipOutputStream(
	       new FileOutputStream(zipFile));
	     if (rootFile.isFile())
	     {
	      // For a single file the root is its parent folder, so compressing /data/x.txt gives one
	      // entry named x.txt.
	      zipFile(rootFile.getAbsoluteFile().getParent(), rootFile, zipOutputSteam);
	     }
	     else
	     {
	      zipDirectory(rootFilePath, rootFile, zipOutputSteam);
	     }
	     zipOutputSteam.close();
	     Log.i(TAG, "压缩文件成功，目标文件名" + zipPath);
	    }
	   }
	  }
	 }

	/**
	* 功能描述：把文件加入到ZIP文件中
	*/

	private static void zipFile(String rootFilePath, File f, ZipOutputStream zout)
	{
	 byte[] buffer = new byte[4096];
	 try
	 {
	  if (f.isFile())
	  {
	   try (FileInputStream in = new FileInputStream(f)) {
	   String relativePath = getRelativePath(rootFilePath, f);
	   zout.putNextEntry(new ZipEntry(relativePath));
	   int len;
	   while ((len = in.read(buffer)) != -1)
	   {
	    zout.write(buffer, 0, len);
	   }
	   zout.closeEntry();
	   }
	   Log.i(TAG, "添加文件" + f.getAbsolutePath() + "到ZIP文件中！");
	  }
	 }
	 catch (IOException e)
	 {
	  // A failure on one file is printed and skipped, so compress keeps adding the rest.
	  e.printStackTrace();
	 }
	}
	
}
