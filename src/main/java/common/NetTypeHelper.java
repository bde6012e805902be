package common;

import android.content.Context;

import com.syvero.base.util.NetworkUtils;

/**
 * The kind of network the device is on, as the user agent names it: see NetworkUtils.getNetType.
 */
public class NetTypeHelper {

    public static String getType(Context context) {
        return NetworkUtils.getNetType(context);
    }
}
