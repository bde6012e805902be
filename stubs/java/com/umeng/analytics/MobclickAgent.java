/* Stand-in for the Umeng analytics SDK: events go nowhere (an analytics service is not rebuilt). */
package com.umeng.analytics;

import android.content.Context;
import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {}
    public static void onPause(Context context) {}
    public static void onPageStart(String page) {}
    public static void onProfileSignIn(String userId) {}
    public static void onPageEnd(String page) {}
    public static void onEvent(Context context, String eventId) {}
    public static void onEvent(Context context, String eventId, String label) {}
    public static void onEvent(Context context, String eventId, Map<String, String> map) {}
    /**
     * The app key and channel are dropped in this stub; Umeng's real call starts its session
     * tracking with them.
     */
    public static void startWithConfigure(UMAnalyticsConfig config) {}

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {}
    }
}
