// ctrip.foundation.util.DeviceUtil: the project's foundation helper, written from its callers.
package ctrip.foundation.util;

import android.content.res.Resources;

public class DeviceUtil {

    public static int getPixelFromDip(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
