package unnamed;

import android.content.Context;

/** Opens web pages in the hybrid browser: see com.syvero.hy.browser.HybridBrowserLauncher. */
public class WebRouter extends com.syvero.hy.browser.HybridBrowserLauncher {

    protected WebRouter(Context context) {
        super(context);
    }
}
