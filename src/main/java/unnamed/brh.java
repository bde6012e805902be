package unnamed;

import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events that carry common data of the native side to Flutter (111: the page shown, its
 * page_name and router_raw_url): a listener registers itself (a); the host posts an event (b),
 * and each registered object's public onEvent(brh.a) hears it, on the poster's thread.
 */
public class brh {

    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    public static void a(Object subscriber) {
        if (subscriber != null && !SUBSCRIBERS.contains(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void b(a event) {
        for (Object subscriber : SUBSCRIBERS) {
            try {
                Method onEvent = subscriber.getClass().getMethod("onEvent", a.class);
                onEvent.invoke(subscriber, event);
            } catch (NoSuchMethodException e) {
                // this subscriber hears no such events
            } catch (Exception e) {
                android.util.Log.w("brh", "onEvent of " + subscriber + " failed", e);
            }
        }
    }

    /** An event: its id and its data. */
    public static class a {
        private final int id;
        private final Bundle data;

        public a(int id, Bundle data) {
            this.id = id;
            this.data = data;
        }

        public int a() {
            return id;
        }

        public Bundle b() {
            return data;
        }
    }
}
