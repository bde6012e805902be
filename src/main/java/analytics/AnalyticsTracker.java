package analytics;

/** The message bus as the relogin plugin and the merchant menu reach it (see event.AnalyticsTracker). */
public class AnalyticsTracker extends event.AnalyticsTracker {

    /** Posts the typed message {@code type}. */
    public static void report(int type) {
        post(type);
    }
}
