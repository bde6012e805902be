package unnamed;

import android.content.Context;

/**
 * Statistics of the home calendar: the confirm button (onConfirm) and the stay picked on it
 * (onDatesSelected, dates as yyyy-MM-dd or "").
 */
public class HomeCalendarStats {

    public static void onConfirm(Context context, boolean fromMenu, String actLink) {
        AnalyticsTracker.trackEvent(context, "home_calendar_confirm", fromMenu + "|" + (actLink == null ? "" : actLink));
    }

    public static void onDatesSelected(Context context, String startDate, String endDate, boolean fromMenu, String actLink) {
        AnalyticsTracker.trackEvent(context, "home_calendar_select",
                startDate + "|" + endDate + "|" + fromMenu + "|" + (actLink == null ? "" : actLink));
    }
}
