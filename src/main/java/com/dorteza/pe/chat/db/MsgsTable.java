/*
 * Stores and reads chat messages in the per-user database that DBHelper has open for whoever is
 * logged in when getCurrentUserInstance is called. Each instance keeps the helper it was built
 * with for its whole life. Inserts are keyed by message id, so the same message is stored at most
 * once. Both reads go through selectOne, which returns only the newest matching row, rebuilt as a
 * message object.
 */
package com.dorteza.pe.chat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.dorteza.pe.MyApplication;

/**
 * The chat messages of the logged-in user, one row per message.
 */
public class MsgsTable {

	/**
	 * These names are package-visible because RoomsTable's room query joins on this table's name,
	 * conversation column and timestamp column.
	 */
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

	/**
	 * Builds a new wrapper on every call; the helper inside is the shared one, so this is cheap.
	 */
	public static MsgsTable getCurrentUserInstance() {
		return new MsgsTable(DBHelper.getCurrentUserInstance(MyApplication.getInstance()));
	}

	static void createTable(SQLiteDatabase db) {
		// The msg_id column is UNIQUE, and insertMsg relies on that to skip a message already
		// stored.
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
		// A null where clause matches every row in the table.
		return dbHelper.getWritableDatabase().delete(TABLE, null, null);
	}

	/**
	 * Stores the message unless one with the same message id is stored already. Returns the row id,
	 * or -1 when nothing was stored.
	 */
	public long insertMsg(AVIMTypedMessage msg) {
		ContentValues values = new ContentValues();
		values.put(COL_MSG_ID, msg.getMessageId());
		values.put(COL_CONV_ID, msg.getConversationId());
		values.put(COL_FROM_PEER_ID, msg.getFrom());
		values.put(COL_TIMESTAMP, msg.getTimestamp());
		values.put(COL_TYPE, msg.getMessageType());
		values.put(COL_CONTENT, msg.getContent());
		// The status is stored as the enum's position, and selectOne maps it back by the same
		// position, so reordering the status constants would change what stored rows mean.
		values.put(COL_STATUS, msg.getMessageStatus().ordinal());
		// With CONFLICT_IGNORE, a second insert of the same message id leaves the first row as it
		// is and returns -1 instead of throwing.
		return dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * The stored message with the given id, or null when there is none.
	 */
	public AVIMMessage getMsgByMsgId(String msgId) {
		// A null id returns null without running a query.
		if (msgId == null) {
			return null;
		}
		return selectOne(COL_MSG_ID + "=?", new String[] { msgId });
	}

	/**
	 * The newest stored message of the conversation, or null when none is stored.
	 */
	public AVIMMessage selectLastMsg(String convId) {
		// Every message of the conversation matches this selection; selectOne's timestamp ordering
		// and limit of one keep only the newest.
		return selectOne(COL_CONV_ID + "=?", new String[] { convId });
	}

	private AVIMMessage selectOne(String selection, String[] args) {
		// Rows are sorted by timestamp, newest first, and the limit "1" keeps only the first row.
		// For example, stored times 100 and 250 give the row with 250.
		Cursor c = dbHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null,
				COL_TIMESTAMP + " DESC", "1");
		try {
			// An empty result gives null.
			if (!c.moveToFirst()) {
				return null;
			}
			AVIMMessage msg = new AVIMMessage();
			msg.setMessageId(c.getString(c.getColumnIndex(COL_MSG_ID)));
			msg.setConversationId(c.getString(c.getColumnIndex(COL_CONV_ID)));
			msg.setFrom(c.getString(c.getColumnIndex(COL_FROM_PEER_ID)));
			msg.setTimestamp(c.getLong(c.getColumnIndex(COL_TIMESTAMP)));
			msg.setContent(c.getString(c.getColumnIndex(COL_CONTENT)));
			// Only a stored value that is a valid index into the status constants is applied. For
			// example, with five constants, a stored 7 is skipped, and the message keeps the
			// status it was constructed with.
			AVIMMessage.AVIMMessageStatus[] statuses = AVIMMessage.AVIMMessageStatus.values();
			int status = c.getInt(c.getColumnIndex(COL_STATUS));
			if (status >= 0 && status < statuses.length) {
				msg.setMessageStatus(statuses[status]);
			}
			return msg;
		} finally {
			// The cursor is closed in finally, so it is also released when a column read throws.
			c.close();
		}
	}
}
