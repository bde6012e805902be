package common;

import android.content.Context;

import com.syvero.project.network.NetworkUtils;

/** Whether the device is online: see com.syvero.project.network.NetworkUtils. */
public class NetworkUtil extends NetworkUtils {

    public static boolean isConnected(Context context) {
        return getNetworkState(context) != NetworkState.None;
    }
}
