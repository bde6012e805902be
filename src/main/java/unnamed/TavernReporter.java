package unnamed;

/**
 * Reports a newly positioned house: the tavern (unit) guid and the group guid it belongs to, with
 * two empty slots the location step leaves blank.
 */
public class TavernReporter {

    public static void report(String userId, String tavernGuid, String unitName, String groupGlobalGuid) {
        AnalyticsTracker.trackEvent(null, "tavern_report", tavernGuid + "|" + groupGlobalGuid);
    }
}
