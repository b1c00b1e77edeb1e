/*
 * Loads a packaged asset into memory and decodes it as UTF-8, using the Context given at
 * construction; readAsset rethrows any read failure unchanged.
 */
package ralrolio.golf;

import android.content.Context;

import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public final class AssetReader {

	Context context;

	public AssetReader(Context ctx) {
		context = ctx;
	}

	public final String readAsset(String assetPath) {

		try {

			InputStream in = context.getAssets().open(assetPath);

			ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
			byte[] chunk = new byte[1024];

			// Reads up to 1024 bytes per pass and appends only the count actually read; a read of
			// -1 marks the end.
			for (int bytesRead = in.read(chunk); bytesRead != -1; bytesRead = in
					.read(chunk)) {
				buffer.append(chunk, 0, bytesRead);
			}

			in.close();

			return EncodingUtils.getString(buffer.toByteArray(), "utf-8");

		} catch (Throwable t) {
			// pass the failure on unchanged, without declaring it
			throw AssetReader.<RuntimeException>sneakyThrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

}
