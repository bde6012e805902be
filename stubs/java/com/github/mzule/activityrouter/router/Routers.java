/*
 * Stand-in for the ActivityRouter library (com.github.mzule.activityrouter), which no registry
 * serves: the table of routes and the opening of links. The app's generated tables
 * (RouterMapping_app, _publish, _pmsorder) map each route, a host and path such as "main" or
 * "order/detail", to an activity or a method; a link of any scheme (syvero://main?index=1) opens
 * the route of its host and path, with its query parameters as extras (typed by the route's
 * ExtraTypes) and the whole link under KEY_RAW_URL.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class Routers {
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    /** The modules whose generated tables are loaded, as the library's generated init names them. */
    static final String[] MODULES = {"app", "publish", "pmsorder"};

    private static final Map<String, Mapping> mappings = new LinkedHashMap<>();
    private static boolean initialized;

    static class Mapping {
        final Class<? extends Activity> activity;
        final MethodInvoker method;
        final ExtraTypes extraTypes;

        Mapping(Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
            this.activity = activity;
            this.method = method;
            this.extraTypes = extraTypes;
        }
    }

    public static synchronized void map(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
        mappings.put(format, new Mapping(activity, method, extraTypes == null ? new ExtraTypes() : extraTypes));
    }

    private static synchronized void initIfNeed() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (String module : MODULES) {
            try {
                Class.forName(Routers.class.getPackage().getName() + ".RouterMapping_" + module)
                        .getMethod("map").invoke(null);
            } catch (ClassNotFoundException e) {
                // a module that is not in this build maps no routes
            } catch (Exception e) {
                throw new IllegalStateException("cannot map the routes of " + module, e);
            }
        }
    }

    public static boolean open(Context context, String url) {
        return url != null && open(context, Uri.parse(url));
    }

    /** Opens the route of the link; false when no route matches. */
    public static boolean open(Context context, Uri uri) {
        Mapping mapping = find(uri);
        if (mapping == null) {
            return false;
        }
        Bundle bundle = parseExtras(uri, mapping.extraTypes);
        if (mapping.activity != null) {
            Intent intent = new Intent(context, mapping.activity);
            intent.putExtras(bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            mapping.method.invoke(context, bundle);
        }
        return true;
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        Uri uri = Uri.parse(url);
        Mapping mapping = find(uri);
        if (mapping == null) {
            return false;
        }
        if (mapping.activity == null) {
            mapping.method.invoke(activity, parseExtras(uri, mapping.extraTypes));
            return true;
        }
        Intent intent = new Intent(activity, mapping.activity);
        intent.putExtras(parseExtras(uri, mapping.extraTypes));
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * The intent that the link opens (for a method route, one that carries only the extras), or
     * null when no route matches.
     */
    public static Intent resolve(Context context, Uri uri) {
        Mapping mapping = find(uri);
        if (mapping == null) {
            return null;
        }
        Intent intent = mapping.activity != null ? new Intent(context, mapping.activity) : new Intent();
        intent.putExtras(parseExtras(uri, mapping.extraTypes));
        return intent;
    }

    static Mapping find(Uri uri) {
        if (uri == null) {
            return null;
        }
        initIfNeed();
        String route = (uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath());
        while (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        synchronized (Routers.class) {
            return mappings.get(route);
        }
    }

    static Bundle parseExtras(Uri uri, ExtraTypes types) {
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            String key = types.transfer(name);
            try {
                switch (types.getType(name)) {
                    case ExtraTypes.INT:
                        bundle.putInt(key, Integer.parseInt(value));
                        break;
                    case ExtraTypes.LONG:
                        bundle.putLong(key, Long.parseLong(value));
                        break;
                    case ExtraTypes.BOOL:
                        bundle.putBoolean(key, Boolean.parseBoolean(value));
                        break;
                    case ExtraTypes.FLOAT:
                        bundle.putFloat(key, Float.parseFloat(value));
                        break;
                    case ExtraTypes.DOUBLE:
                        bundle.putDouble(key, Double.parseDouble(value));
                        break;
                    default:
                        bundle.putString(key, value);
                }
            } catch (NumberFormatException e) {
                bundle.putString(key, value);
            }
        }
        bundle.putString(KEY_RAW_URL, uri.toString());
        return bundle;
    }
}
