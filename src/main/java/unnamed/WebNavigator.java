package unnamed;

import android.content.Context;

/** Opens a url in the hybrid browser (HybridBrowserLauncher) under the short name a page uses. */
public final class WebNavigator {

    private WebNavigator() {
    }

    public static boolean open(Context context, String url) {
        return com.syvero.hy.browser.HybridBrowserLauncher.with(context).open(url);
    }
}
