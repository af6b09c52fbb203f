/*
 * Checks the business helpers against the bundled assets and database from inside the running app.
 * The first test passes a mixed list through each WordTypeUtils pattern filter, then passes each
 * asset list through the filter for its own pattern, which must keep every line; it also runs
 * WordTypeUtils.main and checks that its printed output ends in 1. The second sets storage state
 * and file-system stats through Robolectric shadows. The third marks the database as an older
 * version and reopens it, checking that the deleted row comes back and the favourite stays.
 */
package org.valneno.cyidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.valneno.business.DBManager;
import org.valneno.business.SDCardHelper;
import org.valneno.business.WordTypeUtils;

public class BusinessTest extends AppTest {

	private List<String> list(String... idioms) {
		// Returns a mutable list. Each filter call below gets its own copy of mixed, so whatever
		// one filter does to its input cannot reach the next.
		return new ArrayList<>(Arrays.asList(idioms));
	}

	private List<String> asset(String file) throws Exception {
		List<String> names = new ArrayList<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(main.getAssets().open(file), "utf-8"));
		for (String line; (line = reader.readLine()) != null;) {
			// The idiom name comes before the first @ of each asset line, and only that part is
			// compared.
			names.add(line.split("@")[0]);
		}
		return names;
	}

	@Test
	public void wordTypeFiltersKeepTheirPatternAndTheAssetListsPassThem() throws Exception {
		WordTypeUtils utils = WordTypeUtils.getInstance();
		List<String> mixed = list("兢兢业业", "雪白雪白", "井井有条", "得意洋洋", "大同小异", "老马识途");
		assertEquals(list("兢兢业业"), utils.getWordTypeAABB(new ArrayList<>(mixed)));
		assertEquals(list("雪白雪白"), utils.getWordTypeABAB(new ArrayList<>(mixed)));
		assertEquals(list("井井有条"), utils.getWordTypeAABC(new ArrayList<>(mixed)));
		assertEquals(list("得意洋洋"), utils.getWordTypeABCC(new ArrayList<>(mixed)));
		assertEquals(list("大同小异"), utils.getWordTypeABCD(new ArrayList<>(mixed)));
		// 好 maps to 坏, yet 好/差 counts through 差's own entry
		assertEquals(1, utils.getWordTypeABCD(list("好长差短")).size());

		assertEquals(asset("cy/cd/1.txt"), utils.getWordTypeAABB(asset("cy/cd/1.txt")));
		assertEquals(asset("cy/cd/2.txt"), utils.getWordTypeABAB(asset("cy/cd/2.txt")));
		assertEquals(asset("cy/cd/3.txt"), utils.getWordTypeAABC(asset("cy/cd/3.txt")));
		assertEquals(asset("cy/cd/4.txt"), utils.getWordTypeABCC(asset("cy/cd/4.txt")));
		assertEquals(asset("cy/yf/5.txt"), utils.getWordTypeABCD(asset("cy/yf/5.txt")));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// WordTypeUtils.main prints to System.out, so output is captured in UTF-8 and the original
		// stream is restored even if main throws.
		System.setOut(new PrintStream(printed, true, "utf-8"));
		try {
			WordTypeUtils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("utf-8").endsWith("1"));
	}

	@Test
	public void sdCardStateCacheFolderAndFreeSpace() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(SDCardHelper.hasSDCard());
		String cache = SDCardHelper.getCacheDir("cyidiom");
		assertTrue(cache.endsWith(File.separator + "cyidiom" + File.separator));
		assertTrue(new File(cache).isDirectory());

		String root = Environment.getExternalStorageDirectory().getPath();
		// The stats give 1000000 available blocks, which is the free space the checks below
		// compare against.
		ShadowStatFs.registerStats(root, 2000000, 1000000, 1000000);
		// 4096000000 bytes free are 3906.25 MB
		assertTrue(SDCardHelper.isAvailableSpace(3906));
		assertFalse(SDCardHelper.isAvailableSpace(3907));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(SDCardHelper.hasSDCard());
		// A read-only mount counts as no card, and then even a request for zero megabytes reports
		// no space.
		assertFalse(SDCardHelper.isAvailableSpace(0));
	}

	@Test
	public void olderDatabaseRerunsTheScriptAndKeepsItsData() {
		DBManager db = DBManager.getInstance(main);
		// Marks id 3 as a favourite so that it can be checked after the database is opened again.
		db.addFavorite(db.findById(3));
		db.closeDB();
		SQLiteDatabase old = SQLiteDatabase.openDatabase(main.getDatabasePath("cy.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		old.execSQL("DELETE FROM cy WHERE id = 5");
		// Lowering the stored version to 1 is what the next getInstance sees as an older database.
		// The row deleted just before is the data that should come back.
		old.setVersion(1);
		old.close();

		db = DBManager.getInstance(main);
		assertEquals("井井有条", db.findById(5).getName());
		assertEquals(1, db.findById(3).getIsFavorite());
		// query with an empty word matches every name, so 32 is the full row count once the script
		// has run again.
		assertEquals(32, db.query("").size());
	}
}
