package web.applink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.project.router.ProjectRouterNavigator;

import java.util.Locale;

/**
 * Links that a hybrid page opens outside itself: the app's own routes (syvero:// and mayi://),
 * web links of the form https://host/go/route?query that stand for a route, and other apps'
 * schemes (tel:, sms:, mailto:, weixin: ...).
 */
public class AppLinkHelper {

    private static String scheme(String url) {
        String s = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
        return s == null ? "" : s.toLowerCase(Locale.US);
    }

    /** Opens an app route link; false when url is none or no route takes it. */
    public static boolean openInApp(Context context, String url) {
        String scheme = scheme(url);
        if (!"syvero".equals(scheme) && !"mayi".equals(scheme)) {
            return false;
        }
        return ProjectRouterNavigator.openUri(context, Uri.parse(url));
    }

    /** With webLinks, a web link "https://host/go/route?query" opens as syvero://route?query. */
    public static boolean openInApp(Context context, String url, boolean webLinks) {
        if (!webLinks) {
            return openInApp(context, url);
        }
        String scheme = scheme(url);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return openInApp(context, url);
        }
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath();
        if (path == null || !path.startsWith("/go/") || path.length() <= 4) {
            return false;
        }
        String route = "syvero://" + path.substring(4) + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        return ProjectRouterNavigator.openUri(context, Uri.parse(route));
    }

    /** A link of another app (not web, not the app's own route, not a page script). */
    public static boolean isAppLink(String url) {
        String scheme = scheme(url);
        if (scheme.length() == 0) {
            return false;
        }
        switch (scheme) {
            case "http":
            case "https":
            case "about":
            case "javascript":
            case "file":
            case "data":
            case "syvero":
            case "mayi":
                return false;
            default:
                return true;
        }
    }

    /** Hands the link to the app that takes it; false when none does. */
    public static boolean openAppLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
