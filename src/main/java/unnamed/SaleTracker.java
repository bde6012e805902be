package unnamed;

import android.content.Context;

/**
 * Statistics of the sale channel: a city or "all cities" tapped, a house opened, a sale theme
 * shown.
 */
public class SaleTracker {

    public static void trackAllCitiesClick(Context context, boolean overseas) {
        AnalyticsTracker.trackEvent(context, "sale_all_cities", overseas ? "overseas" : "domestic");
    }

    public static void trackCityClick(Context context, String cityName) {
        AnalyticsTracker.trackEvent(context, "sale_city", cityName);
    }

    public static void trackUnitDetailClick(Context context) {
        AnalyticsTracker.trackEvent(context, "sale_unit_detail", "");
    }

    public static void trackThemeView(Context context, String themeName) {
        AnalyticsTracker.trackEvent(context, "sale_theme_view", themeName);
    }
}
