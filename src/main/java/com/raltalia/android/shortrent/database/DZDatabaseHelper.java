/*
 * Opens one SQLite file, mayi.db, inside the app's private "sql" directory and keeps the handle in
 * a static field shared by every instance. A constructor call must come first, because both open
 * methods build the path from the statically stored context. The SQLiteOpenHelper callbacks are
 * empty, so this class creates and upgrades no schema.
 */
package com.raltalia.android.shortrent.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DZDatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "mayi.db";
	public static final String DB_DIR_NAME = "sql";
	private static Context mContext;
	private static SQLiteDatabase database;

	public DZDatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Closes any earlier handle before reopening, so repeated calls keep only one open database.
	 * Errors are only printed.
	 */
	public void openOrCreateDatabase() {
		try {
			if (database != null)
				database.close();
			database = SQLiteDatabase.openOrCreateDatabase(mContext.getDir(DB_DIR_NAME,Context.MODE_PRIVATE)
					.getAbsolutePath() + File.separator + DB_NAME, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens lazily on first call and returns the cached handle after that. It returns null if
	 * opening failed.
	 */
	public static SQLiteDatabase getDatabase() {
		try {
			if (database == null) {
				database = SQLiteDatabase.openOrCreateDatabase(mContext.getDir(DB_DIR_NAME,Context.MODE_PRIVATE)
						.getAbsolutePath() + File.separator + DB_NAME, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

}
