package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The merchant side's in-app events on the app's message bus (EventBusHelper): a push or a screen
 * reports that something changed (an event code, such as 41 when an order's rooms changed), and
 * every registered page gets it in its public {@code onEvent(ActionTracker.Event)} on the main
 * thread.
 */
public class ActionTracker extends EventBusHelper {

    public static class Event extends EventMessage {
        public Event(int code) {
            this(code, null);
        }

        public Event(int code, Bundle bundle) {
            super(code, bundle);
        }
    }

    /** Sends the event with the code to every registered page, on the main thread. */
    public static void track(final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                post(code);
            }
        });
    }

    /**
     * What a request fetched is out of date (e.g. queryhouseview after a part of the house was
     * saved): the screens that show it load it again (EnumRequestRouter.refresh).
     */
    public static void invalidate(Enum<?> requestType) {
        EnumRequestRouter.refresh(requestType);
    }

    public static void record(Enum<?> requestType) {
        invalidate(requestType);
    }
}
