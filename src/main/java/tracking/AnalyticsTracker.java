package tracking;

/** The message bus under the name the logout code uses: see common.Analytics. */
public class AnalyticsTracker extends common.Analytics {
}
