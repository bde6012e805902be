/*
 * Stand-in for the ctrip bus framework (outside code): modules register a BusObject under a host;
 * a call "host/action" goes to the object of that host (null when none is registered).
 */
package ctrip.android.bus;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Bus {
    private static final Map<String, BusObject> OBJECTS = new HashMap<>();

    public static synchronized void register(BusObject object) {
        OBJECTS.put(object.getHost(), object);
    }

    public static Object callData(Context context, String name, Object... params) {
        BusObject object;
        synchronized (Bus.class) {
            object = OBJECTS.get(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return object == null ? null : object.doDataJob(context, name, params);
    }
}
