/*
 * Database names come from the context's database list. Each call to getTableNames opens a fresh
 * read-only connection and queries sqlite_master for that database's tables.
 */
package ctrip.android.triptools.plugin.databases.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The app's SQLite databases (the files in its databases folder) and the tables of each. */
public class SqliteDatabaseDriver {
    private final Context context;

    public SqliteDatabaseDriver(Context context) {
        this.context = context;
    }

    public List<String> getDatabaseNames() {
        List<String> names = new ArrayList<>();
        for (String name : context.databaseList()) {
            // Drops the journal, write-ahead-log and shared-memory side files that SQLite keeps
            // beside a database, so only the databases themselves are listed.
            if (!name.endsWith("-journal") && !name.endsWith("-wal") && !name.endsWith("-shm")) {
                names.add(name);
            }
        }
        return names;
    }

    public List<String> getTableNames(String databaseName) {
        List<String> tables = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            // Closing in finally releases the connection even when the query throws. A failure
            // inside openDatabase itself propagates before the try is entered.
            db.close();
        }
        return tables;
    }
}
