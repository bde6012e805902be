/*
 * Records unit page events through a single funnel: each public method names its event and passes
 * its own values to log. log builds the record and hands it to StatsAgent under the "unit"
 * category. The methods differ only in the name and values they pass, share no state and need no
 * call order.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.stats.StatsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The events of the unit pages (the unit detail and its parts): each goes to the app's event log
 * with its name, the page it came from and its values (the unit, and whether it is a special-price
 * unit, unitStatus 3, where given).
 */
public class UnitEventTracker {

    /**
     * This group all send the unit id and then the special flag, in that order.
     */
    public static void trackAnxinzu(Context context, long unitId, boolean special) {
        log("trackAnxinzu", context, unitId, special);
    }

    public static void trackBack(Context context, long unitId, boolean special) {
        log("trackBack", context, unitId, special);
    }

    public static void trackChat(Context context, long unitId, boolean special) {
        log("trackChat", context, unitId, special);
    }

    public static void trackCommentListOpen(Context context, long unitId, boolean special) {
        log("trackCommentListOpen", context, unitId, special);
    }

    public static void trackFollow(Context context, long unitId, boolean special) {
        log("trackFollow", context, unitId, special);
    }

    public static void trackMessageList(Context context, long unitId, boolean special) {
        log("trackMessageList", context, unitId, special);
    }

    public static void trackPhoneCall(Context context, long unitId, boolean special) {
        log("trackPhoneCall", context, unitId, special);
    }

    public static void trackProductList(Context context, long unitId, boolean special) {
        log("trackProductList", context, unitId, special);
    }

    public static void trackRuleLinkClick(Context context, long unitId, boolean special) {
        log("trackRuleLinkClick", context, unitId, special);
    }

    public static void trackShare(Context context, long unitId, boolean special) {
        log("trackShare", context, unitId, special);
    }

    public static void trackTelephone(Context context, long unitId, boolean special) {
        log("trackTelephone", context, unitId, special);
    }

    public static void trackVideoAutoPlay(Context context, long unitId, boolean special) {
        log("trackVideoAutoPlay", context, unitId, special);
    }

    public static void trackVideoPlay(Context context, long unitId, boolean special) {
        log("trackVideoPlay", context, unitId, special);
    }

    /**
     * These send no values, so the record's values list is empty.
     */
    public static void trackBookingTap(Context context) {
        log("trackBookingTap", context);
    }

    public static void trackCommentSummaryClick(Context context) {
        log("trackCommentSummaryClick", context);
    }

    public static void trackFacilityMoreClick(Context context) {
        log("trackFacilityMoreClick", context);
    }

    public static void trackFollowTap(Context context) {
        log("trackFollowTap", context);
    }

    public static void trackTagClick(Context context) {
        log("trackTagClick", context);
    }

    public static void trackTelephoneTap(Context context) {
        log("trackTelephoneTap", context);
    }

    public static void trackUnitTagClick(Context context, long unitId) {
        log("trackUnitTagClick", context, unitId);
    }

    public static void trackVrClick(Context context, long unitId) {
        log("trackVrClick", context, unitId);
    }

    /**
     * The product id and source flag are passed through as the given objects, with no conversion.
     */
    public static void trackInvoice(Context context, Object productId, Object sourceFlag) {
        log("trackInvoice", context, productId, sourceFlag);
    }

    public static void trackScroll(Context context, Object productId, Object sourceFlag) {
        log("trackScroll", context, productId, sourceFlag);
    }

    public static void trackTopPromotionClick(Context context, long unitId, boolean special, String title) {
        log("trackTopPromotionClick", context, unitId, special, title);
    }

    /**
     * No context is given here, so the record's page is null.
     */
    public static void trackPageSelect(Object logId, Object refer, Object actPage, Object refPage) {
        log("trackPageSelect", null, logId, refer, actPage, refPage);
    }

    /**
     * Package-private, and also called directly by the click tracker and router classes. Keys are
     * added as event, page, values, and LinkedHashMap keeps that order. page is the context's
     * simple class name, or null without a context. values is a new list of the arguments: for
     * example, trackShare(ctx, 42L, true) records 42 and true, boxed as Long and Boolean.
     */
    static void log(String event, Context context, Object... values) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        data.put("page", context == null ? null : context.getClass().getSimpleName());
        data.put("values", new ArrayList<>(Arrays.asList(values)));
        StatsAgent.getInstance().log("unit", data);
    }
}
