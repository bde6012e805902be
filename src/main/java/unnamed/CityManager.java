package unnamed;

import android.content.Context;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.CityModel;

import java.util.List;

import db.SessionManager;

/**
 * The destination cities kept on the device (the app's city database, filled by the city-list
 * startup task), domestic or overseas.
 */
public class CityManager {

    private static CityManager instance;
    private final SessionManager database;

    private CityManager(Context context) {
        SessionManager appDatabase = SyveRoApplication.getCityHelper();
        database = appDatabase != null ? appDatabase : SessionManager.create(context);
    }

    public static synchronized CityManager getInstance(Context context) {
        if (instance == null) {
            instance = new CityManager(context);
        }
        return instance;
    }

    /** All stored cities of one group; a new list each call. */
    public List<CityModel> getCityList(boolean oversea) {
        return database.getCityList(oversea);
    }
}
