package unnamed;

import android.content.Context;

import com.syvero.hotel.router.RouterNavigator;

/** Opens an app link (syvero://..., or a web address) through the router. */
public class RouterUtils {

    public static void route(Context context, String url) {
        RouterNavigator.openUrl(context, url);
    }
}
