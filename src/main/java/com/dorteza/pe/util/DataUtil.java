/*
 * Opens a database from the app's database directory, first copying it from assets under data/db
 * when the file is missing, and offers stream copy and close helpers.
 */
package com.dorteza.pe.util;

import android.database.sqlite.SQLiteDatabase;

import com.dorteza.pe.MyApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataUtil {
	
	public static SQLiteDatabase getInitDataBase(String db) {
		SQLiteDatabase sqb = null;
		File file = MyApplication.getInstance().getDatabasePath(db);
		// 首次使用时从assets复制数据库
		if (!file.exists()) {
			copyDB(file,db);
		}
		try {
			sqb = SQLiteDatabase.openDatabase(file.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
		}
		// Null when opening fails, since the exception is swallowed.
		return sqb;
	}


	private static void copyDB(File destFile,String db) {
		destFile.getParentFile().mkdirs();

		InputStream is = null;

		try {
			is = MyApplication.getInstance().getAssets().open("data/db/"+db);
			copyInputStreamToOutStream(is, new FileOutputStream(destFile));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(is);
		}
	}

	public static void copyInputStreamToOutStream(InputStream is,
			OutputStream os) {
		// Copies in 8 KB chunks until read returns -1; an IOException ends the copy and is only
		// printed.
		byte buffer[] = new byte[8 * 1024];
		int count;
		try {
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void close(Closeable stream) {
		// Null is ignored and close failures are only printed, so this can be called from finally
		// blocks.
		if (null != stream) {
			try {
				stream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}
}
