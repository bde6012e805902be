package unnamed;

import android.content.Context;

/** Opens web pages in the hybrid browser: see com.syvero.hy.browser.HybridBrowserLauncher. */
public class UrlRouter extends com.syvero.hy.browser.HybridBrowserLauncher {

    protected UrlRouter(Context context) {
        super(context);
    }
}
