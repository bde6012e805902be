package unnamed;

import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events by which native pages answer the Flutter plugins that opened them (face auth 182,
 * camera permission 185, camera result): a plugin registers itself (a) and unregisters (c); a page
 * posts an event (b), its id and a bundle, and each registered object's public onEvent(aih.a)
 * hears it, on the poster's thread.
 */
public class aih {

    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    public static void a(Object subscriber) {
        if (subscriber != null && !SUBSCRIBERS.contains(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void c(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void b(a event) {
        for (Object subscriber : SUBSCRIBERS) {
            try {
                Method onEvent = subscriber.getClass().getMethod("onEvent", a.class);
                onEvent.invoke(subscriber, event);
            } catch (NoSuchMethodException e) {
                // this subscriber hears no such events
            } catch (Exception e) {
                android.util.Log.w("aih", "onEvent of " + subscriber + " failed", e);
            }
        }
    }

    /** An event: the id that pairs it with its request, and its data. */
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
