package com.syvero.hotel.flutter.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterNavigator;

import java.util.HashMap;
import java.util.Map;

public class FlutterPageRouter {

    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -4287110606022581621L;
    public static final String FLUTTERBUCKET = "B";
    public static final String NATIVEBUCKET = "A";
    /**
     * Each key maps to an identical string; the map is static and mutable.
     */
    public static final Map<String, String> pageName = new HashMap<String, String>() {

        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 2042515917468423901L;

        {
            put("flutter/bed_info", "flutter/bed_info");
            put("flutter/house_info", "flutter/house_info");
        }
    };

    private static FlutterPageRouter instance;
    /**
     * 酒店详情页面路由器
     */
    public static final String HOTEL_INFO_PAGE_URL = "flutter/hotel_info";
    /**
     * 房东经验升级页面路由器
     */
    public static final String FLUTTER_ROUTER_LANDLORD_LEVEL_URL = "flutter/land_house_level";

    /**
     * Created on the first call and returned on every later call.
     */
    public static FlutterPageRouter getFlutterPageRouter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FlutterPageRouter) change._access$dispatch("getFlutterPageRouter.()Lcom/syvero/hotel/flutter/utils/FlutterPageRouter;");
        }
        if (null == instance)
            instance = new FlutterPageRouter();

        return instance;
    }

    /**
     * 路由跳转，请求码默认为0
     */
    public static boolean openSchemeByUrl(Context context, String url, Map params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("openSchemeByUrl.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)Z", context, url, params);
        }
        // Uses request code 0 when the caller gives none.
        return openSchemeByUrl(context, url, params, 0);
    }

    /**
     * 普通的页面路由以及flutter页面路由跳转
     *
     * @param url      页面地址
     * @param params   跳转携带参数
     * @param reqCode  跳转请求码
     * @return 是否跳转成功
     */
    public static boolean openSchemeByUrl(Context context, String url, Map params, int reqCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("openSchemeByUrl.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;I)Z", context, url, params, new Integer(reqCode));
        }

        // A null or empty link fails at once without any routing.
        if (TextUtils.isEmpty(url))
            return false;

        // Any Throwable from rewriting, checking or opening becomes false, so true means only that
        // a route was handed off without throwing.
        try {
            String nativeUrl = toNativeUrl(url);
            if (isNativeRouter(nativeUrl, context)) {
                RouterNavigator.open(context, nativeUrl, reqCode);
            } else {
                // The Flutter path receives the link as given, not the rewritten one, together
                // with params; the native path ignores params.
                openSyveroFlutter(context, url, params);
            }

            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 是否是原生路由
     *
     * @param nativeUrl toNativeUrl 改写后的地址
     */
    private static boolean isNativeRouter(String nativeUrl, Context context) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isNativeRouter.(Ljava/lang/String;Landroid/content/Context;)Z", nativeUrl, context);
        }

        // A link with no scheme, such as a bare flutter/hotel_info path, is never native, so it
        // always falls through to the Flutter container.
        Uri uri = Uri.parse(nativeUrl);
        return uri.getScheme() != null && RouterNavigator.canOpen(context, uri);
    }

    /**
     * 原生路由实际打开的地址，与 isNativeRouter 检查的地址一致
     */
    private static String toNativeUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("hostapp".equals(uri.getScheme())) {
            if ("com.syvero.project".equals(uri.getHost())) {
                return uri.toString().replace("com.syvero.project/", "");
            }
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return uri.toString().replaceAll("(http|https)://app.host.example/go/", "hostapp://");
        }
        return url;
    }


    /**
     * 跳转到酒店详情
     *
     * @param houseId     房屋ID
     * @param unitId      房间ID
     * @param rentDate    入住日期
     * @param leaveDate   离店日期
     * @param chatContent im回话内容
     */
    public static void openHotelInfoByUrl(Context context, String houseId, String unitId, String rentDate, String leaveDate, String chatContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openHotelInfoByUrl.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", context, houseId, unitId, rentDate, leaveDate, chatContent);
            return;
        }

        // Null or empty arguments leave their key out. rentDate, leaveDate and chatContent are
        // stored as startDate, endDate and chatId. For houseId 12 with the other arguments null,
        // the Flutter link carries only container flutter/hotel_info and id 12.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(houseId)) {
            params.put("id", houseId);
        }
        if (!TextUtils.isEmpty(unitId)) {
            params.put("unitId", unitId);
        }
        if (!TextUtils.isEmpty(rentDate)) {
            params.put("startDate", rentDate);
        }
        if (!TextUtils.isEmpty(leaveDate)) {
            params.put("endDate", leaveDate);
        }
        if (!TextUtils.isEmpty(chatContent)) {
            params.put("chatId", chatContent);
        }

        // Skips the native check and always opens the Flutter container.
        openSyveroFlutter(context, FlutterPageRouter.HOTEL_INFO_PAGE_URL, params);
    }

    /**
     * 跳转到酒店详情
     */
    public static void openHotelInfoByUrl(Context context, String houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openHotelInfoByUrl.(Landroid/content/Context;Ljava/lang/String;)V", context, houseId);
            return;
        }

        // Passes only the house id; the four null arguments are left out of the parameters.
        openHotelInfoByUrl(context, houseId, null, null, null, null);

    }


    public boolean isFlutter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isFlutter.()Z", this);
        }
        return AppInsntance.getInstance().isFlutter();
    }

    public boolean isBacket_Flutter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isBacket_Flutter.()Z", this);
        }

        return false;
    }

    public static void openSyveroFlutter(Context context, String flutterPageUrl, Map<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openSyveroFlutter.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)V", context, flutterPageUrl, params);
            return;
        }
        // The Flutter host route, as the app's other Flutter links open it: the page as its
        // container, the parameters in the link that the page reads.
        Uri.Builder link = Uri.parse("syvero://tjflutter").buildUpon().appendQueryParameter("container", flutterPageUrl);
        // A null map adds only the container. Each value goes through String.valueOf, so a null
        // value is sent as the text null.
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                link.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        // Uses navigate with no request code, unlike the native path, which calls open with
        // reqCode.
        RouterNavigator.navigate(context, link.build());
    }

}
