/*
 * upgradeTable does the whole rebuild inside one SQLite transaction, so a failure at any step
 * rolls back to the old table. tableName takes the table name from the class's DatabaseTable
 * annotation or from its lowercased simple name. columns lists a table's column names, and the
 * copy uses only the names present in both the old and the new table.
 */
package com.raltalia.android.shortrent.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades an ORMLite table in place when its class gained (ADD) or lost (DELETE) columns: the old
 * table is renamed, the table is created afresh from the class, the columns that both have are
 * copied over and the old table is dropped.
 */
public class DatabaseUtil {

    public enum OPERATION_TYPE {
        ADD, DELETE
    }

    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz,
            OPERATION_TYPE type) {
        String table = tableName(clazz);
        String temp = table + "_temp";
        // If setTransactionSuccessful is not reached, endTransaction in finally rolls back both
        // the rename and the new table.
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE " + table + " RENAME TO " + temp);
            // The new table is created from the class's current fields under the original name,
            // which is free after the rename.
            TableUtils.createTable(connectionSource, clazz);
            List<String> oldColumns = columns(db, temp);
            List<String> newColumns = columns(db, table);
            List<String> common = new ArrayList<String>();
            // Kept in the new table's order. Old columns id,name,age and new id,name,city give
            // id,name, so age is dropped and city gets its default in the copied rows.
            for (String c : newColumns) {
                if (oldColumns.contains(c)) {
                    common.add(c);
                }
            }
            // With no shared column no rows are copied, and the new table starts empty.
            if (!common.isEmpty()) {
                String cols = android.text.TextUtils.join(",", common);
                db.execSQL("INSERT INTO " + table + " (" + cols + ") SELECT " + cols + " FROM " + temp);
            }
            db.execSQL("DROP TABLE " + temp);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // ORMLite's checked SQLException is rethrown as Android's unchecked one, and finally
            // still ends the transaction.
            throw new android.database.SQLException("upgrade of " + table + " failed: " + e);
        } finally {
            db.endTransaction();
        }
    }

    private static String tableName(Class<?> clazz) {
        DatabaseTable t = clazz.getAnnotation(DatabaseTable.class);
        // An empty annotation name falls back to the lowercased class name; a class named UserInfo
        // maps to userinfo.
        return t != null && t.tableName().length() > 0 ? t.tableName() : clazz.getSimpleName().toLowerCase();
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        return names;
    }
}
