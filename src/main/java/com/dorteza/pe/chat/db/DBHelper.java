package com.dorteza.pe.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dorteza.pe.api.model.ModelManager;

/**
 * The chat database of one user: a file per user id holding that user's messages and rooms.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;
	private static final String DB_PREFIX = "chat_";
	private static final String NO_USER = "nouser";

	private static DBHelper currentUserInstance;

	private final String userId;

	private DBHelper(Context context, String userId) {
		super(context.getApplicationContext(), DB_PREFIX + userId + ".db", null, DB_VERSION);
		this.userId = userId;
	}

	/**
	 * The helper for the user stored as logged in. When another user has logged in since the last
	 * call, the previous user's database is closed and the new user's one is opened.
	 */
	public static synchronized DBHelper getCurrentUserInstance(Context context) {
		String userId = ModelManager.getUserModel().getUserState("userid");
		if (TextUtils.isEmpty(userId)) {
			userId = NO_USER;
		}
		if (currentUserInstance != null && !currentUserInstance.userId.equals(userId)) {
			currentUserInstance.close();
			currentUserInstance = null;
		}
		if (currentUserInstance == null) {
			currentUserInstance = new DBHelper(context, userId);
		}
		return currentUserInstance;
	}

	/**
	 * Closes the database; the next getCurrentUserInstance opens it again.
	 */
	public void closeHelper() {
		synchronized (DBHelper.class) {
			close();
			if (currentUserInstance == this) {
				currentUserInstance = null;
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		MsgsTable.createTable(db);
		RoomsTable.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MsgsTable.dropTable(db);
		RoomsTable.dropTable(db);
		onCreate(db);
	}
}
