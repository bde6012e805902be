/*
 * Sends comment-list events to MobclickAgent, each with a string map built from alternating key
 * and value arguments.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of a house's comment list: leaving it, the score trend shown, a tag tapped, a like
 * given or taken back.
 */
public class CommentTracker {

    private static void track(Context context, String event, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Reads the arguments in pairs; the loop stops before a lone trailing key, which is
        // dropped. A null value is stored as an empty string, so trackTagClick with a null tag
        // sends unitId and an empty tag.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        MobclickAgent.onEvent(context, event, map);
    }

    public static void trackBack(Context context) {
        track(context, "comment_list_back");
    }

    public static void trackScoreTrend(Context context, String unitId, String overall, String trend) {
        track(context, "comment_list_score_trend", "unitId", unitId, "overall", overall, "trend", trend);
    }

    public static void trackTagClick(Context context, String unitId, String tag) {
        track(context, "comment_list_tag_click", "unitId", unitId, "tag", tag);
    }

    /**
     * trackLike and trackUnlike send only the event name, with an empty map.
     */
    public static void trackLike(Context context) {
        track(context, "comment_list_like");
    }

    public static void trackUnlike(Context context) {
        track(context, "comment_list_unlike");
    }
}
