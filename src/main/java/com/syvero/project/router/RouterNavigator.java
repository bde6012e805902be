/*
 * Every entry point ends in navigate(Context, Uri) or in Routers.openForResult. navigate first
 * tries ProjectRouterNavigator, which may rewrite the link before the route tables see it. Only
 * when no route opens the link does an http or https link go to the hybrid browser. The ForResult
 * forms pass through open(context, url, requestCode), which picks between a result call and a
 * plain navigate.
 */
package com.syvero.project.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hy.browser.HybridBrowserLauncher;

/**
 * Opens the app's routes (RouterModel or "syvero://..." links) through the route tables; a web url
 * that no route takes opens in the hybrid browser. The ForResult forms need an Activity.
 */
public class RouterNavigator {

    public static boolean navigate(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        // Routes are tried before the browser, so a web link that the rewrite maps to a route
        // opens as an app page rather than as a web page.
        if (ProjectRouterNavigator.openUri(context, uri)) {
            return true;
        }
        String scheme = uri.getScheme();
        // The scheme is compared without regard to case; any other scheme that no route took, such
        // as tel, returns false.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return HybridBrowserLauncher.with(context).open(uri.toString());
        }
        return false;
    }

    public static boolean navigate(Context context, RouterModel model) {
        return model != null && navigate(context, model.toUri());
    }

    public static boolean navigate(Context context, String url) {
        return !TextUtils.isEmpty(url) && navigate(context, Uri.parse(url));
    }

    public static boolean navigateByUrl(Context context, String url) {
        return navigate(context, url);
    }

    public static boolean open(Context context, Uri uri) {
        return navigate(context, uri);
    }

    /** Opens url; a positive request code asks the Activity for a result. */
    public static boolean open(Context context, String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // This branch hands the raw url straight to Routers, without ProjectRouterNavigator's
        // rewrite or the browser fallback. A request code of 0 or below, or a context that is not
        // an Activity, falls through to a plain navigate with no result.
        if (requestCode > 0 && context instanceof Activity) {
            return Routers.openForResult((Activity) context, url, requestCode);
        }
        return navigate(context, url);
    }

    public static boolean navigateForResult(Context context, RouterModel model, int requestCode) {
        return model != null && open(context, model.toString(), requestCode);
    }

    public static boolean openForResult(Context context, RouterModel model, int requestCode) {
        return navigateForResult(context, model, requestCode);
    }

    public static boolean canOpen(Context context, Uri uri) {
        try {
            // A null uri, an unresolved link or a RuntimeException thrown while resolving all
            // count as a link that cannot be opened.
            return uri != null && Routers.resolve(context, uri) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
