// ctrip.android.reactnative.manager.CRNPluginManager: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build: builds the status
// map of a plugin's answer ({"function", "status": true|false, "message"}) and hands the answer to
// the page's callback. callFunction plays a CRN page calling "<plugin>/<method>": it finds the
// plugin method annotated with that name and invokes it as the CRN runtime would.
package ctrip.android.reactnative.manager;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.Method;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class CRNPluginManager {

    public static WritableNativeMap buildSuccessMap(String function) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("function", function);
        map.putBoolean("status", true);
        return map;
    }

    public static WritableNativeMap buildFailedMap(String function, String message) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("function", function);
        map.putBoolean("status", false);
        map.putString("message", message);
        return map;
    }

    public static void gotoCallback(Callback callback, Object... args) {
        if (callback != null) {
            callback.invoke(args);
        }
    }

    /** Calls the plugin's method named methodName; false when the plugin has no such method. */
    public static boolean callFunction(Activity activity, CRNPlugin plugin, String methodName,
                                       ReadableMap params, Callback callback) throws Exception {
        for (Method method : plugin.getClass().getMethods()) {
            CRNPluginMethod annotation = method.getAnnotation(CRNPluginMethod.class);
            if (annotation != null && annotation.value().equals(methodName)) {
                method.invoke(plugin, activity, plugin.getPluginName() + "/" + methodName, params, callback);
                return true;
            }
        }
        return false;
    }
}
