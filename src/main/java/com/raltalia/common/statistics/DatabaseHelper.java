/*
 * Opens the SQLite database through ORMLite and creates the TraceEvent table when the database
 * file is first created; TraceEventDao gets its DAO from this helper.
 */
package com.raltalia.common.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raltalia.common.utils.Logger;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * sqlite数据库名称
	 */
	private static final String DATABASE_NAME = "mayi_trace.sqlite";

	/**
	 * sqlite数据库版本
	 */
	private static final int DATABASE_VERSION = 1;

	private Logger logger = new Logger(DatabaseHelper.class);

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Lets a caller choose another database file, still at schema version 1.
	 */
	public DatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		// A failure to create the table is only logged, so the helper still opens without that
		// table.
		try {
			TableUtils.createTable(connectionSource, TraceEvent.class);
			logger.i("数据库初始化完成");
		} catch (Exception e) {
			logger.e("创建数据库失败,%s", e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVer, int newVer) {
		// No schema change is made here; raising DATABASE_VERSION only logs this message.
		logger.i("数据库升级完成");
	}

	@Override
	public void close() {
		super.close();
	}

}
