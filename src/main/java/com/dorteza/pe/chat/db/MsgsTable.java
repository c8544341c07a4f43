package com.dorteza.pe.chat.db;

import android.database.sqlite.SQLiteDatabase;

import com.dorteza.pe.MyApplication;

/**
 * The chat messages of the logged-in user, one row per message.
 */
public class MsgsTable {

	static final String TABLE = "msgs";
	static final String COL_ID = "_id";
	static final String COL_MSG_ID = "msg_id";
	static final String COL_CONV_ID = "conv_id";
	static final String COL_FROM_PEER_ID = "from_peer_id";
	static final String COL_TIMESTAMP = "timestamp";
	static final String COL_TYPE = "type";
	static final String COL_CONTENT = "content";
	static final String COL_STATUS = "status";

	private final DBHelper dbHelper;

	private MsgsTable(DBHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public static MsgsTable getCurrentUserInstance() {
		return new MsgsTable(DBHelper.getCurrentUserInstance(MyApplication.getInstance()));
	}

	static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COL_MSG_ID + " TEXT UNIQUE, "
				+ COL_CONV_ID + " TEXT, "
				+ COL_FROM_PEER_ID + " TEXT, "
				+ COL_TIMESTAMP + " INTEGER, "
				+ COL_TYPE + " INTEGER, "
				+ COL_CONTENT + " TEXT, "
				+ COL_STATUS + " INTEGER)");
	}

	static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
	}

	/**
	 * Deletes every stored message of the user.
	 */
	public int deleteMsg() {
		return dbHelper.getWritableDatabase().delete(TABLE, null, null);
	}
}
