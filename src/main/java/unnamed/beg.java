package unnamed;

import android.content.Context;

/**
 * Statistics of the home calendar: the confirm button (a(context, fromMenu, actLink)) and the
 * stay picked on it (a(context, start, end, fromMenu, actLink), dates as yyyy-MM-dd or "").
 */
public class beg {

    public static void a(Context context, boolean fromMenu, String actLink) {
        AnalyticsTracker.trackEvent(context, "home_calendar_confirm", fromMenu + "|" + (actLink == null ? "" : actLink));
    }

    public static void a(Context context, String startDate, String endDate, boolean fromMenu, String actLink) {
        AnalyticsTracker.trackEvent(context, "home_calendar_select",
                startDate + "|" + endDate + "|" + fromMenu + "|" + (actLink == null ? "" : actLink));
    }
}
