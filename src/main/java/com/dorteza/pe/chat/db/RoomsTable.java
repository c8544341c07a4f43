/*
 * Keeps one row per conversation, holding the name, image and id shown for it and an unread
 * counter, in the same per-user database as the messages. insertRoom adds a room or refreshes its
 * display fields. increaseUnreadCount and clearUnread move the counter, and the count queries all
 * go through queryInt. selectRooms orders the rooms by the newest message stored for each; it
 * finds that time with a subquery on the messages table.
 */
package com.dorteza.pe.chat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorteza.pe.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rooms (conversations) of the logged-in user with the person shown for each and its
 * unread count.
 */
public class RoomsTable {

	/**
	 * Package-visible so DBHelper's create and drop steps and the room query share one spelling of
	 * each name.
	 */
	static final String TABLE = "rooms";
	static final String COL_ID = "_id";
	static final String COL_CONV_ID = "conv_id";
	static final String COL_DISPLAY_NAME = "display_name";
	static final String COL_DISPLAY_IMAGE = "display_image";
	static final String COL_DISPLAY_ID = "display_id";
	static final String COL_UNREAD_COUNT = "unread_count";

	/**
	 * One stored room: the conversation id, the person shown for it and its unread count.
	 */
	public static class Room {
		private final String convId;
		private final String displayName;
		private final String displayImage;
		private final String displayId;
		private final int unreadCount;

		Room(String convId, String displayName, String displayImage, String displayId, int unreadCount) {
			this.convId = convId;
			this.displayName = displayName;
			this.displayImage = displayImage;
			this.displayId = displayId;
			this.unreadCount = unreadCount;
		}

		public String getConvId() {
			return convId;
		}

		public String getDisplayName() {
			return displayName;
		}

		public String getDisplayImage() {
			return displayImage;
		}

		public String getDisplayId() {
			return displayId;
		}

		public int getUnreadCount() {
			return unreadCount;
		}
	}

	private final DBHelper dbHelper;

	private RoomsTable(DBHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Returns a new wrapper around the helper of whoever is logged in now.
	 */
	public static RoomsTable getCurrentUserInstance() {
		return new RoomsTable(DBHelper.getCurrentUserInstance(MyApplication.getInstance()));
	}

	static void createTable(SQLiteDatabase db) {
		// conv_id is UNIQUE, so there is one row per conversation. unread_count defaults to 0, so
		// a row inserted without that column starts at zero.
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

	public int selectRoomCount() {
		// queryInt returns 0 when the cursor is empty.
		return queryInt("SELECT COUNT(*) FROM " + TABLE, null);
	}

	public boolean selectRoomExist(String convId) {
		// Because conv_id is unique, the count is only ever 0 or 1.
		return queryInt("SELECT COUNT(*) FROM " + TABLE + " WHERE " + COL_CONV_ID + "=?",
				new String[] { convId }) > 0;
	}

	/**
	 * The unread messages of all rooms together.
	 */
	public int selectUnreadCount() {
		// SUM over no rows gives NULL, and IFNULL turns that into 0. For example, rooms with 2 and
		// 3 unread give 5, and an empty table gives 0.
		return queryInt("SELECT IFNULL(SUM(" + COL_UNREAD_COUNT + "), 0) FROM " + TABLE, null);
	}

	/**
	 * Stores the room with the person shown for it. A room stored already gets the new person and
	 * keeps its unread count.
	 */
	public void insertRoom(String convId, String displayName, String displayImage, String displayId) {
		ContentValues values = new ContentValues();
		values.put(COL_DISPLAY_NAME, displayName);
		values.put(COL_DISPLAY_IMAGE, displayImage);
		values.put(COL_DISPLAY_ID, displayId);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The update runs first. The values it writes hold no unread column, so an existing room
		// keeps its count; for example, a room with 4 unread still has 4 after the new name is
		// written. Only when no row matched does the insert run.
		if (db.update(TABLE, values, COL_CONV_ID + "=?", new String[] { convId }) == 0) {
			// The conversation id is added only for the insert; the update finds the row by it
			// instead.
			values.put(COL_CONV_ID, convId);
			// If a row with this id exists by the time of the insert, CONFLICT_IGNORE skips the
			// insert instead of throwing.
			db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	/**
	 * The stored rooms, the one with the newest stored message first.
	 */
	public List<Room> selectRooms() {
		List<Room> rooms = new ArrayList<Room>();
		// The subquery gives each room the largest timestamp among its stored messages. A room
		// with no messages gets NULL, and SQLite sorts NULL last in descending order. Ties and
		// message-less rooms fall back to _id descending, so the room added last comes first. For
		// example, rooms with last times 300, NULL and 500 come out in the order 500, 300, NULL.
		Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT r." + COL_CONV_ID + ", r." + COL_DISPLAY_NAME
				+ ", r." + COL_DISPLAY_IMAGE + ", r." + COL_DISPLAY_ID + ", r." + COL_UNREAD_COUNT
				+ ", (SELECT MAX(m." + MsgsTable.COL_TIMESTAMP + ") FROM " + MsgsTable.TABLE + " m WHERE m."
				+ MsgsTable.COL_CONV_ID + "=r." + COL_CONV_ID + ") AS last_time FROM " + TABLE + " r"
				+ " ORDER BY last_time DESC, r." + COL_ID + " DESC", null);
		try {
			while (c.moveToNext()) {
				// Indexes 0 to 4 follow the order of the select list; last_time is read only for
				// sorting.
				rooms.add(new Room(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4)));
			}
		} finally {
			c.close();
		}
		return rooms;
	}

	public void increaseUnreadCount(String convId) {
		// The increment happens inside SQL, not as a read followed by a write. If no row has this
		// id, nothing changes, so a room has to be inserted before its count can grow.
		dbHelper.getWritableDatabase().execSQL("UPDATE " + TABLE + " SET " + COL_UNREAD_COUNT + "="
				+ COL_UNREAD_COUNT + "+1 WHERE " + COL_CONV_ID + "=?", new Object[] { convId });
	}

	public void clearUnread(String convId) {
		ContentValues values = new ContentValues();
		values.put(COL_UNREAD_COUNT, 0);
		// Only rows with this conversation id are reset; the others keep their counts.
		dbHelper.getWritableDatabase().update(TABLE, values, COL_CONV_ID + "=?", new String[] { convId });
	}

	private int queryInt(String sql, String[] args) {
		Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, args);
		try {
			// Reads the first column of the first row, and gives 0 when there are no rows.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
