/*
 * Provides picture paths as a content provider that answers every query with one MediaStore DATA
 * column and a row for each entry of pictures, in list order. Query ignores its URI, selection and
 * sort order, and every write method leaves the list unchanged.
 */
package com.dorteza.pe.social;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** The device's pictures as MediaStore lists them: the paths a test puts here, newest first. */
public class FakeMediaStore extends ContentProvider {

	/**
	 * Static, so tests fill it before the app queries it; its order is the order in which the rows
	 * come back.
	 */
	public static final List<String> pictures = new ArrayList<String>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// The cursor has only the DATA column, whatever projection the caller asks for.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		for (String path : pictures) {
			cursor.addRow(new Object[] { path });
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
