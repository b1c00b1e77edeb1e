/*
 * Tests packing of round media into zip archives: GameSession.zipRecordFiles packs a round's
 * folder under AppConstants.storageDir, and ZipUtil.compress packs a single file. Each test writes
 * files, packs them and reopens the archive with ZipFile to check entry names and sizes.
 */
package ralrolio.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ralrolio.TestSupport.signIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.GameData;
import ralrolio.session.GameSession;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

	@Test
	public void roundMediaFolderIsPackedForUpload() throws Exception {
		// The expected archive name below joins the signed-in name "amy" with the round's gameId.
		signIn("amy");
		GameData round = new GameData();
		round.gameId = "zip9";
		File folder = new File(AppConstants.storageDir, "zip9");
		new File(folder, "notes").mkdirs();
		new FileOutputStream(new File(folder, "zip9_h1_0.amr")).close();
		FileOutputStream out = new FileOutputStream(new File(folder, "notes/zip9_h2_1.amr"));
		out.write(new byte[] {1, 2, 3});
		out.close();

		assertTrue(GameSession.zipRecordFiles(round));

		// The archive is written inside the same folder it packs.
		ZipFile zip = new ZipFile(new File(folder, "amy_1_zip9.zip"));
		List<String> names = new ArrayList<String>();
		for (ZipEntry entry : Collections.list(zip.entries())) {
			names.add(entry.getName());
		}
		// Names are sorted so the check does not depend on entry order; the subfolder path stays
		// relative to the round folder.
		Collections.sort(names);
		assertEquals("[notes/zip9_h2_1.amr, zip9_h1_0.amr]", names.toString());
		// A size of 3 shows that contents were packed and not only names; the empty file still
		// becomes an entry.
		assertEquals(3, zip.getEntry("notes/zip9_h2_1.amr").getSize());
		zip.close();
	}

	@Test
	public void singleFileIsPackedUnderItsName() throws Exception {
		File folder = new File(AppConstants.storageDir, "zip10");
		folder.mkdirs();
		File note = new File(folder, "zip10_h1_0.amr");
		new FileOutputStream(note).close();

		// When the source is a single file, its entry takes the bare file name without any folder
		// path.
		ZipUtil.compress(note.getPath(), folder + "/one.zip");

		ZipFile zip = new ZipFile(new File(folder, "one.zip"));
		assertEquals("zip10_h1_0.amr", Collections.list(zip.entries()).get(0).getName());
		zip.close();
	}
}
