package unnamed;

import android.content.Context;

/** Opens web pages in the hybrid browser: see com.syvero.hy.browser.HybridBrowserLauncher. */
public class H5Navigator extends com.syvero.hy.browser.HybridBrowserLauncher {

    protected H5Navigator(Context context) {
        super(context);
    }
}
