package devhost;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps the app's classes, and so their statics, from one test to the next, while it
 * sets the clock back for each test. Before each test this sets back, as a fresh process has them:
 * - the double-click guards' last click time (a test's first click could otherwise fall "within
 *   half a second" of another test's last one and be ignored);
 * - the tracker's network interceptor lists, which each start of the app adds to.
 */
public class FreshStatics implements TestEnvironmentLifecyclePlugin {

    private static final String[][] GUARDS = {
            {"com.raltalia.common.utils.SAppUtils", "lastClickTime"},
            {"com.raltalia.common.utils.TimeUtil", "lastClickTime"},
            {"com.raltalia.android.shortrent.utils.TimeUtil", "lastClickTime1"},
            {"com.raltalia.android.shortrent.utils.ClickUtils", "lastClickTime"},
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
    }
}
