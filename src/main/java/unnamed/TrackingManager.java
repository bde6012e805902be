package unnamed;

/**
 * Times the visits of pages: start opens a session, stop marks its end (once) and commit sends
 * it as an event "page-action" with the step and the seconds spent.
 */
public class TrackingManager {

    private static final TrackingManager INSTANCE = new TrackingManager();

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public static TrackingSession start(TrackingManager manager, String page, String action, String step) {
        return new TrackingSession(page, action, step);
    }

    public static void stop(TrackingSession session) {
        if (session != null && session.stopTime == 0) {
            session.stopTime = System.currentTimeMillis();
        }
    }

    public static void commit(TrackingSession session) {
        if (session == null) {
            return;
        }
        stop(session);
        long seconds = (session.stopTime - session.startTime) / 1000;
        AnalyticsTracker.trackEvent(null, session.page + "-" + session.action, session.step + "|" + seconds);
    }
}
