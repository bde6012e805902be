package unnamed;

import android.net.Uri;

/** The app's router (com.syvero.project.router.RouterNavigator) under the short name its callers use. */
public class Router extends com.syvero.project.router.RouterNavigator {

    public static boolean open(android.content.Context context, RouteRequest request) {
        return navigate(context, request.getModel());
    }

    public static boolean open(android.content.Context context, com.syvero.project.router.RouterModel model) {
        return navigate(context, model);
    }
    public static boolean openUri(android.content.Context context, Uri uri) {
        return navigate(context, uri);
    }
    public static boolean openUrl(android.content.Context context, String url) {
        return navigate(context, url);
    }
    public static boolean openRoute(android.content.Context context, com.syvero.project.router.RouterModel model) {
        return navigate(context, model);
    }
    public static boolean open(android.content.Context context, String url) {
        return navigate(context, url);
    }

    /** The uri as the router reads it (old hosts and schemes rewritten). */
    public static Uri normalizeUri(Uri uri) {
        return com.syvero.hotel.router.RouterNavigator.rewriteUri(uri);
    }
}
