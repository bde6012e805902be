package unnamed;

import androidx.core.app.NotificationManagerCompat;

import com.syvero.base.core.BaseApplication;

/** Whether the user lets this app post notifications. */
public class PushEnabledChecker {

    public static boolean isEnabled() {
        return NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
    }
}
