/*
 * Keeps downloaded cities in one SQLite table keyed by id together with a domestic/overseas flag,
 * so one id can occur once in each group. saveCities rewrites a whole group, and markHotCities
 * changes the hot flag of rows already stored. The three readers all go through query, which
 * rebuilds CityModel objects column by column. Booleans are stored as 0 or 1 and read back as true
 * only for 1. Instances come from create, which passes the application context so the helper does
 * not hold an activity.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvero.hotel.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The syvero app's local database: the destination cities that the city-list startup task
 * downloads, domestic and overseas apart.
 */
public class SessionManager extends SQLiteOpenHelper {

    /**
     * Every read and write in this class uses this one table.
     */
    private static final String TABLE = "city";

    private SessionManager(Context context) {
        // This is version 1 of the file, and onUpgrade is empty, so raising the version leaves an
        // existing table's columns as they are.
        super(context, "syvero_city.db", null, 1);
    }

    public static SessionManager create(Context context) {
        return new SessionManager(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets a domestic and an overseas city share an id. A second row with
        // the same id in one group is refused, and SQLiteDatabase.insert then returns -1 instead
        // of throwing, so the loop goes on.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER, oversea INTEGER, name TEXT, pinyin TEXT,"
                + " unitCount INTEGER, visible INTEGER, hot INTEGER, externalID INTEGER,"
                + " PRIMARY KEY (id, oversea))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the stored cities of one group (domestic or overseas) with the given list.
     */
    public void saveCities(List<CityModel> cities, boolean oversea) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and all the inserts run in one transaction. If anything throws,
            // endTransaction runs without setTransactionSuccessful and rolls back, so the group's
            // old rows stay.
            db.delete(TABLE, "oversea = ?", new String[]{oversea ? "1" : "0"});
            for (CityModel city : cities) {
                ContentValues values = new ContentValues();
                values.put("id", city.getId());
                values.put("oversea", oversea ? 1 : 0);
                values.put("name", city.getName());
                values.put("pinyin", city.getPinyin());
                values.put("unitCount", city.getSweetomeUnitCount());
                values.put("visible", city.visible ? 1 : 0);
                values.put("hot", city.isVillaHotCity ? 1 : 0);
                values.put("externalID", city.externalID);
                db.insert(TABLE, null, values);
            }
            // This is reached only when every insert returned. The endTransaction in finally then
            // commits.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Marks the given cities of one group as hot, by id.
     */
    public void markHotCities(List<CityModel> hotCities, boolean oversea) {
        SQLiteDatabase db = getWritableDatabase();
        // Each city is its own update, with no transaction. An id not stored in that group matches
        // no row and is skipped. The city's own flag is written, so a city whose isVillaHotCity is
        // false clears hot.
        for (CityModel city : hotCities) {
            ContentValues values = new ContentValues();
            values.put("hot", city.isVillaHotCity ? 1 : 0);
            db.update(TABLE, values, "id = ? AND oversea = ?",
                    new String[]{String.valueOf(city.getId()), oversea ? "1" : "0"});
        }
    }

    public CityModel getCity(int id) {
        // The lookup uses the id alone, across both groups. When a domestic and an overseas city
        // share it, whichever row SQLite returns first is used. Returns null when no row matches.
        List<CityModel> list = query("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<CityModel> getCitiesByName(String name, boolean oversea) {
        return query("name = ? AND oversea = ?", new String[]{name, oversea ? "1" : "0"});
    }

    public List<CityModel> getCityList(boolean oversea) {
        return query("oversea = ?", new String[]{oversea ? "1" : "0"});
    }

    private List<CityModel> query(String where, String[] args) {
        List<CityModel> list = new ArrayList<>();
        // A null column list selects all columns, and with no orderBy the list order is whatever
        // SQLite returns.
        Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                CityModel city = new CityModel();
                city.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                city.setName(c.getString(c.getColumnIndexOrThrow("name")));
                city.setPinyin(c.getString(c.getColumnIndexOrThrow("pinyin")));
                city.setSweetomeUnitCount(c.getInt(c.getColumnIndexOrThrow("unitCount")));
                city.visible = c.getInt(c.getColumnIndexOrThrow("visible")) == 1;
                city.isVillaHotCity = c.getInt(c.getColumnIndexOrThrow("hot")) == 1;
                city.externalID = c.getInt(c.getColumnIndexOrThrow("externalID"));
                list.add(city);
            }
        } finally {
            // The cursor is closed even when a column lookup throws.
            c.close();
        }
        return list;
    }
}
