/*
 * Builds two network requests and hands them to RequestConfig.Builder with the caller's
 * NetCallback, which is the only way results come back. The first is a nearby place search sent to
 * an external map search endpoint and parsed as MapSurrounding. The second looks up the house ways
 * of one unit through an ApiHelper function URL and is parsed as HouseAllWaysResponse. Each public
 * method first checks the static $flashChange field: when it is set, the call and its boxed
 * arguments go there and the local body is skipped.
 */
package hotel.requests;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.GetHouseWaysParams;
import com.syvero.hotel.common.net.response.HouseAllWaysResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.MapSurrounding;

import utils.RequestHeaders;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class HouseRequests {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 100489491231584773L;

    public static void searchNearby(Activity activity, String query, double latitude, double longitude, int radius, NetCallback netCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;DDILcom/syvero/base/net/NetCallback;)V",
                    activity, query, new Double(latitude), new Double(longitude), new Integer(radius), netCallback);
            return;
        }
        // Only the query is URL-encoded; the page is fixed at 10 results from page 0, and the
        // coordinates and radius are appended as they are. For example, "hot pot", 31.2, 121.5 and
        // 1000 give "hot+pot&page_size=10&page_num=0&scope=1&location=31.2,121.5&radius=1000".
        String searchParams = encodeQueryValue(query) + "&page_size=10&page_num=0&scope=1&location=" + latitude + "," + longitude + "&radius=" + radius;
        // The anonymous TypeToken subclass keeps the generic type, so the response can be parsed
        // as MapSurrounding.
        Type type = new TypeToken<MapSurrounding>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7631103845544033546L;
        }.getType();
        new RequestConfig.Builder().setResponseType(type).setTag(query).setUrl("https://api.map.baidu.com/place/v2/search?ak=YOUR_BAIDU_MAP_AK&output=json&query=" + searchParams).create(activity, netCallback);
    }

    private static String encodeQueryValue(String value) {
        try {
            // String.valueOf turns a null value into the text "null" before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The checked exception is rethrown unchecked because every Java platform must support
            // UTF-8.
            throw new IllegalStateException(e);
        }
    }

    public static void getHouseWays(Activity activity, long unitId, NetCallback netCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;JLcom/syvero/base/net/NetCallback;)V", activity,
                    new Long(unitId), netCallback);
            return;
        }
        GetHouseWaysParams getHouseWaysParams = new GetHouseWaysParams();
        getHouseWaysParams.parameter.unitId = unitId;
        // Unlike the search, this request carries headers built from the activity, and it sends
        // the unit ID in a params object rather than in the URL.
        new RequestConfig.Builder().addHeader(RequestHeaders.build(activity)).setParams(getHouseWaysParams).setResponseType(new TypeToken<HouseAllWaysResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 308306743573531332L;
        }.getType()).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.gethousewaysbyunitid)).create(activity, netCallback);
    }
}
