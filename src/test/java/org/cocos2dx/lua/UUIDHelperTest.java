/*
 * Sets up two storage roots, a read-only one listed first and a writable one, plus a fixed Wi-Fi
 * MAC, then checks where UUIDHelper looks for the device id and where it saves it. The lookup
 * order shown is preferences, then the id file in the first readable root, then the MD5 of the
 * MAC. A new id is saved to preferences and to the id file in each writable root.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class UUIDHelperTest {
	// The MD5 of "aa:bb:cc:dd:ee:ff".
	private static final String MAC_ID = "6424e2dce251d76b3113dfa5a4b7d2d2";
	private AppActivity activity;
	private File readOnlyRoot;
	private File writableRoot;

	@Before
	public void startGame() throws Exception {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Temporary folders stand in for the roots. The volumes are added in this order, and the
		// read-only one is listed first.
		readOnlyRoot = Files.createTempDirectory("primary").toFile();
		writableRoot = Files.createTempDirectory("sdcard").toFile();
		StorageManager storage = activity.getSystemService(StorageManager.class);
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", readOnlyRoot, "primary",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED_READ_ONLY).build());
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sdcard", writableRoot, "sdcard",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
	}

	private File idFile(File root) {
		// The file that holds the id under each root.
		return new File(root, AppActivity.UUID_EXTERNAL_PATH + "/.datafinal.ini");
	}

	private void writeId(File root, String id) throws Exception {
		FileUtils.writeStringToFile(idFile(root), id, "UTF-8");
	}

	private String savedId() {
		// The preference holding the id; "" when none was saved.
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("USER_UUID_FINAL", "");
	}

	@Test
	public void idFromTheMacIsSavedToPreferencesAndEachWritableRoot() throws Exception {
		// With nothing stored, the id falls back to the MD5 of the MAC, and it must not be written
		// under the read-only root.
		assertEquals(MAC_ID, UUIDHelper.getUUID(false));
		assertEquals(MAC_ID, savedId());
		assertEquals(MAC_ID, FileUtils.readFileToString(idFile(writableRoot), "UTF-8"));
		assertFalse(idFile(readOnlyRoot).exists());
	}

	@Test
	public void idInTheFirstReadableRootWinsOverTheMac() throws Exception {
		writeId(readOnlyRoot, "first");
		writeId(writableRoot, "second");
		// The read-only root is listed first, so its id wins and is copied to the writable root.
		assertEquals("first", UUIDHelper.getUUID(false));
		assertEquals("first", savedId());
		assertEquals("first", FileUtils.readFileToString(idFile(writableRoot), "UTF-8"));
	}

	@Test
	public void idInPreferencesWins() throws Exception {
		UUIDHelper.saveUUID("saved");
		writeId(readOnlyRoot, "first");
		// A saved preference is read before any file.
		assertEquals("saved", UUIDHelper.getUUID(false));
	}

	@Test
	public void sdkIdTouchesNoStorage() {
		// getUUID(true) is expected to give the SDK's id without saving it anywhere.
		assertEquals(SDKHelper.getInstance().getUUID(), UUIDHelper.getUUID(true));
		assertEquals("", savedId());
		assertFalse(idFile(writableRoot).exists());
	}

	@Test
	public void noMacStoresNothing() {
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
		// With no MAC, WifiUtils returns "", and the empty id is never stored.
		assertEquals("", UUIDHelper.getUUID(false));
		assertEquals("", savedId());
	}

	@Test
	public void aFullDiskLeavesNoIdFileOpen() throws Exception {
		idFile(writableRoot).getParentFile().mkdir();
		// Writes to /dev/full fail with no space left on Linux, so saving to this root fails.
		Files.createSymbolicLink(idFile(writableRoot).toPath(), Paths.get("/dev/full"));
		UUIDHelper.saveUUID("id");
		// The id must still reach preferences despite the failed file write.
		assertEquals("id", savedId());
		// No open descriptor of this process may still point at /dev/full, so the failed write
		// must have closed its stream. Reading /proc/self/fd makes this check Linux-only.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(Files.isSymbolicLink(fd.toPath()) && "/dev/full".equals(Files.readSymbolicLink(fd.toPath()).toString()));
		}
	}
}
