package unnamed;

import android.content.Context;

/** The booking screens' name for the H5 page launcher (com.syvero.hy.browser.HybridBrowserLauncher). */
public class WebPageLauncher extends com.syvero.hy.browser.HybridBrowserLauncher {

    protected WebPageLauncher(Context context) {
        super(context);
    }
}
