package unnamed;

import android.content.Context;

/** Opens a page's url in the hybrid browser (H5Navigator) under the name the mine page uses. */
public class Navigator extends H5Navigator {

    protected Navigator(Context context) {
        super(context);
    }

    /** Goes back from a publish page to the page that opened it (the house's publish overview). */
    public static void backToPublishOverview(Context context, android.app.Activity page) {
        page.setResult(android.app.Activity.RESULT_OK);
        page.finish();
    }

    /** Shows a long text (such as a reject reason) in full. */
    public static void showFullText(Context context, String text) {
        new android.app.AlertDialog.Builder(context).setMessage(text).setPositiveButton("知道了", null).show();
    }

    /** The message centre's statistics. */
    public static class Stats {
        /** The merchant opened the auto-reply settings from the given page. */
        public static void trackAutoReply(Object page) {
            AnalyticsTracker.get().trackEvent("im_auto_reply", page.getClass().getSimpleName());
        }
    }
}
