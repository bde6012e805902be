package unnamed;

import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events by which native pages answer the Flutter plugins that opened them (face auth 182,
 * camera permission 185, camera result): a plugin registers itself and unregisters; a page posts
 * an event, its id and a bundle, and each registered object's public onEvent(PageResultBus.Event)
 * hears it, on the poster's thread.
 */
public class PageResultBus {

    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    public static void register(Object subscriber) {
        if (subscriber != null && !SUBSCRIBERS.contains(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void post(Event event) {
        for (Object subscriber : SUBSCRIBERS) {
            try {
                Method onEvent = subscriber.getClass().getMethod("onEvent", Event.class);
                onEvent.invoke(subscriber, event);
            } catch (NoSuchMethodException e) {
                // this subscriber hears no such events
            } catch (Exception e) {
                android.util.Log.w("PageResultBus", "onEvent of " + subscriber + " failed", e);
            }
        }
    }

    /** An event: the id that pairs it with its request, and its data. */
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
