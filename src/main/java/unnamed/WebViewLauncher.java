package unnamed;

import android.content.Context;

/** The merchant order list's name for the H5 page launcher (com.syvero.hy.browser.HybridBrowserLauncher). */
public class WebViewLauncher extends com.syvero.hy.browser.HybridBrowserLauncher {

    protected WebViewLauncher(Context context) {
        super(context);
    }
}
