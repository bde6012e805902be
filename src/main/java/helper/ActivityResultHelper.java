package helper;

import android.app.Activity;

import unnamed.BusHelper;

/**
 * What the home does when the search-condition screen it opened (request 23) returns: on a choice
 * the home tab refreshes (bus message 26) with the home's data; on cancel nothing changes.
 */
public class ActivityResultHelper {

    public static void handleSuccess(Activity activity, Object homeData) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BusHelper.post(26);
    }

    public static void handleCancel(Activity activity) {
    }
}
