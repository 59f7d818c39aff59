/*
 * Opens the app's SQLite file and edits two tables keyed by the same four columns: owning user,
 * group flag, target and chat type. This keeps every conversation of every user apart. Both
 * editing helpers open their own connection and close it with try-with-resources.
 */
package org.victory.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//本地的聊天记录(message)和会话列表(news)
public class DBUtil {

	private static final String DB_NAME = "asweg.db";
	/**
	 * Bound through chatArgs in exactly this order: user, group flag, target, chat type.
	 */
	private static final String WHERE_CHAT = "user_idx=? AND is_group=? AND target_idx=? AND chat_type=?";

	private static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			// Version 1; onCreate runs only when the file does not exist yet, so editing the
			// CREATE statements alone leaves existing installs on the old schema.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE message (idx INTEGER PRIMARY KEY AUTOINCREMENT, user_idx INTEGER, is_group INTEGER,"
					+ " target_idx INTEGER, chat_type INTEGER, msg_idx TEXT, content TEXT, reg_time INTEGER)");
			db.execSQL("CREATE TABLE news (idx INTEGER PRIMARY KEY AUTOINCREMENT, user_idx INTEGER, is_group INTEGER,"
					+ " target_idx INTEGER, chat_type INTEGER, last_msg TEXT, unread_cnt INTEGER DEFAULT 0, reg_time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	//调用方用完后关闭
	public static SQLiteDatabase getDB(Context context) {
		// Each call makes a fresh helper around the application context, so no activity is kept
		// alive by it.
		return new DBHelper(context.getApplicationContext()).getWritableDatabase();
	}

	private static String[] chatArgs(long lUserIdx, int nIsGroup, long lTargetIdx, int nChatType) {
		// The values are bound as strings, and SQLite's column affinity still compares them
		// numerically with the INTEGER columns. For example, user 1, group 1, target 100, type 0
		// binds "1", "1", "100", "0".
		return new String[] {"" + lUserIdx, "" + nIsGroup, "" + lTargetIdx, "" + nChatType};
	}

	//删除会话的消息: strMsgIdx 为 null 时删除整个会话, 否则只删除这一条
	public static void clearMessageList(Context context, long lUserIdx, int nIsGroup, long lTargetIdx, String strMsgIdx, int nChatType) {
		String[] args = chatArgs(lUserIdx, nIsGroup, lTargetIdx, nChatType);
		try (SQLiteDatabase db = getDB(context)) {
			if (strMsgIdx == null)
				db.delete("message", WHERE_CHAT, args);
			else
				db.delete("message", WHERE_CHAT + " AND msg_idx=?", new String[] {args[0], args[1], args[2], args[3], strMsgIdx});
		}
	}

	//会话设为已读; bClear 时最后一条消息也清空
	public static void updateNewsItem(Context context, long lUserIdx, int nIsGroup, long lTargetIdx, int nChatType, boolean bClear) {
		ContentValues values = new ContentValues();
		// Only unread_cnt, and last_msg when bClear is set, change. update creates no row, so a
		// conversation without a news row still has none afterwards.
		values.put("unread_cnt", 0);
		if (bClear)
			values.put("last_msg", "");
		try (SQLiteDatabase db = getDB(context)) {
			db.update("news", values, WHERE_CHAT, chatArgs(lUserIdx, nIsGroup, lTargetIdx, nChatType));
		}
	}
}
