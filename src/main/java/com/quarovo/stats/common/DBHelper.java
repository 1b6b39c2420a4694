/*
 * Manages the local SQLite database that stores pay, other-event and login records in three
 * tables, each keyed by an auto-incrementing id. SQLiteOpenHelper runs onCreate when the database
 * file is first created and onUpgrade when the version given to the constructor is higher than the
 * stored one. onUpgrade drops all three tables and rebuilds them, so any version bump discards
 * every stored row.
 */
package com.quarovo.stats.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

	/** 建立支付信息表 */
	private static final String sqlTableCreate4Pay = "create table if not exists form2Pay"
			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "channelId NUMERIC, "
			+ "gameId NUMERIC, "
			+ "gameVer TEXT, "
			+ "imei TEXT, "
			+ "imsi TEXT, "
			+ "isImmediately NUMERIC, "
			+ "model TEXT, "
			+ "pointInfo NUMERIC, "
			+ "price NUMERIC,"
			+ "time TEXT, "
			+ "sys TEXT, "
			+ "sysVer TEXT,"
			+ "payResult TEXT,"
			+ "payUse TEXT,"
			+ "payMethod TEXT"
			+ ");";
	/** 删除支付信息表 */
	private static final String sqlDeletTable4Pay = "drop table form2Pay;";

	/** 建立其他事件表 */
	private static final String sqlTableCreate4OtherEvents = "create table if not exists form2OtherEvents"
			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "channelId NUMERIC, "
			+ "gameId NUMERIC, "
			+ "gameVer TEXT, "
			+ "imei TEXT, "
			+ "imsi TEXT, "
			+ "isImmediately NUMERIC, "
			+ "model TEXT, "
			+ "eventInfo TEXT, "
			+ "eventParameter TEXT,"
			+ "eventParameter2 TEXT,"
			+ "time TEXT,"
			+ "sys TEXT, "
			+ "sysVer TEXT" + ");";
	/** 删除其他事件表 */
	private static final String sqlDeletTable4OtherEvents = "drop table form2OtherEvents;";

	/** 建立登陆事件表 */
	private static final String sqlTableCreate4Login = "create table if not exists Login"
			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "gameId NUMERIC,"
			+ "gameVer TEXT,"
			+ "model TEXT,"
			+ "imei TEXT,"
			+ "sys TEXT,"
			+ "sysVer TEXT,"
			+ "channelId NUMERIC,"
			+ "imsi TEXT,"
			+ "time TEXT,"
			+ "isImmediately NUMERIC,"
			+ "channelList TEXT,"
			+ "SMSPayMethod TEXT,"
			+ "sdk TEXT"
			+ ");";
	/** 删除登陆事件表 */
	private static final String sqlDeletTable4Login = "drop table Login;";

	/** 构造函数 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory,
			int version) {
		// The database name and version come from the caller, and raising the version is what
		// triggers onUpgrade on the next open.
		super(context, name, cursorFactory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each statement uses create table if not exists, so running onCreate over tables that
		// already exist leaves them untouched.
		db.execSQL(sqlTableCreate4Pay);
		db.execSQL(sqlTableCreate4OtherEvents);
		db.execSQL(sqlTableCreate4Login);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(sqlDeletTable4OtherEvents);
		db.execSQL(sqlDeletTable4Pay);
		db.execSQL(sqlDeletTable4Login);

		// The tables are rebuilt with the current schema after the drops, so a column change
		// reaches existing installs only through a version bump.
		onCreate(db);
	}
}
