package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Statistics of the syvero pages: a named event, and the check-in person event with its unit. */
public class StatisticsHelper {

    public static final class Event {
        private final String id;

        Event(String id) {
            this.id = id;
        }

        public void track(Context context, String label) {
            MobclickAgent.onEvent(context, id, label);
        }
    }

    /** Choosing the check-in persons of an order, labelled with the unit's id. */
    public static final Event checkInManEvent = new Event("check_in_man");

    public static void trackEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
