package unnamed;

import android.content.Context;

import com.syvero.hotel.router.RouterNavigator;

/**
 * Opens an app link (syvero://...) through the router.
 */
public class cic {

    public static void b(Context context, String url) {
        RouterNavigator.openUrl(context, url);
    }
}
