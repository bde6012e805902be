// Stand-in for ctrip.foundation.util.DeviceUtil (Ctrip foundation library).
package ctrip.foundation.util;

import android.content.res.Resources;

public class DeviceUtil {

    public static int getPixelFromDip(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
