package com.dorteza.pe.util;

import android.content.Context;
import android.os.Environment;

import com.dorteza.pe.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Where a downloaded update package is kept: updateDir and updateFile, set by createFile.
 */
public class FileUtil {

	private static final String UPDATE_DIR = "dorteza/update";

	public static File updateDir;
	public static File updateFile;

	/**
	 * Points updateFile at the given name in the update folder (on external storage when it is
	 * mounted, else in the app's files) and creates the folder and an empty file if missing.
	 */
	public static void createFile(String name) {
		Context context = MyApplication.getInstance();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory() != null) {
			updateDir = new File(Environment.getExternalStorageDirectory(), UPDATE_DIR);
		} else {
			updateDir = new File(context.getFilesDir(), UPDATE_DIR);
		}
		updateFile = new File(updateDir, name);
		if (!updateDir.exists() && !updateDir.mkdirs()) {
			Logger.Logd("FileUtil cannot create " + updateDir);
		}
		if (!updateFile.exists()) {
			try {
				updateFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
