/*
 * ORMLite open helper for the filter database; the caller supplies its name (possibly a full path)
 * and its version. On first creation it makes the City and District tables and logs, rather than
 * throws, any failure. Upgrade does nothing, so a version change leaves existing tables as they
 * are.
 */
package com.raltalia.android.shortrent.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.District;
import com.raltalia.common.utils.Logger;

public class FilterDatabaseHelper extends OrmLiteSqliteOpenHelper {
	private Logger logger = new Logger(FilterDatabaseHelper.class);
	/**
	 * databaseName goes straight to the platform helper. FilterStore passes an absolute path here,
	 * so the file lives in its private directory.
	 */
	public FilterDatabaseHelper(Context context, String databaseName, int databaseVersion) {
    	super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
        	TableUtils.createTable(connectionSource, City.class);
        	TableUtils.createTable(connectionSource, District.class);
        	logger.i("数据库初始化完成");
		} catch (Exception e) {
			logger.e("创建数据库失败,%s", e.toString());
		}
    }

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
