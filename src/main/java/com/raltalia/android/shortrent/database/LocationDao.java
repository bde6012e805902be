/*
 * Stores and reads one JSON string per city id in the SQLite table "location", using the shared
 * database from DbOpenHelper. saveLocationInfo inserts a row, updateLocationJson rewrites the json
 * of rows with a given cityId, getLocationJson reads it back, and checkCity reports whether a
 * cityId is already stored so a caller can choose between insert and update. When the database is
 * not open, each method does nothing or returns null or false.
 */
package com.raltalia.android.shortrent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LocationDao {

    /**
     * Kept so each call can reach DbOpenHelper; this class caches no database handle.
     */
    private Context context;

    public final static String TABLE_NAME = "location";
    public final static String COLUMN_NAME_CITYID = "cityId";
    public final static String COLUMN_NAME_JSON = "json";

    public LocationDao(Context context) {
        this.context = context;
    }

    /**
     * 保存城市信息
     */
    public void saveLocationInfo(String cityId, String json) {
        // db is declared as SQLiteDatabase, so for a non-null handle the insert goes through
        // NBSSQLiteInstrumentation.insert. It adds a row and does not itself replace an existing
        // one.
        SQLiteDatabase db = DbOpenHelper.getInstance(context).getDatabase(context);
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_CITYID, cityId);
            values.put(COLUMN_NAME_JSON, json);
            if( !(db instanceof SQLiteDatabase)){
                db.insert(TABLE_NAME, null, values);
            }else{
                NBSSQLiteInstrumentation.insert(db,TABLE_NAME, null, values);
            }

        }
    }

    /**
     * 获取城市json
     *
     * @param cityId
     */
    public String getLocationJson(String cityId) {
        SQLiteDatabase db = DbOpenHelper.getInstance(context).getDatabase(context);
        // Stays null when the database is closed or no row matches cityId.
        String json = null;
        if (db.isOpen()) {
            // cityId is bound as a ? argument instead of being joined into the SQL text.
            String sql = "select * from " + TABLE_NAME + " where " + COLUMN_NAME_CITYID + " = ?";
            String[] sellArgs = {cityId};
            Cursor cursor = null;
            if( !(db instanceof SQLiteDatabase)){
                cursor = db.rawQuery(sql, sellArgs);
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, sellArgs);
            }

            // Only the first matching row is read, and no ORDER BY is given, so if several rows
            // share a cityId the one returned follows SQLite's row order.
            if (cursor.moveToFirst()) {
                json = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_JSON));
            }
            cursor.close();
        }
        return json;
    }


    /**
     * 更新城市信息
     */
    public void updateLocationJson(String cityId, String json) {
        // Only the json column changes. When no row has this cityId, nothing is written and no row
        // is added.
        SQLiteDatabase db = DbOpenHelper.getInstance(context).getDatabase(context);
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_JSON, json);
            String cityNId = cityId;
            if( !(db instanceof SQLiteDatabase)){
                db.update(TABLE_NAME, values, COLUMN_NAME_CITYID + " = ?", new String[]{cityNId});
            }else{
                NBSSQLiteInstrumentation.update(db,TABLE_NAME, values, COLUMN_NAME_CITYID + " = ?", new String[]{cityNId});
            }

        }
    }

    /**
     * 检查同步json的城市
     */
    public boolean checkCity(String city_Id) {
        SQLiteDatabase db = DbOpenHelper.getInstance(context).getDatabase(context);
        Cursor cursor = null;
        List<String> cityIds = new ArrayList<>();
        if (db.isOpen()) {
            // Every stored cityId is loaded and membership is then tested in Java, so the cost
            // grows with the table. Example: rows "1" and "2" with city_Id "2" return true.
            String sql = "select * from " + TABLE_NAME;
            if( !(db instanceof SQLiteDatabase)){
                cursor = db.rawQuery(sql, null);
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, null);
            }

            cityIds.clear();
            while (cursor.moveToNext()) {
                String cityId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CITYID));
                cityIds.add(cityId);
            }
            cursor.close();
            // 是否已存在
            if (cityIds.contains(city_Id)) {
                return true;
            }
        }

        return false;

    }

}
