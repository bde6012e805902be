package unnamed;

import android.content.Context;
import android.util.Log;

import com.syvero.base.core.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Click and event statistics of the syvero pages, handed to the app's analytics (Umeng
 * MobclickAgent), and error reports to the log. The page trackers (Click, ForgotPwd, the header
 * and red-packet trackers ...) name the page in front of the click id.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker("");

    public static final PageTracker headerTracker = new PageTracker("register");
    public static final PageTracker redPacketTracker = new PageTracker("register_success");
    public static final PageTracker tracker = new PageTracker("set_password");

    private final String page;

    protected AnalyticsTracker(String page) {
        this.page = page;
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public static AnalyticsTracker get() {
        return INSTANCE;
    }

    public static AnalyticsTracker getErrorLogger() {
        return INSTANCE;
    }

    private static Context app(Context context) {
        return context != null ? context : BaseApplication.getContext();
    }

    /** One event: its id and optional labels, joined by '|'. */
    public void trackEvent(String eventId, String... labels) {
        send(null, eventId, labels);
    }

    public void track(String eventId, String... labels) {
        send(null, eventId, labels);
    }

    public void logEvent(String eventId, String detail) {
        send(null, eventId, detail);
    }

    public void logError(String message, String detail) {
        Log.e(TAG, message + " " + detail);
        Map<String, String> map = new HashMap<>();
        map.put("message", String.valueOf(message));
        map.put("detail", String.valueOf(detail));
        MobclickAgent.onEvent(app(null), "app_error", map);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        INSTANCE.send(context, eventId, label);
    }

    /** A click on this tracker's page: "page-id" with its name as label. */
    public void trackClick(Context context, Object clickId, String name) {
        send(context, page.length() == 0 ? String.valueOf(clickId) : page + "-" + clickId, name);
    }

    void send(Context context, String eventId, String... labels) {
        StringBuilder label = new StringBuilder();
        if (labels != null) {
            for (String l : labels) {
                if (label.length() > 0) {
                    label.append('|');
                }
                label.append(l);
            }
        }
        Log.d(TAG, eventId + " " + label);
        MobclickAgent.onEvent(app(context), eventId, label.toString());
    }

    /** The click tracker of one page. */
    public static class PageTracker extends AnalyticsTracker {
        public PageTracker(String page) {
            super(page);
        }
    }

    /** Clicks on the login page. */
    public static class Click {
        private static final PageTracker PAGE = new PageTracker("login");

        public static void track(Context context, int clickId, String name) {
            PAGE.trackClick(context, clickId, name);
        }

        public static void trackClick(Context context, int clickId, String name) {
            PAGE.trackClick(context, clickId, name);
        }
    }

    /** Clicks on the forgotten-password page. */
    public static class ForgotPwd {
        private static final PageTracker PAGE = new PageTracker("forgot_password");

        public static void trackClick(Context context, int clickId, String name) {
            PAGE.trackClick(context, clickId, name);
        }
    }

    /** Clicks on the complete-profile page, with the visit's source and page chain. */
    public static class CompleteInfo {
        private static final PageTracker PAGE = new PageTracker("complete_info");

        public static void trackClick(Object source, Object referId, Object logId, Object refPage, Object actPage,
                                      Object clickId, String name) {
            PAGE.send(null, "complete_info-" + clickId, name, String.valueOf(source), String.valueOf(referId),
                    String.valueOf(logId), String.valueOf(refPage), String.valueOf(actPage));
        }
    }
}
