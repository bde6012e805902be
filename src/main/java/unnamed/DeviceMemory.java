package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.syvero.base.core.BaseApplication;

/**
 * Whether this is a low-memory device, which gets the light video camera screen.
 */
public class DeviceMemory {

    public static boolean isLowRamDevice() {
        Context context = BaseApplication.getContext();
        ActivityManager manager = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
