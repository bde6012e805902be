package devhost;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps the app's classes, and so their statics, from one test to the next, while it
 * sets the clock back for each test. Before each test this sets back, as a fresh process has them:
 * - the double-click guards' last click time (a test's first click could otherwise fall "within
 *   half a second" of another test's last one and be ignored);
 * - the tracker's network interceptor lists, which each start of the app adds to;
 * - the events that the stats agent holds until a batch is full;
 * - singletons that keep the first test's Application or files (gone in later tests).
 */
public class FreshStatics implements TestEnvironmentLifecyclePlugin {

    private static final String[][] GUARDS = {
            {"com.raltalia.common.utils.SAppUtils", "lastClickTime"},
            {"com.raltalia.common.utils.TimeUtil", "lastClickTime"},
            {"com.raltalia.android.shortrent.utils.TimeUtil", "lastClickTime1"},
            {"com.raltalia.android.shortrent.utils.ClickUtils", "lastClickTime"},
            {"unnamed.ClickUtils", "lastClickTime"},
    };

    private static final String[][] SINGLETONS = {
            {"com.raltalia.android.shortrent.manager.AssetsDatabaseManager", "instance"},
            {"com.raltalia.android.shortrent.database.DbOpenHelper", "instance"},
    };

    @Override
    public void onSetupApplicationState() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String[] guard : GUARDS) {
            try {
                Field field = Class.forName(guard[0], false, loader).getDeclaredField(guard[1]);
                field.setAccessible(true);
                field.setLong(null, Long.MIN_VALUE / 2);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (String list : new String[] {"networkInterceptors", "legacyNetworkInterceptors"}) {
            try {
                Field field = Class.forName("app.tracker.InterceptorRegistry", false, loader).getDeclaredField(list);
                ((java.util.List<?>) field.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (String[] singleton : SINGLETONS) {
            try {
                Field field = Class.forName(singleton[0], false, loader).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Class<?> agent = Class.forName("com.syvero.base.stats.StatsAgent", false, loader);
            Field instance = agent.getDeclaredField("INSTANCE");
            Field queue = agent.getDeclaredField("queue");
            instance.setAccessible(true);
            queue.setAccessible(true);
            ((java.util.List<?>) queue.get(instance.get(null))).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
