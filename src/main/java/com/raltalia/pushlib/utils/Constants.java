/*
 * Holds the push library's constants: a key string and two intent action names, which IntentUtils
 * puts on the intents that start MyPushIntentService. It also has two lookups against the host
 * application. getBaseRequestUrl reads the push API base URL from the application config, and
 * getUniqType turns the running app's package name into a number.
 */
package com.raltalia.pushlib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.raltalia.common.BaseApplication;

public class Constants {

    public static final String KEY = "YOUR_STATICS_KEY";

    public static final String ACTION_DATA = "com.raltalia.android.shortrent.push.MyPushIntentService.action.DATA";
    public static final String ACTION_NOTIFY = "com.raltalia.android.shortrent.push.MyPushIntentService.action.NOTIFY";

    public static String getBaseRequestUrl() {
        BaseApplication.getContext().getApplicationInfo();
        // The URL comes from the application's config object, so it can change without any change
        // to this class.
        String baseUrl = BaseApplication.getInstance().getConfig().getPushApiBaseUrl();
        return baseUrl;
    }

    // Maps the host app's package name to its platform type
    public static int getUniqType() {
        // Unlisted packages and lookup failures both return 0, the same value as
        // com.raltalia.android.shortrent.
        int uniqType = 0;
        try {
            ApplicationInfo appInfo = BaseApplication.getContext().getPackageManager()
                    .getApplicationInfo(BaseApplication.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);

            // For example, an app running as com.raltalia.minsu gets 2, and
            // com.tujiu.android.pingyao gets 3.
            if (appInfo.packageName.equals("com.raltalia.android.shortrent")) {
                uniqType = 0;
            } else if (appInfo.packageName.equals("com.raltalia.minsu")) {
                uniqType = 2;
            } else if (appInfo.packageName.equals("com.tujiu.android.pingyao")) {
                uniqType = 3;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uniqType;
    }
}
