/* Stand-in for the Umeng analytics SDK: events go nowhere (an analytics service is not rebuilt). */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setChannel(String channel) {}
}
