/*
 * Counts clicks per screen through one AnalyticsTracker.PageTracker per page name, held by small
 * tracker classes and shared static instances. Each call passes a fixed click id and a label.
 * Several values in a label are joined with "|".
 */
package unnamed;

import android.content.Context;

/** The comment page's clicks, for the analytics (see AnalyticsTracker). */
public class EventTracker2 {

    /**
     * Static only; the caller chooses the click id and its name.
     */
    public static class CommentPage {
        private static final AnalyticsTracker.PageTracker PAGE = new AnalyticsTracker.PageTracker("write_comment");

        public static void track(Context context, String clickId, String name) {
            PAGE.trackClick(context, clickId, name);
        }
    }

    /** The after-booking page (wait for confirmation / booked): its view and clicks, labelled with the unit. */
    public static final OrderTracker orderTracker = new OrderTracker();
    /**
     * Views of the order detail page, labelled with the unit id.
     */
    public static final DetailTracker detailTracker = new DetailTracker();
    /**
     * Bargain banner and layer clicks; see BargainTracker.
     */
    public static final BargainTracker bargainTracker = new BargainTracker();
    /**
     * Call and chat actions toward the landlord, sent with an empty label.
     */
    public static final ChatTracker chatTracker = new ChatTracker();
    /** The online pay page: the pay method picked, labelled with the order. */
    public static final PaymentTracker payment = new PaymentTracker();

    public static class OrderTracker {
        private final AnalyticsTracker.PageTracker page = new AnalyticsTracker.PageTracker("order_wait_confirm");

        /**
         * A page view goes out as the click id "view" with the unit id as its label.
         */
        public void trackView(Context context, long unitId) {
            page.trackClick(context, "view", String.valueOf(unitId));
        }

        public void trackClose(Context context, long unitId) {
            page.trackClick(context, "close", String.valueOf(unitId));
        }

        public void trackOrderDetail(Context context, long unitId, int orderState) {
            // Example: unit 1024 in order state 2 gives the label "1024|2".
            page.trackClick(context, "order_detail", unitId + "|" + orderState);
        }

        public void trackContact(Context context, long unitId, int orderState) {
            page.trackClick(context, "contact", unitId + "|" + orderState);
        }

        public void trackRedPacket(Context context, long unitId, int orderState) {
            page.trackClick(context, "red_packet", unitId + "|" + orderState);
        }
    }

    public static class DetailTracker {
        private final AnalyticsTracker.PageTracker page = new AnalyticsTracker.PageTracker("order_detail");

        public void trackDetailView(Context context, long unitId) {
            page.trackClick(context, "view", String.valueOf(unitId));
        }
    }

    /** Clicks on the friends' bargain banner and layer: the operation, the page title and the order or link. */
    public static class BargainTracker {
        private final AnalyticsTracker.PageTracker page = new AnalyticsTracker.PageTracker("bargain");

        /**
         * The position becomes the click id. Null parts appear as "null" through string
         * concatenation, so operation "open", title "T" and target null give "open|T|null".
         */
        public void trackBargainClick(Context context, String position, String operation, String title, String target) {
            page.trackClick(context, position, operation + "|" + title + "|" + target);
        }
    }

    public static class ChatTracker {
        private final AnalyticsTracker.PageTracker page = new AnalyticsTracker.PageTracker("contact_landlord");

        public void trackCallStart(Context context) {
            page.trackClick(context, "call", "");
        }

        public void trackChatEnd(Context context) {
            page.trackClick(context, "chat", "");
        }
    }

    /**
     * One method per pay channel, each with a fixed click id and the order id as its label.
     */
    public static class PaymentTracker {
        private final AnalyticsTracker.PageTracker page = new AnalyticsTracker.PageTracker("order_pay_online");

        public void trackAlipay(Context context, String orderId) {
            page.trackClick(context, "alipay", orderId);
        }

        public void trackWechat(Context context, String orderId) {
            page.trackClick(context, "wechat", orderId);
        }

        public void trackUnionPay(Context context, String orderId) {
            page.trackClick(context, "unionpay", orderId);
        }

        public void trackAliWap(Context context, String orderId) {
            page.trackClick(context, "alipay_wap", orderId);
        }

        public void trackCebBank(Context context, String orderId) {
            page.trackClick(context, "ceb_bank", orderId);
        }

        public void trackCmbBank(Context context, String orderId) {
            page.trackClick(context, "cmb_bank", orderId);
        }

        public void trackAntCredit(Context context, String orderId) {
            page.trackClick(context, "ant_credit", orderId);
        }
    }
}
