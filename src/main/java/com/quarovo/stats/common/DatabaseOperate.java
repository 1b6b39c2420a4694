/*
 * Wraps one writable SQLite database file that is opened at construction, and runs raw SQL against
 * it.
 */
package com.quarovo.stats.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作类
 */
public class DatabaseOperate {
	private static final String DATABASE_NAME = "kooStats.db";
	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase mSQLiteDatabase;

	public DatabaseOperate(Context context) {
		// getWritableDatabase may create the file, and the constructor throws if the database
		// cannot be opened.
		mSQLiteDatabase = new DBHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION).getWritableDatabase();
	}

	public SQLiteDatabase getSQLiteDatabase() {
		return mSQLiteDatabase;
	}

	/**
	 * Insert and delete both just run execSQL with bind arguments; the statement itself decides
	 * what happens.
	 */
	public void insertDataBySql(String sql, String[] bindArgs) {
		mSQLiteDatabase.execSQL(sql, bindArgs);
	}

	public void deleteDataBySql(String sql, String[] bindArgs) {
		mSQLiteDatabase.execSQL(sql, bindArgs);
	}

	public Cursor queryData2Cursor(String sql, String[] selectionArgs) {
		return mSQLiteDatabase.rawQuery(sql, selectionArgs);
	}
}
