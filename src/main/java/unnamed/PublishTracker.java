package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Statistics of the location step of the house publish: the confirm dialog's buttons (1 confirm,
 * 2 think again), the answer to the address change prompt (1 take, 2 keep), the address search
 * opened, the locate request and the address a map move resolved to.
 */
public class PublishTracker {

    public static void trackClick(Fragment page, int button) {
        track(page, "confirm_dialog", String.valueOf(button));
    }

    public static void trackResult(Fragment page, int answer) {
        track(page, "address_change", String.valueOf(answer));
    }

    public static void trackPageEnter(Fragment page) {
        track(page, "address_search", null);
    }

    public static void trackPageLeave(Fragment page) {
        track(page, "my_position", null);
    }

    public static void trackAddress(Fragment page, String address) {
        track(page, "map_address", address);
    }

    private static void track(Fragment page, String eventId, String label) {
        AnalyticsTracker.trackEvent(page.getContext(), "edithouselocation-" + eventId, label);
    }
}
