package helper;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.hotel.main.ad.HomeAdView;
import com.syvero.hotel.router.RouterNavigator;

/**
 * Where the home's splash ad leads: its own target, or the message box.
 */
public class CMManager {

    public static void jumpToTarget(Activity activity) {
        String target = HomeAdView.getTargetUrl();
        if (activity != null && !TextUtils.isEmpty(target)) {
            RouterNavigator.openUrl(activity, target);
        }
    }

    public static void inBox(Activity activity) {
        if (activity != null) {
            RouterNavigator.openUrl(activity, "syvero://message/newscenter");
        }
    }
}
