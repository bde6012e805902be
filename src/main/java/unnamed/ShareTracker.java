/*
 * Sends analytics events for the ranking pages through AnalyticsTracker.trackEvent, each a fixed
 * event name plus a label string. The four share methods all send the same "ranking_share" event
 * with the channel number as label, so which one is called makes no difference to what is
 * recorded; only the channel argument does.
 */
package unnamed;

import android.content.Context;

/**
 * Statistics of the ranking pages: leaving them, a ranking tapped, the share panel opened and the
 * channel shared to.
 */
public class ShareTracker {

    public static void trackListPageExit(Context context) {
        AnalyticsTracker.trackEvent(context, "ranking_list_exit", "");
    }

    public static void trackRankingClick(Context context, int position, int cityId, String listTitle, String rankingName) {
        // The label joins city, title, position and name with "|": city 12, title "Top", position
        // 3, name "Sea" gives "12|Top|3|Sea".
        AnalyticsTracker.trackEvent(context, "ranking_list_click", cityId + "|" + listTitle + "|" + position + "|" + rankingName);
    }

    public static void trackShareOpen(Context context) {
        AnalyticsTracker.trackEvent(context, "ranking_share_open", "");
    }

    public static void shareToMsg(Context context, int channel) {
        AnalyticsTracker.trackEvent(context, "ranking_share", String.valueOf(channel));
    }

    public static void shareToWeixinFriends(Context context, int channel) {
        AnalyticsTracker.trackEvent(context, "ranking_share", String.valueOf(channel));
    }

    public static void shareToWeixin(Context context, int channel) {
        AnalyticsTracker.trackEvent(context, "ranking_share", String.valueOf(channel));
    }

    public static void shareToWeibo(Context context, int channel) {
        AnalyticsTracker.trackEvent(context, "ranking_share", String.valueOf(channel));
    }

    public static void trackPageExit(Context context) {
        AnalyticsTracker.trackEvent(context, "ranking_detail_exit", "");
    }
}
