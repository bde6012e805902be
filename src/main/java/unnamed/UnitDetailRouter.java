package unnamed;

import android.content.Context;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.router.RouterNavigator;

import java.util.Date;

/**
 * What the sections of the unit detail page do on a tap besides opening their screen: each tap
 * goes to the unit event log (the unit, and whether it is offline, unitStatus 3); the unit's full
 * page opens through its route, and chosen dates become the app's search dates.
 */
public class UnitDetailRouter {

    public static void openUnitDetail(BaseActivity activity, long unitId) {
        UnitEventTracker.log("openUnitDetail", activity, unitId);
        RouterNavigator.openUrl(activity, "syvero://housedetail_a?id=" + unitId);
    }

    public static void openPhotoList(BaseActivity activity, long unitId, boolean offline) {
        UnitEventTracker.log("openPhotoList", activity, unitId, offline);
    }

    public static void openRanking(BaseActivity activity, long unitId, boolean offline) {
        UnitEventTracker.log("openRanking", activity, unitId, offline);
    }

    public static void openSimilar(BaseActivity activity, long unitId, boolean offline) {
        UnitEventTracker.log("openSimilar", activity, unitId, offline);
    }

    public static void openMap(BaseActivity activity, long unitId, boolean offline) {
        UnitEventTracker.log("openMap", activity, unitId, offline);
    }

    public static void openGeo(BaseActivity activity, long unitId, boolean offline) {
        UnitEventTracker.log("openGeo", activity, unitId, offline);
    }

    public static void openTraffic(BaseActivity activity, long unitId, boolean offline) {
        UnitEventTracker.log("openTraffic", activity, unitId, offline);
    }

    public static void trackPhotoClick(Context context) {
        UnitEventTracker.log("trackPhotoClick", context);
    }

    public static void logUnitView(Context context) {
        UnitEventTracker.log("logUnitView", context);
    }

    public static void logCalendarSelect(BaseActivity activity, long unitId, boolean offline) {
        UnitEventTracker.log("logCalendarSelect", activity, unitId, offline);
    }

    public static void saveSelectedDates(BaseActivity activity, long unitId, Date checkIn, Date checkOut) {
        AppSession session = AppSession.get();
        session.setCheckInDate(checkIn);
        session.setCheckOutDate(checkOut);
        session.saveDates();
    }
}
