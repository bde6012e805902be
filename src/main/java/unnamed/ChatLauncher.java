package unnamed;

import android.content.Context;

import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;

/** Opens an app link (such as the online customer service, route startKF). */
public class ChatLauncher {

    public static boolean open(Context context, RouterModel link) {
        return RouterNavigator.navigate(context, link);
    }

    public static boolean open(Context context, android.net.Uri uri) {
        return RouterNavigator.navigate(context, uri);
    }

    /** The link as the router reads it (old hosts and schemes rewritten). */
    public static android.net.Uri toDeepLink(android.net.Uri uri) {
        return Router.normalizeUri(uri);
    }

    public static boolean launch(Context context, RouterModel link) {
        return open(context, link);
    }

    public static boolean openUri(Context context, android.net.Uri uri) {
        return open(context, uri);
    }
}
