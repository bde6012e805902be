package unnamed;

import android.content.Context;

/** The taps of the native home that lead to units: search, location, dates, banners, cards. */
public class UnitClickTracker {

    public static void trackSearchClick(Context context, boolean overseas) {
        UnitEventTracker.log("trackSearchClick", context, overseas);
    }

    public static void trackLocationClick(Context context, boolean overseas) {
        UnitEventTracker.log("trackLocationClick", context, overseas);
    }

    public static void trackDateClick(Context context, boolean overseas) {
        UnitEventTracker.log("trackDateClick", context, overseas);
    }

    public static void trackSearchBoxClick(Context context, boolean overseas) {
        UnitEventTracker.log("trackSearchBoxClick", context, overseas);
    }

    public static void trackKeywordClick(Context context, boolean overseas) {
        UnitEventTracker.log("trackKeywordClick", context, overseas);
    }

    public static void trackBannerClick(Context context, String url, int position, String name) {
        UnitEventTracker.log("trackBannerClick", context, url, position, name);
    }

    public static void track(Context context, int position, String pageTitle, String unitId) {
        UnitEventTracker.log("track", context, position, pageTitle, unitId);
    }

    /** A click on a house whose place is a tag such as "10-<page>-<index>" (MinPriceHouseFragment). */
    public static void track(Context context, String position, String pageTitle, String unitId) {
        UnitEventTracker.log("track", context, position, pageTitle, unitId);
    }
}
