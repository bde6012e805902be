package util;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.CacheUtil;

/**
 * Keeps the city that the device was found in (the geocoder's answer): in the app's state, for
 * the pages of this run, and in the store, for the next start.
 */
public class GeocodeRecorder {

    static final String STORE = "location_cache";
    static final String KEY = "geocoder";

    public static void save(GeocoderModel model) {
        record(model);
    }

    public static void record(GeocoderModel model) {
        if (model == null) {
            return;
        }
        AppInsntance.getInstance().setLocalCityID(model.cityId);
        SyveRoApplication.locationCityId = model.cityId;
        SyveRoApplication.locationCityName = model.cityName;
        SyveRoApplication.mLocalCityName = model.cityName;
        SyveRoApplication.mLocalAddress = model.address;
        CacheUtil.put(STORE, KEY, model);
    }

    /** The last recorded city, of this run or an earlier one; null when none. */
    public static GeocoderModel last() {
        return CacheUtil.get(STORE, KEY, GeocoderModel.class);
    }
}
