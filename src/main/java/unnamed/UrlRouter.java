package unnamed;

import android.content.Context;

/** Opens web pages in the hybrid browser: see com.syvero.hy.browser.HybridBrowserLauncher. */
public class UrlRouter extends com.syvero.hy.browser.HybridBrowserLauncher {

    protected UrlRouter(Context context) {
        super(context);
    }

    /** Opens a route (syvero://...) or a web url: see RouterNavigator. */
    public static boolean openUrl(Context context, String url) {
        return com.syvero.project.router.RouterNavigator.navigate(context, url);
    }
}
