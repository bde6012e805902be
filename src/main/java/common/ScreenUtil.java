package common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Screen helpers (see com.syvero.base.util.ScreenUtil), and whether the home skips its splash ad.
 */
public class ScreenUtil extends com.syvero.base.util.ScreenUtil {

    public ScreenUtil() {
    }

    public ScreenUtil(android.content.Context context) {
        super(context);
    }

    /**
     * The splash ad is skipped when the home was opened for something else: a link or route
     * (the intent carries data or a host) or a tab other than the first.
     */
    public static boolean shouldSkipAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }
        return intent.getData() != null
                || !TextUtils.isEmpty(intent.getStringExtra("host"))
                || intent.getIntExtra("tab_index", 0) > 0;
    }
}
