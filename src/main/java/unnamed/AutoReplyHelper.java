package unnamed;

import android.content.Context;

/** The system auto reply's link to managing the house: records which keyword it was opened for. */
public class AutoReplyHelper {

    public static void openKeywordChat(Context context, String keyword) {
        ClickTracker.track(context, "im_sys_auto_reply_manage", keyword == null ? "" : keyword);
    }
}
