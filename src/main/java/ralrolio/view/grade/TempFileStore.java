/*
 * Static helpers that store one object in a fixed file with Java object serialization and read it
 * back. The object, and everything it references, must be Serializable. readTempObject returns
 * null when the file is missing or reading or deserializing fails in any way; writeTempObject only
 * prints its errors, and deleteTempFile and tempFileExists work on the same path.
 */
package ralrolio.view.grade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class TempFileStore {
	/**
	 * In the app's files directory; GolfApp takes it from the Context where the host keeps them.
	 */
	public static String tempFilePath = "/data/data/ralrolio.view/files/temp.out";
	/**
	 * While false, writeTempObject returns without touching the file.
	 */
	public static boolean writeEnabled = true;
	public static Object readTempObject(){
		Object obj=null;
		try {
			File file = new File(tempFilePath);
			try (FileInputStream fis = new FileInputStream(file)) {
				ObjectInputStream os = new ObjectInputStream(fis);
				obj = os.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
			obj=null;
		}
		return obj;
	}
	public static void writeTempObject(Object obj){
		if(writeEnabled){
			try {
				File file = new File(tempFilePath);
				try (FileOutputStream fos  = new FileOutputStream(file)) {
					ObjectOutputStream os = new ObjectOutputStream(fos);
					os.writeObject(obj);
					os.flush();
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void deleteTempFile() {
		new File(tempFilePath).delete();
	}
	public static boolean tempFileExists(){
		return new File(tempFilePath).exists();
	}
}
