/*
 * Runs a static publish–subscribe bus. Subscribers sit in a copy-on-write list. post(int, Bundle)
 * scans each subscriber's public onEvent or onEventMainThread methods that take an EventMessage
 * subclass, builds a new instance of that parameter class from the type and bundle, and calls the
 * method. post(Object) instead picks methods whose parameter type the object is an instance of.
 * onEventMainThread called off the main thread is queued on the main looper; every other call runs
 * at once on the posting thread, and its exceptions reach the poster.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The syvero app's message bus. A subscriber registers itself and declares public
 * {@code onEvent(X)} or {@code onEventMainThread(X)} methods whose X is one of the typed messages
 * below (or of BusHelper). A message is an int type plus an optional Bundle: posting it reaches
 * every registered message method, each built as its own message class, and each subscriber acts
 * on the types it knows. {@code onEvent} runs on the posting thread, {@code onEventMainThread} on
 * the main thread. Plain objects can be posted too. BusHelper, EventDispatcher, EventBusManager,
 * MessageBus and event.AnalyticsTracker extend it.
 */
public class EventBusHelper {

    /** A typed message: the type (also read as code, command, action or id) and its extras. */
    public static class EventMessage {
        private final int type;
        private final Bundle bundle;

        public EventMessage(int type, Bundle bundle) {
            this.type = type;
            // A null bundle becomes an empty one, so every getter below returns a non-null Bundle.
            this.bundle = bundle == null ? new Bundle() : bundle;
        }

        /**
         * getType, getCode, getCommand, getAction and getId all return the same int; the names
         * differ only for the callers.
         */
        public int getType() {
            return type;
        }

        public int getCode() {
            return type;
        }

        public int getCommand() {
            return type;
        }

        public int getAction() {
            return type;
        }

        public int getId() {
            return type;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public Bundle getExtras() {
            return bundle;
        }

        public Bundle getData() {
            return bundle;
        }
    }

    public static class FavouriteEvent extends EventMessage {
        public FavouriteEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static class LoginStatusEvent extends EventMessage {
        public LoginStatusEvent(int type, Bundle bundle) {
            super(type, bundle);
        }

        /**
         * The status is the message type itself.
         */
        public int getStatus() {
            return getType();
        }
    }

    public static class UnreadNoticeEvent extends EventMessage {
        public UnreadNoticeEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static class UnitCommandEvent extends EventMessage {
        public UnitCommandEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static class MenuEvent extends EventMessage {
        public MenuEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    /**
     * post iterates a snapshot, so a handler may register or unregister without a
     * ConcurrentModificationException; a subscriber added during a post misses that post.
     */
    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();
    /**
     * Created on the first delivery that needs the main thread.
     */
    private static Handler mainHandler;
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    protected EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public static void register(Object subscriber) {
        // Null is ignored, and the identity check stops the same object from being added twice.
        if (subscriber != null && !isRegistered(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregistering an object that is not in the list does nothing.
        SUBSCRIBERS.remove(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        for (Object o : SUBSCRIBERS) {
            if (o == subscriber) {
                return true;
            }
        }
        return false;
    }

    public static void post(int type) {
        post(type, null);
    }

    public static void sendEvent(int type) {
        post(type, null);
    }

    public static void postEvent(int type) {
        post(type, null);
    }

    public static void postWithBundle(int type, Bundle bundle) {
        post(type, bundle);
    }

    public static void sendEvent(int type, Bundle bundle) {
        post(type, bundle);
    }

    /**
     * Each method gets every type, so subscribers filter by getType. Example: with
     * onEvent(FavouriteEvent) and onEventMainThread(MenuEvent), post(3, null) sends a
     * FavouriteEvent and a MenuEvent, both of type 3 with an empty bundle.
     */
    public static void post(final int type, final Bundle bundle) {
        for (final Object subscriber : SUBSCRIBERS) {
            for (final Method m : messageMethods(subscriber.getClass())) {
                final EventMessage message = create(m.getParameterTypes()[0], type, bundle);
                // Null means the parameter class could not be built from (int, Bundle), so that
                // method is skipped.
                if (message != null) {
                    deliver(subscriber, m, message);
                }
            }
        }
    }

    /**
     * Posts an object (not a typed message): it reaches the onEvent/onEventMainThread methods whose
     * parameter type it is an instance of.
     */
    public static void post(final Object event) {
        if (event == null) {
            return;
        }
        for (final Object subscriber : SUBSCRIBERS) {
            // getMethods lists only public methods, inherited ones included; a parameter of type
            // Object would match any posted object.
            for (final Method m : subscriber.getClass().getMethods()) {
                if ((m.getName().equals("onEvent") || m.getName().equals("onEventMainThread"))
                        && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
                    deliver(subscriber, m, event);
                }
            }
        }
    }

    private static void deliver(final Object subscriber, final Method m, final Object message) {
        // Code already on the main thread calls the method directly, even for onEventMainThread.
        if (m.getName().equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the queued call runs, so a subscriber unregistered in the
                    // meantime gets nothing.
                    if (isRegistered(subscriber)) {
                        invoke(subscriber, m, message);
                    }
                }
            });
        } else {
            invoke(subscriber, m, message);
        }
    }

    private static List<Method> messageMethods(Class<?> clazz) {
        List<Method> result = new ArrayList<>();
        for (Method m : clazz.getMethods()) {
            if ((m.getName().equals("onEvent") || m.getName().equals("onEventMainThread"))
                    && m.getParameterTypes().length == 1
                    && EventMessage.class.isAssignableFrom(m.getParameterTypes()[0])) {
                result.add(m);
            }
        }
        return result;
    }

    private static EventMessage create(Class<?> clazz, int type, Bundle bundle) {
        try {
            // This needs a public constructor taking exactly (int, Bundle); a missing one, an
            // abstract class or a throwing constructor each end in null.
            return (EventMessage) clazz.getConstructor(int.class, Bundle.class).newInstance(type, bundle);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static void invoke(Object subscriber, Method m, Object message) {
        try {
            m.invoke(subscriber, message);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // The handler's own exception is unwrapped. A RuntimeException is rethrown as is;
            // anything else is wrapped in IllegalStateException, which stops delivery to the rest
            // of the current post.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
