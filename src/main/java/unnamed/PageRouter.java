package unnamed;

import android.content.Context;

/** Opens web pages (service agreement and the like) in the hybrid browser: see HybridBrowserLauncher. */
public class PageRouter extends com.syvero.hy.browser.HybridBrowserLauncher {

    protected PageRouter(Context context) {
        super(context);
    }
}
