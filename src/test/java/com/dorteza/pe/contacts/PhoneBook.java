/*
 * A ContentProvider for the contacts authority that answers the app's phone-book queries from a
 * static list of id, name and number rows. install() replaces the rows and then registers the
 * provider, so it has to run before the screen that queries it opens. A query whose path starts
 * with /contacts gets every person with a phone flag of 1. Any other query gets the numbers of the
 * ids named inside the selection's parentheses. Inserts, updates and deletes change nothing.
 */
package com.dorteza.pe.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone's contacts provider for tests: people and their numbers, as the test adds them. */
public class PhoneBook extends ContentProvider {
	/** Each row: contact id, display name, number. */
	private static final List<String[]> rows = new ArrayList<String[]>();

	/** Installs the provider holding the rows (id, name, number). */
	public static void install(String[]... people) {
		// The list is static and outlives a test, so it is cleared before the new rows are added.
		rows.clear();
		rows.addAll(Arrays.asList(people));
		// Registered after the rows are in place, so the first query already sees them.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// The people query comes first; a query on any other path is treated as a number lookup.
		if (uri.getPath().startsWith("/contacts")) {
			MatrixCursor people = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
			for (String[] r : rows) {
				// Every person gets HAS_PHONE_NUMBER 1, so the app goes on to ask for their
				// numbers.
				people.addRow(new Object[] { Integer.valueOf(r[0]), r[1], 1 });
			}
			return people;
		}
		MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID });
		// For a selection such as contact_id IN (1, 3), everything up to the last ( and from the
		// first ) is cut, then spaces are removed, leaving 1,3 and the ids 1 and 3.
		List<String> ids = Arrays.asList(selection.replaceAll(".*\\(|\\).*", "").replace(" ", "").split(","));
		for (String[] r : rows) {
			// Ids are compared as strings, so the row id must be written exactly as it appears in
			// the selection.
			if (ids.contains(r[0])) {
				phones.addRow(new Object[] { r[2], Integer.valueOf(r[0]) });
			}
		}
		return phones;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is given for any URI.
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
