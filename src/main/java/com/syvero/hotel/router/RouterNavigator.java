/*
 * Gives the router a static entry point that delegates to ProjectRouterNavigator and to the
 * activity router library. routeUri logs the URI before delegating, openUrl and rewriteUri
 * delegate directly, and canResolve asks Routers.resolve whether any route matches. Each method
 * first checks the shared $flashChange field and returns the forwarded result when it is set.
 */
package com.syvero.hotel.router;

import android.content.Context;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.util.LogUtil;
import com.syvero.flash.core.runtime.FlashChange;

public class RouterNavigator {
    public static transient volatile FlashChange $flashChange;
    /**
     * The log tag is public and mutable; routeUri reads it on every call.
     */
    public static String logTag = "UrlRouter";
    public static final long serialVersionUID = -2426179974418334269L;

    /**
     * Returns whatever ProjectRouterNavigator.openUri reports. The uri must be non-null, since it
     * is logged before being passed on.
     */
    public static boolean routeUri(Context context, Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)Z", context, uri);
        }
        LogUtil.log(RouterNavigator.logTag, uri.toString());
        return com.syvero.project.router.ProjectRouterNavigator.openUri(context, uri);
    }

    /**
     * A false result covers both an unmatched URI and any exception from Routers.resolve, so
     * callers cannot tell the two apart.
     */
    public static boolean canResolve(Context context, Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Landroid/content/Context;Landroid/net/Uri;)Z", context, uri);
        }
        try {
            return Routers.resolve(context, uri) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", context, url);
        } else {
            com.syvero.project.router.ProjectRouterNavigator.openUrl(context, url);
        }
    }

    public static Uri rewriteUri(Uri oldUri) {
        FlashChange change = $flashChange;
        return change == null ? com.syvero.project.router.ProjectRouterNavigator.rewriteUri(oldUri) : (Uri) change._access$dispatch("a.(Landroid/net/Uri;)Landroid/net/Uri;", oldUri);
    }
}
