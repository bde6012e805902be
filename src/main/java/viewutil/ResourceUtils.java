package viewutil;

import android.content.Context;

import com.syvero.hotel.SyveRoApplication;

/** Strings of the app's resources, read through the running Application. */
public class ResourceUtils {

    private static Context context() {
        return SyveRoApplication.getInstance();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return context().getString(resId, args);
    }
}
