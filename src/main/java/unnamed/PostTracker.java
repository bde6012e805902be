package unnamed;

/** Marks the stages of a house's publishing for the analytics: the unit, the page, the action and its stage. */
public final class PostTracker {

    private PostTracker() {
    }

    public static String build(String unitGuid, String page, String action, String stage) {
        return page + "|" + action + "|" + stage + "|" + unitGuid;
    }

    public static void send(String event) {
        AnalyticsTracker.get().trackEvent("post_house", event);
    }
}
