/*
 * Opens a URL through RouterNavigator, either statically with a context or from an instance that
 * holds one. Every entry point ends in the static open(Context, String), which is the only place
 * with checks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.hotel.router.RouterNavigator;

/** Opens a route or web URL from a context through RouterNavigator; empty URLs are ignored. */
public class UrlNavigator {

    private final Context context;

    private UrlNavigator(Context context) {
        this.context = context;
    }

    /**
     * getInstance and from each build a new object.
     */
    public static UrlNavigator getInstance(Context context) {
        return new UrlNavigator(context);
    }

    public static UrlNavigator from(Context context) {
        return new UrlNavigator(context);
    }

    public static void navigate(Context context, String url) {
        open(context, url);
    }

    public static void open(Context context, String url) {
        // A null context, or a URL that is null or "", makes the call do nothing.
        if (context != null && !TextUtils.isEmpty(url)) {
            RouterNavigator.openUrl(context, url);
        }
    }

    public void navigate(String url) {
        open(context, url);
    }

    public void open(String url) {
        open(context, url);
    }
}
