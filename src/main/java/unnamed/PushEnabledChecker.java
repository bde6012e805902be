package unnamed;

import com.syvero.base.core.BaseApplication;
import com.syvero.push.core.util.PushPermissionUtils;

/** Whether the user lets this app post notifications. */
public class PushEnabledChecker {

    public static boolean isEnabled() {
        return PushPermissionUtils.isPermissionGranted(BaseApplication.getContext());
    }
}
