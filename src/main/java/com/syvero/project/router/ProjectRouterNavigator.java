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

    /** The link that is opened for the given one: the routes take each link as it is. */
    public static Uri rewriteUri(Uri oldUri) {
        return oldUri;
    }
}
