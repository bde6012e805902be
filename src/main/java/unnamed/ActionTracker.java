package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The merchant side's in-app events: a push or a screen reports that something changed (an event
 * code, such as 41 when an order's rooms changed), and every registered page gets it in its
 * public {@code onEvent(ActionTracker.Event)} on the main thread.
 */
public class ActionTracker {

    public static class Event {
        private final int code;

        public Event(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The code under the name the manager messages page reads. */
        public int getType() {
            return code;
        }
    }

    private static final List<Object> subscribers = new ArrayList<>();

    public static synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public static synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Sends the event with the code to every registered page. */
    public static void track(int code) {
        final Event event = new Event(code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets;
                synchronized (ActionTracker.class) {
                    targets = new ArrayList<>(subscribers);
                }
                for (Object target : targets) {
                    try {
                        Method method = target.getClass().getMethod("onEvent", Event.class);
                        method.invoke(target, event);
                    } catch (NoSuchMethodException e) {
                        // the page takes no events
                    } catch (Exception e) {
                        LogUtils.e("ActionTracker", String.valueOf(e));
                    }
                }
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
