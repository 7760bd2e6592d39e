package org.mm.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the device's mounted external storage roots.
 */
public class StorageUtil {
	private static StorageUtil instance = null;
	private final StorageManager storageManager;

	private StorageUtil(Context context) {
		storageManager = (StorageManager) context.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
	}

	public static synchronized StorageUtil getInstance(Context context) {
		if (instance == null) {
			instance = new StorageUtil(context);
		}
		return instance;
	}

	/**
	 * The absolute paths of the mounted external storage roots, the primary one first: those that
	 * can be read with true, those that can be written with false.
	 */
	public ArrayList<String> getAllReadOrWritePath(boolean read) {
		ArrayList<String> paths = new ArrayList<String>();
		for (StorageVolume volume : storageManager.getStorageVolumes()) {
			File root = volume.getDirectory();
			String state = volume.getState();
			if (root != null && (Environment.MEDIA_MOUNTED.equals(state)
					|| (read && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)))) {
				paths.add(root.getAbsolutePath());
			}
		}
		return paths;
	}
}
