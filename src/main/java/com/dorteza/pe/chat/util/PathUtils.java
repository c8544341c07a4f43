package com.dorteza.pe.chat.util;

import android.content.Context;
import android.os.Environment;

import com.dorteza.pe.MyApplication;

import java.io.File;

/**
 * Where the app keeps its own pictures: the "dorteza" folder on external storage when it is
 * mounted, else the app's files folder.
 */
public class PathUtils {

	private static final String APP_DIR = "dorteza";
	private static final String IMAGE_DIR = "image";
	private static final String TMP_DIR = "tmp";
	private static final String TMP_PHOTO = "camera_tmp.jpg";

	/**
	 * The file a camera writes a new photo to.
	 */
	public static String getTmpPath() {
		return new File(dir(TMP_DIR), TMP_PHOTO).getAbsolutePath();
	}

	/**
	 * The folder cached pictures are kept in.
	 */
	public static String getCacheImage() {
		return dir(IMAGE_DIR).getAbsolutePath();
	}

	/**
	 * The path of a cached picture with the given file name.
	 */
	public static String getCacheImage(String name) {
		return new File(dir(IMAGE_DIR), name).getAbsolutePath();
	}

	/**
	 * True when a non-empty file is at path.
	 */
	public static boolean isImageExist(String path) {
		File file = new File(path);
		return file.isFile() && file.length() > 0;
	}

	private static File dir(String name) {
		File root;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory() != null) {
			root = new File(Environment.getExternalStorageDirectory(), APP_DIR);
		} else {
			Context context = MyApplication.getInstance();
			root = new File(context.getFilesDir(), APP_DIR);
		}
		File dir = new File(root, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
