package com.syvero.project.router;

import android.content.Context;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

/**
 * Opens app links (syvero://route?…) through the route tables.
 */
public class ProjectRouterNavigator {

    public static boolean openUri(Context context, Uri uri) {
        return Routers.open(context, rewriteUri(uri));
    }

    public static void openUrl(Context context, String url) {
        if (url != null) {
            openUri(context, Uri.parse(url));
        }
    }

    /**
     * The link that is opened for the given one: the app's web form of a route,
     * https://app.stays.example/go/<route>?…, opens as syvero://<route>?…; the routes take every
     * other link as it is.
     */
    public static Uri rewriteUri(Uri oldUri) {
        if (oldUri != null && ("http".equals(oldUri.getScheme()) || "https".equals(oldUri.getScheme()))
                && "app.stays.example".equals(oldUri.getHost()) && oldUri.getPath() != null
                && oldUri.getPath().startsWith("/go/")) {
            String link = oldUri.toString();
            return Uri.parse("syvero://" + link.substring(link.indexOf("/go/") + 4));
        }
        return oldUri;
    }
}
