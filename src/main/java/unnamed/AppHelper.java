/*
 * Keeps a local SQLite record of user activity through one app-wide helper. House views are kept
 * as one row per unit, created on first touch and then updated in place; service calls are
 * appended as separate rows. The write methods are synchronized on the helper, so two updates to
 * the same unit do not interleave their insert and update steps.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local record of what the user did: how often and when each house was viewed, and
 * the calls made to the service number.
 */
public class AppHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "syvero_local.db";
    private static AppHelper instance;

    private AppHelper(Context context) {
        // Version 1 matches the two tables created in onCreate.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold an Activity alive.
            instance = new AppHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static AppHelper get(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE unit_view (unit_id INTEGER PRIMARY KEY, view_count INTEGER NOT NULL DEFAULT 0, last_view_time INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE call_log (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, call_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void ensureUnit(SQLiteDatabase db, long unitId) {
        ContentValues values = new ContentValues();
        values.put("unit_id", unitId);
        // CONFLICT_IGNORE makes this a no-op when the unit's row already exists, so the UPDATEs
        // that follow always find a row; a new row starts with count 0 and time 0 from the column
        // defaults.
        db.insertWithOnConflict("unit_view", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** One more view of the house. */
    public synchronized void recordUnitView(long unitId) {
        SQLiteDatabase db = getWritableDatabase();
        ensureUnit(db, unitId);
        // Counting in SQL means the first view inserts 0 and then adds 1, and a second view reads
        // 2, without the old value being read into Java.
        db.execSQL("UPDATE unit_view SET view_count = view_count + 1 WHERE unit_id = ?", new Object[]{unitId});
    }

    /** When the house was last viewed (milliseconds). */
    public synchronized void recordUnitViewTime(long unitId, long time) {
        SQLiteDatabase db = getWritableDatabase();
        ensureUnit(db, unitId);
        db.execSQL("UPDATE unit_view SET last_view_time = ? WHERE unit_id = ?", new Object[]{time, unitId});
    }

    public synchronized void saveCallLog(String uid, String time) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("call_time", time);
        // Each call adds a row with a new autoincrement id, so the same uid and time saved twice
        // give two rows.
        getWritableDatabase().insert("call_log", null, values);
    }
}
