/*
 * Turns a picker Uri into a local file path. getPath dispatches by kind: document Uris go to
 * getDocumentPath, which reads the document id per provider authority; content Uris and the
 * downloads and media branches end in getDataColumn, which queries the DATA column; file Uris
 * yield their path. Every unmatched case returns null instead of throwing.
 */
package com.dorteza.pe.chat.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file behind a picture Uri returned by the gallery or document picker.
 */
public class ProviderPathUtils {

	/**
	 * The file path of the uri, or null when it has none (such as a document from a cloud
	 * provider).
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// The version check runs first because DocumentsContract exists only from KitKat; on older
		// devices these Uris reach the content branch instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			return getDocumentPath(context, uri);
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getDocumentPath(Context context, Uri uri) {
		String docId = DocumentsContract.getDocumentId(uri);
		String authority = uri.getAuthority();
		if ("com.android.externalstorage.documents".equals(authority)) {
			// The id has the form volume:path, e.g. "primary:DCIM/a.jpg" gives external storage
			// plus "/DCIM/a.jpg"; other volumes give null.
			String[] split = docId.split(":");
			if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
			return null;
		}
		if ("com.android.providers.downloads.documents".equals(authority)) {
			// Some download ids carry a path after a "raw:" prefix; the rest are numeric row ids,
			// and a non-numeric one lands in the catch.
			if (docId.startsWith("raw:")) {
				return docId.substring("raw:".length());
			}
			try {
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						Long.parseLong(docId));
				return getDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		if ("com.android.providers.media.documents".equals(authority)) {
			// Ids look like "image:42": the part before the colon picks the media table, the part
			// after is the row _ID bound as the query argument.
			String[] split = docId.split(":");
			if (split.length < 2) {
				return null;
			}
			Uri contentUri;
			if ("image".equals(split[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else if ("audio".equals(split[0])) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			} else {
				return null;
			}
			return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[] { split[1] });
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
					selection, selectionArgs, null);
			// No row, or a provider without the DATA column (index -1), gives null; provider
			// errors such as SecurityException map to null, and finally closes the cursor.
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				return index < 0 ? null : cursor.getString(index);
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
