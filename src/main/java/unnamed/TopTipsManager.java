package unnamed;

import com.syvero.project.utils.CacheUtil;

/**
 * The tips over the merchant order list: one for orders waiting for confirmation whose check-in
 * is near, one for checkouts, and a promotion (its text, link and key as the app stored them).
 * A tip the host dismissed ("知道了") stays hidden for the signed-in host; a promotion stays hidden
 * for its key, so a new promotion shows again.
 */
public class TopTipsManager {

    private static final String TYPE = "PMS_ORDER_TOP_TIPS";
    private static final String WAIT_CONFIRM = "WAIT_CONFIRM_TIP_DISMISSED";
    private static final String CHECKOUT = "CHECKOUT_TIP_DISMISSED";
    private static final String PROMOTION_PREFIX = "PROMOTION_TIP_DISMISSED_";
    public static final String PROMOTION_TIP = "PROMOTION_TIP";
    public static final String PROMOTION_URL = "PROMOTION_URL";
    public static final String PROMOTION_KEY = "PROMOTION_KEY";

    private static String userKey(String key) {
        return SessionConfig.getInstance().userId + key;
    }

    public static boolean shouldShowWaitConfirmTip() {
        return !CacheUtil.getBoolean(TYPE, userKey(WAIT_CONFIRM), false);
    }

    public static String getWaitConfirmTip() {
        return "有即将入住的订单待确认，请尽快确认，以免影响房客入住";
    }

    public static void dismissWaitConfirmTip() {
        CacheUtil.putBoolean(TYPE, userKey(WAIT_CONFIRM), true);
    }

    public static boolean shouldShowCheckoutTip() {
        return !CacheUtil.getBoolean(TYPE, userKey(CHECKOUT), false);
    }

    public static String getCheckoutTip() {
        return "有即将退房的订单，请及时处理押金并评价房客";
    }

    public static void dismissCheckoutTip() {
        CacheUtil.putBoolean(TYPE, userKey(CHECKOUT), true);
    }

    /** Shown when a promotion is stored and its key was not dismissed. */
    public static boolean shouldShowPromotionTip() {
        String tip = getPromotionTip();
        return tip != null && tip.length() > 0
                && !CacheUtil.getBoolean(TYPE, userKey(PROMOTION_PREFIX + getPromotionTipKey()), false);
    }

    public static String getPromotionTip() {
        return CacheUtil.getString(TYPE, PROMOTION_TIP, "");
    }

    public static String getPromotionTipKey() {
        return CacheUtil.getString(TYPE, PROMOTION_KEY, "");
    }

    public static String getPromotionUrl() {
        return CacheUtil.getString(TYPE, PROMOTION_URL, "");
    }

    public static void dismissPromotionTip(String key) {
        CacheUtil.putBoolean(TYPE, userKey(PROMOTION_PREFIX + key), true);
    }
}
