package unnamed;

import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events that carry common data of the native side to Flutter (111: the page shown, its
 * page_name and router_raw_url): a listener registers itself; the host posts an event, and each
 * registered object's public onEvent(CommonDataBus.Event) hears it, on the poster's thread.
 */
public class CommonDataBus {

    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    public static void register(Object subscriber) {
        if (subscriber != null && !SUBSCRIBERS.contains(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void post(Event event) {
        for (Object subscriber : SUBSCRIBERS) {
            try {
                Method onEvent = subscriber.getClass().getMethod("onEvent", Event.class);
                onEvent.invoke(subscriber, event);
            } catch (NoSuchMethodException e) {
                // this subscriber hears no such events
            } catch (Exception e) {
                android.util.Log.w("CommonDataBus", "onEvent of " + subscriber + " failed", e);
            }
        }
    }

    /** An event: its id and its data. */
    public static class Event {
        private final int id;
        private final Bundle data;

        public Event(int id, Bundle data) {
            this.id = id;
            this.data = data;
        }

        public int getId() {
            return id;
        }

        public Bundle getData() {
            return data;
        }
    }
}
