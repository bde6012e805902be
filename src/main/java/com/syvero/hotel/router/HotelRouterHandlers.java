/*
 * Handles app routes: each method takes a Context and the route's extras Bundle, reads its
 * parameters, and either rewrites the incoming raw URL or builds a new one for
 * RouterNavigator.openUrl. A few others open system settings screens, dial a number, or show a
 * dialog fragment, which appears only when the Context is a FragmentActivity. Each method first
 * reads the shared static $flashChange field and, when it is set, passes its arguments there and
 * skips its own body. Settings handlers fall back to the app-details screen when the first
 * settings screen cannot be started.
 */
package com.syvero.hotel.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.JsonUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.house.publish.post.v.view.HouseNoInfoDialog;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.CallDialogUtil;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import common.DateFormatUtil;
import common.DefaultPageLauncher;
import common.StringUtils;

import cache.LocationCache;

import java.net.URLDecoder;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONObject;

public class HotelRouterHandlers {
    // Hot-patch hook: when set, each call is forwarded to the patch instead.
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4738825655773919742L;

    public static void openSearchList(Context app, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", app, extras);
            return;
        }
        // The extras Bundle itself must be non-null here, since getString is called on it
        // directly.
        String rawUrl = extras.getString(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            RouterNavigator.openUrl(app, rawUrl.replace("//list?", "//crn?page=SearchList&"));
        }
    }

    /**
     * Shows the price-change dialog only when the "data" extra is non-empty, decodes as UTF-8
     * URL-encoded JSON into HousePriceChangePopInfo, and has its popup flag set. Any exception
     * from decoding or parsing is swallowed, so malformed data simply shows nothing.
     */
    public static void showHousePriceChangePopup(final Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
            return;
        }
        String result = extras.getString("data");
        if (!TextUtils.isEmpty(result)) {
            try {
                HousePriceChangePopInfo mNoDealHouseTipsInfo = JsonUtils.fromJson(URLDecoder.decode(result, "UTF-8"), HousePriceChangePopInfo.class);
                if (mNoDealHouseTipsInfo != null && mNoDealHouseTipsInfo.popup) {
                    HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
                    // Both buttons behave the same: the URL the dialog passes back opens in the
                    // hybrid browser from the captured context, and an empty URL does nothing.
                    dialog.setData(mNoDealHouseTipsInfo, new HousePriceChangeTipsDialog.Callback() {
                        public static transient volatile FlashChange $flashChange;

                        public static final long serialVersionUID = -4679067607076202682L;

                        @Override
                        public void onLeft(String url) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onLeft.(Ljava/lang/String;)V", this, url);
                            } else if (StringUtils.isNotEmpty((CharSequence) url)) {
                                HybridBrowserLauncher.from(context).openUrl(url);
                            }
                        }

                        @Override
                        public void onRight(String url) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onRight.(Ljava/lang/String;)V", this, url);
                            } else if (StringUtils.isNotEmpty((CharSequence) url)) {
                                HybridBrowserLauncher.from(context).openUrl(url);
                            }
                        }

                        // Dismissal has no local behaviour; only the callback's own $flashChange
                        // field can act on it.
                        @Override
                        public void onDismiss() {
                            FlashChange change = $flashChange;
                            if (change == null) {
                                return;
                            }
                            change._access$dispatch("onDismiss.()V", this);
                        }
                    });
                    // The dialog needs the activity's support FragmentManager, so from any other
                    // Context type it is built but never shown.
                    if (!dialog.isAdded() && (context instanceof FragmentActivity)) {
                        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HousePriceChangePopInfo");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requires a non-empty raw URL, then builds the landlord page URL from the extras. A positive
     * "id" overrides EXTRA_HOTEL_ID: with EXTRA_HOTEL_ID=5 and id=0 the page gets id=5, with id=7
     * it gets id=7. Missing unitid or conversationId become 0 in the URL.
     */
    public static void openLandlordPage(Context app, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Landroid/content/Context;Landroid/os/Bundle;)V", app, extras);
            return;
        }
        String rawUrl = extras.getString(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            int landlordId = extras.getInt("EXTRA_HOTEL_ID", 0);
            int id = extras.getInt("id", 0);
            if (id > 0) {
                landlordId = id;
            }
            long unitId = extras.getLong("unitid", 0L);
            String startDate = extras.getString("checkInDate");
            String endDate = extras.getString("checkOutDate");
            String sourcePage = extras.getString("source");
            // If either date is missing, both are replaced, so a supplied check-in without a
            // check-out is discarded; the defaults are today and tomorrow in DATE_PATTERNS[1].
            if (startDate == null || endDate == null) {
                startDate = DateFormatUtil.format(DateFormatUtil.today(), DateFormatUtil.DATE_PATTERNS[1]);
                endDate = DateFormatUtil.format(DateFormatUtil.addDays(DateFormatUtil.today(), 1), DateFormatUtil.DATE_PATTERNS[1]);
            }
            // For source "im" the dates come from LocationCache instead, overriding both supplied
            // and default dates; if either cached date is null, both parameters are sent empty, as
            // "startDate=&endDate=".
            if (!TextUtils.isEmpty(sourcePage) && "im".equals(sourcePage)) {
                Date inDate = LocationCache.getInstance().getCheckInDate();
                Date outDate = LocationCache.getInstance().getCheckOutDate();
                if (inDate == null || outDate == null) {
                    startDate = "";
                    endDate = "";
                } else {
                    String patternDetailPage = DateFormatUtil.DATE_PATTERNS[1];
                    startDate = DateFormatUtil.format(inDate, patternDetailPage);
                    endDate = DateFormatUtil.format(outDate, patternDetailPage);
                }
            }
            String landlordPageUrl = "syvero://crn?page=LandLordPage&id=" + landlordId + "&unitId=" + unitId + "&startDate=" + startDate + "&endDate=" + endDate + "&conversationId=" + extras.getLong("conversationId", 0L);
            RouterNavigator.openUrl(app, landlordPageUrl);
        }
    }

    /**
     * Unlike the raw-URL handlers, this always opens the product page, even with no extras set, in
     * which case houseId=0 and both dates are empty.
     */
    public static void openProductPage(Context app, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Landroid/content/Context;Landroid/os/Bundle;)V", app, extras);
            return;
        }
        long unitId = extras.getLong("unitid", 0L);
        extras.getBoolean("housePreview", false);
        boolean crnHousePreview = extras.getBoolean("crnHousePreview", false);
        boolean graft = extras.getBoolean("graft", false);
        String houseGuid = extras.getString("houseGuid");
        Date dateIn = null;
        Date dateOut = null;
        // Dates are parsed with the application-wide mDateFormat; a ParseException leaves the
        // unparsed date, and any date after it in this block, null.
        try {
            boolean dateInEmpty = StringUtils.isEmpty((CharSequence) extras.getString("checkInDate"));
            boolean dateOutEmpty = StringUtils.isEmpty((CharSequence) extras.getString("checkOutDate"));
            if (!dateInEmpty) {
                dateIn = SyveRoApplication.mDateFormat.parse(extras.getString("checkInDate"));
            }
            if (!dateOutEmpty) {
                dateOut = SyveRoApplication.mDateFormat.parse(extras.getString("checkOutDate"));
            }
        } catch (ParseException e) {
        }
        String checkin = "";
        String checkout = "";
        // Dates are sent only as a pair: if either is missing or unparsable, both checkin and
        // checkout are empty. Parsed dates are reformatted to yyyy-MM-dd, e.g. a parsed check-in
        // date of 1 March in any year Y gives checkin=Y-03-01.
        if (dateIn != null && dateOut != null) {
            String date = "yyyy-MM-dd";
            checkin = DateFormatUtil.format(dateIn, date);
            checkout = DateFormatUtil.format(dateOut, date);
        }
        // The crnHousePreview flag fills the housePreview parameter and graft fills draft, both as
        // "true" or "false".
        String unitPageUrl = "syvero://crn?page=ProductPage&module=rn_product_detail&houseId=" + unitId + "&checkin=" + checkin + "&checkout=" + checkout + "&housePreview=" + crnHousePreview + "&draft=" + graft;
        // houseGuid is appended only when non-empty, so the URL has no houseGuid parameter at all
        // otherwise.
        if (StringUtils.isNotEmpty((CharSequence) houseGuid)) {
            unitPageUrl = unitPageUrl + "&houseGuid=" + houseGuid;
        }
        RouterNavigator.openUrl(app, unitPageUrl);
    }

    /**
     * Swaps the "/unitdetail?" path for "/housedetail_a?" and keeps the rest of the raw URL
     * unchanged; an empty raw URL opens nothing.
     */
    public static void openHouseDetail(Context app, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Landroid/content/Context;Landroid/os/Bundle;)V", app, extras);
            return;
        }
        String rawUrl = extras.getString(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            RouterNavigator.openUrl(app, rawUrl.replace("/unitdetail?", "/housedetail_a?"));
        }
    }

    /**
     * Ignores the extras and always opens the favourites page on its fixed initial tab.
     */
    public static void openFavorites(Context app, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.(Landroid/content/Context;Landroid/os/Bundle;)V", app, extras);
        } else {
            RouterNavigator.openUrl(app, "syvero://crn?module=rn_mix&page=favoritePage&noFooterTab=1&initTab=1");
        }
    }

    /**
     * Opens the order page only when both the raw URL and orderNumber are non-empty. The signed-in
     * mobile from AppInsntance is sent as defaultPhone; scene defaults to an empty string and
     * hongKongOrder to 0 when absent.
     */
    public static void openOrderPage(final Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
            return;
        }
        String rawUrl = extras.getString(Routers.KEY_RAW_URL);
        if (StringUtils.isNotEmpty((CharSequence) rawUrl)) {
            String defaultPhone = AppInsntance.getInstance().getMobile();
            String orderNumber = extras.getString("orderNumber");
            String scene = extras.getString("scene", "");
            final int hongKongOrder = extras.getInt("hongKongOrder", 0);
            if (StringUtils.isNotEmpty((CharSequence) orderNumber)) {
                String url = "https://app.stays.example/go/tjflutter?container=flutter/170phone&orderNumber=" + orderNumber + "&defaultPhone=" + defaultPhone + "&scene=" + scene + "&hongKongOrder=" + hongKongOrder;
                RouterNavigator.openUrl(context, url);
            }
        }
    }

    /**
     * Any exception from the notification settings screen, not only a missing activity, sends the
     * user to the app-details screen instead.
     */
    public static void openNotificationSettingsOrDetails(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
            return;
        }
        try {
            com.syvero.hotel.router.HotelRouterHandlers.openNotificationSettings(context);
        } catch (Exception e) {
            com.syvero.hotel.router.HotelRouterHandlers.openAppDetailsSettings(context);
        }
    }

    public static void openDefaultPage(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
        } else {
            DefaultPageLauncher.open(context);
        }
    }

    /**
     * Opens the system location settings. The new-task flag lets this start from a non-Activity
     * Context; if no activity handles the action, the app-details screen is opened instead.
     */
    public static void openLocationSettings(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            com.syvero.hotel.router.HotelRouterHandlers.openAppDetailsSettings(context);
        }
    }

    /**
     * Dials only when both the raw URL and the phoneNumber extra are non-empty; CallDialogUtil
     * handles the actual call.
     */
    public static void dialPhone(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
            return;
        }
        if (StringUtils.isNotEmpty((CharSequence) extras.getString(Routers.KEY_RAW_URL)) && !TextUtils.isEmpty(extras.getString("phoneNumber"))) {
            CallDialogUtil.dial(context, extras.getString("phoneNumber"));
        }
    }

    /**
     * Only fromType 0 opens the story publisher; a missing fromType reads as -1 and does nothing.
     * tagIds is appended as given, only when non-empty.
     */
    public static void openArticlePublish(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("l.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
        } else if (extras.getInt("fromType", -1) == 0) {
            String url = "https://app.stays.example/go/discovery/articlePublish?type=story";
            if (!TextUtils.isEmpty(extras.getString("tagIds"))) {
                url = url + "&tagIds=" + extras.getString("tagIds");
            }
            RouterNavigator.openUrl(context, url);
        }
    }

    /**
     * Each video limit is appended only when positive, so maxVideoTime=60 with the other limits
     * absent yields "...&isVideo=1&maxVideoTime=60". As with articles, only fromType 0 opens
     * anything.
     */
    public static void openVideoPublish(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("m.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
        } else if (extras.getInt("fromType", -1) == 0) {
            String url = "https://app.stays.example/go/discovery/articlePublish?type=story&isVideo=1";
            if (extras.getInt("maxVideoTime", 0) > 0) {
                url = url + "&maxVideoTime=" + extras.getInt("maxVideoTime");
            }
            if (extras.getInt("minVideoTime", 0) > 0) {
                url = url + "&minVideoTime=" + extras.getInt("minVideoTime");
            }
            if (extras.getInt("maxSize", 0) > 0) {
                url = url + "&maxSize=" + extras.getInt("maxSize");
            }
            if (!TextUtils.isEmpty(extras.getString("tagIds"))) {
                url = url + "&tagIds=" + extras.getString("tagIds");
            }
            RouterNavigator.openUrl(context, url);
        }
    }

    /**
     * A missing articleId reads as 0, giving "&id=0" in the edit URL.
     */
    public static void openArticleEdit(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
        } else {
            RouterNavigator.openUrl(context, "https://app.stays.example/go/discovery/articlePublish?type=story&id=" + extras.getInt("articleId"));
        }
    }

    /**
     * A missing id reads as 0, so the detail page is opened with id=0.
     */
    public static void openArticleDetail(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("o.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
        } else {
            RouterNavigator.openUrl(context, "https://app.stays.example/go/discovery/articleDetail?type=story&id=" + extras.getInt("id"));
        }
    }

    /**
     * Supplies the package name and uid under two sets of extra keys. startActivity is not wrapped
     * here, so a failure reaches the caller; openNotificationSettingsOrDetails catches it and
     * falls back.
     */
    public static void openNotificationSettings(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        localIntent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
        localIntent.putExtra("app_package", context.getPackageName());
        localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        context.startActivity(localIntent);
    }

    /**
     * Points the app-details settings screen at this app through a "package:" URI built from the
     * Context's package name. It runs in a new task so it can start from a non-Activity Context.
     */
    public static void openAppDetailsSettings(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;)V", context);
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Shows the house rejection dialog. The article, appealUrl and pageFrom extras are URL-decoded
     * with Uri.decode only when non-empty; missing isActive and firstHouse read as 0.
     */
    public static void showHouseRejectDialog(Context context, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("p.(Landroid/content/Context;Landroid/os/Bundle;)V", context, extras);
            return;
        }
        String rejectTip = extras.getString("article");
        String rejectUrl = extras.getString("appealUrl");
        String guId = extras.getString("houseGuid");
        String pageFrom = extras.getString("pageFrom");
        int isActive = extras.getInt("isActive");
        int isFirstHouse = extras.getInt("firstHouse");
        if (!TextUtils.isEmpty(rejectUrl)) {
            rejectUrl = Uri.decode(rejectUrl);
        }
        if (!TextUtils.isEmpty(rejectTip)) {
            rejectTip = Uri.decode(rejectTip);
        }
        String pageFrom2 = pageFrom;
        if (!TextUtils.isEmpty(pageFrom)) {
            pageFrom2 = Uri.decode(pageFrom);
        }
        // appealStatus chooses the dialog title: 0, also the value when absent, picks the first
        // title, any other value the second.
        int appeal = extras.getInt("appealStatus", 0);
        // The click is recorded before the dialog is built, using a fresh TextView from the
        // context as the view passed to the statistics call.
        com.syvero.hotel.router.HotelRouterHandlers.trackRejectClick(new TextView(context), guId, isActive, isFirstHouse, pageFrom2);
        HouseNoInfoDialog dialog = new HouseNoInfoDialog();
        dialog.setContent(appeal == 0 ? "驳回原因" : "申诉详情", rejectTip, rejectUrl, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 4014310120581614494L;

            // Hands the click to TASMDispatcher, identifying the listener by the interface, method
            // and parameter types in the signature string.
            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        });

        // The dialog appears only for a FragmentActivity, but the click has already been recorded
        // either way.
        if (context instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * Builds the rejection click event as JSON and sends it via TAVOpenApi. firstHouse becomes "1"
     * only for exactly 1, any other value "0"; hotel_id is taken from AppConfigCleaner as a string
     * and is_oversea is always 0. Failures are printed and swallowed, so tracking never stops the
     * dialog.
     */
    private static void trackRejectClick(View view, String guId, int isActive, int isFirstHouse, String pageFrom) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int arguments are boxed so they can be passed along with the object arguments in
            // the forwarded call.
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;IILjava/lang/String;)V", view, guId, new Integer(isActive), new Integer(isFirstHouse), pageFrom);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("key", "o_bb_house_reject_app");
            params.put("house_guid", guId);
            params.put("hotel_id", String.valueOf(AppConfigCleaner.getInstance().hotelId));
            params.put("isActive", isActive);
            params.put("firstHouse", isFirstHouse == 1 ? "1" : "0");
            params.put("is_oversea", 0);
            params.put("page_from", pageFrom);
            TAVOpenApi.manualStatistics(view, "click", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the chat host from "chat" to "chat1" when the raw URL contains that exact prefix;
     * any other raw URL is opened unchanged.
     */
    public static void openChat(Context app, Bundle extras) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("q.(Landroid/content/Context;Landroid/os/Bundle;)V", app, extras);
            return;
        }
        String rawUrl = extras.getString(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            RouterNavigator.openUrl(app, rawUrl.replace("mayi://chat?", "mayi://chat1?"));
        }
    }
}
