package com.raltalia.android.shortrent.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens the location database, shortrent-location.db in the app's "sql" folder (MayiApplication
 * copies the bundled one there at start), and gives it the location table if it has none.
 */
public class DbOpenHelper {

    public static final String DB_NAME = "shortrent-location.db";

    private static DbOpenHelper instance;
    private SQLiteDatabase database;

    private DbOpenHelper() {
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper();
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            File file = new File(context.getDir("sql", Context.MODE_PRIVATE), DB_NAME);
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + LocationDao.TABLE_NAME + " (" + LocationDao.COLUMN_NAME_CITYID
                    + " TEXT, " + LocationDao.COLUMN_NAME_JSON + " TEXT)");
        }
        return database;
    }
}
