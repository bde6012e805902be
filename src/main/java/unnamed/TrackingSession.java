package unnamed;

/** One timed visit of a page: its page, action and step, and when it started and stopped. */
public class TrackingSession {
    final String page;
    final String action;
    final String step;
    final long startTime = System.currentTimeMillis();
    long stopTime;

    TrackingSession(String page, String action, String step) {
        this.page = page;
        this.action = action;
        this.step = step;
    }
}
