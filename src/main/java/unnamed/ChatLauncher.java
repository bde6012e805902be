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

    public static boolean openUri(Context context, android.net.Uri uri) {
        return open(context, uri);
    }
}
