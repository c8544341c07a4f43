package com.dorteza.pe.chat.db;

import android.database.sqlite.SQLiteDatabase;

import com.dorteza.pe.MyApplication;

/**
 * The chat rooms (conversations) of the logged-in user with the person shown for each and its
 * unread count.
 */
public class RoomsTable {

	static final String TABLE = "rooms";
	static final String COL_ID = "_id";
	static final String COL_CONV_ID = "conv_id";
	static final String COL_DISPLAY_NAME = "display_name";
	static final String COL_DISPLAY_IMAGE = "display_image";
	static final String COL_DISPLAY_ID = "display_id";
	static final String COL_UNREAD_COUNT = "unread_count";

	private final DBHelper dbHelper;

	private RoomsTable(DBHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public static RoomsTable getCurrentUserInstance() {
		return new RoomsTable(DBHelper.getCurrentUserInstance(MyApplication.getInstance()));
	}

	static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COL_CONV_ID + " TEXT UNIQUE, "
				+ COL_DISPLAY_NAME + " TEXT, "
				+ COL_DISPLAY_IMAGE + " TEXT, "
				+ COL_DISPLAY_ID + " TEXT, "
				+ COL_UNREAD_COUNT + " INTEGER DEFAULT 0)");
	}

	static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
	}

	/**
	 * Deletes every stored room of the user.
	 */
	public int deleteRooms() {
		return dbHelper.getWritableDatabase().delete(TABLE, null, null);
	}
}
