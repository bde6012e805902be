package devhost;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps the app's classes, and so their statics, from one test to the next, while it
 * sets the clock back for each test. Before each test this sets back, as a fresh process has them:
 * - the double-click guards' last click time (a test's first click could otherwise fall "within
 *   half a second" of another test's last one and be ignored);
 * - the tracker's network interceptor lists, which each start of the app adds to;
 * - the events that the stats agent holds until a batch is full;
 * - singletons that keep the first test's Application or files (gone in later tests);
 * - the hybrid plugin instances, which answer through the page of their first call.
 */
public class FreshStatics implements TestEnvironmentLifecyclePlugin {

    private static final String[][] GUARDS = {
            {"com.raltalia.common.utils.SAppUtils", "lastClickTime"},
            {"com.raltalia.common.utils.TimeUtil", "lastClickTime"},
            {"com.raltalia.android.shortrent.utils.TimeUtil", "lastClickTime1"},
            {"com.raltalia.android.shortrent.utils.ClickUtils", "lastClickTime"},
    };

    private static final String[][] SINGLETONS = {
            {"com.raltalia.android.shortrent.manager.AssetsDatabaseManager", "instance"},
            {"com.raltalia.android.shortrent.database.DbOpenHelper", "instance"},
    };

    @Override
    public void onSetupApplicationState() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (String[] guard : GUARDS) {
                field(loader, guard[0], guard[1]).setLong(null, Long.MIN_VALUE / 2);
            }
            for (String list : new String[] {"networkInterceptors", "legacyNetworkInterceptors"}) {
                ((List<?>) field(loader, "app.tracker.InterceptorRegistry", list).get(null)).clear();
            }
            for (String[] singleton : SINGLETONS) {
                field(loader, singleton[0], singleton[1]).set(null, null);
            }
            // the hybrid plugins made on a page's first call, which hold that page
            ((java.util.Map<?, ?>) field(loader, "com.syvero.hy.plugin.PluginManager", "globalPlugins").get(null)).clear();
            String agent = "com.syvero.base.stats.StatsAgent";
            ((List<?>) field(loader, agent, "queue").get(field(loader, agent, "INSTANCE").get(null))).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(ClassLoader loader, String className, String name) throws ReflectiveOperationException {
        Field field = Class.forName(className, false, loader).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
