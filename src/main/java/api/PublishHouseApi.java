/*
 * Builds and sends the inventory calendar requests. request gives every call the same setup: the
 * context, the CRM host from HostConfig2, the API name, the expected response type and the
 * callback. Each public method then adds its own parameters and calls send. The Type constants are
 * Gson TypeTokens that keep the generic SimpleResponse<...Content> type at run time, so the answer
 * can be parsed into the right content class.
 */
package api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.request.SetProductPriceRequestParams;
import com.syvero.publishhouse.model.response.GetCalendarResponse;
import com.syvero.publishhouse.model.response.GetProductInvertoryResponse;
import com.syvero.publishhouse.model.response.GetProductListAndInventoryResponse;
import com.syvero.publishhouse.model.response.GetProductListOrderResponse;
import com.syvero.publishhouse.model.response.GetProductListResponse;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.HostConfig2;

/**
 * The merchant (CRM host) calls of a house's inventory calendar: its products and inventory
 * days, the holiday calendar, its orders, and the changes of the price or the status (open or
 * closed) of chosen days. Each call's API name is its own name in lower case; the answer's content
 * goes to the callback. A price change is tagged with its request, so that a refused one can be
 * sent again as forced.
 */
public class PublishHouseApi {

    /**
     * The host is looked up again on every call rather than kept in a field.
     */
    private static NetAgentBuilder request(Context context, String api, Type content, NetCallback callback) {
        return NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiEnum(api).setResponseType(content).setCallBack(callback);
    }

    /**
     * The anonymous subclass is what lets TypeToken read the generic argument; each token is built
     * once when the class loads and shared by all calls.
     */
    private static final Type PRODUCT_LIST_AND_INVENTORY = new TypeToken<SimpleResponse<GetProductListAndInventoryResponse.GetProductListAndInventoryContent>>() {
    }.getType();
    private static final Type PRODUCT_LIST = new TypeToken<SimpleResponse<GetProductListResponse.GetProductListContent>>() {
    }.getType();
    private static final Type INVENTORY = new TypeToken<SimpleResponse<GetProductInvertoryResponse.GetProductInvertoryContent>>() {
    }.getType();
    private static final Type ORDERS = new TypeToken<SimpleResponse<GetProductListOrderResponse.GetProductListOrderContent>>() {
    }.getType();
    private static final Type HOLIDAYS = new TypeToken<SimpleResponse<GetCalendarResponse.Content>>() {
    }.getType();
    /**
     * Used by the update calls, whose answer content is taken as a plain Object.
     */
    private static final Type NONE = new TypeToken<SimpleResponse<Object>>() {
    }.getType();

    public static void getProductListAndInventory(Context context, long houseId, NetCallback callback) {
        // Each lookup has two overloads, one by numeric houseId and one by houseName; only the
        // parameter's key and type differ.
        request(context, "getproductlistandinventory", PRODUCT_LIST_AND_INVENTORY, callback).addParam("houseId", houseId).send();
    }

    public static void getProductListAndInventory(Context context, String houseName, NetCallback callback) {
        request(context, "getproductlistandinventory", PRODUCT_LIST_AND_INVENTORY, callback).addParam("houseName", houseName).send();
    }

    public static void getCalendar(Context context, NetCallback callback) {
        // The type parameter is fixed to holiday, so only the holiday calendar is requested.
        request(context, "getcalendar", HOLIDAYS, callback).addParam("type", "holiday").send();
    }

    public static void getProductList(Context context, boolean withPrice, boolean withIntelli, long houseId, NetCallback callback) {
        request(context, "getproductlist", PRODUCT_LIST, callback).addParam("withPrice", withPrice)
                .addParam("withIntelli", withIntelli).addParam("houseId", houseId).send();
    }

    public static void getProductList(Context context, boolean withPrice, boolean withIntelli, String houseName, NetCallback callback) {
        request(context, "getproductlist", PRODUCT_LIST, callback).addParam("withPrice", withPrice)
                .addParam("withIntelli", withIntelli).addParam("houseName", houseName).send();
    }

    public static void getInventory(Context context, long unitId, int month, String startDate, String endDate, NetCallback callback) {
        // month is sent together with the start and end dates, which are passed on as given.
        request(context, "getinventory", INVENTORY, callback).addParam("unitId", unitId).addParam("month", month)
                .addParam("startDate", startDate).addParam("endDate", endDate).send();
    }

    public static void getProductListOrder(Context context, long unitId, String startDate, String endDate, NetCallback callback) {
        request(context, "getproductlistorder", ORDERS, callback).addParam("unitId", unitId)
                .addParam("startDate", startDate).addParam("endDate", endDate).send();
    }

    /** Sets the price of the given days (yyyy-MM-dd) of the unit. */
    public static void updatePriceOfDays(Context context, int month, long unitId, String price, List<String> dates, NetCallback callback) {
        // Fills the parameter object of a new request and leaves the sending to updatePrice, so
        // both routes send the same way.
        SetProductPriceRequestParams params = new SetProductPriceRequestParams();
        params.parameter.month = month;
        params.parameter.unitId = unitId;
        params.parameter.price = price;
        params.parameter.dates = dates;
        updatePrice(context, params, callback);
    }

    public static void updatePrice(Context context, SetProductPriceRequestParams params, NetCallback callback) {
        // Unlike the other calls, the whole params object serves as both the request parameters
        // and its tag. Callers that already hold a params object, such as one being sent again,
        // call this method directly.
        request(context, "updateprice", NONE, callback).setParams(params).setTag(params).send();
    }

    /** Opens or closes the given days of the unit for sale (status). */
    public static void updateDayStatus(Context context, long unitId, int status, List<String> dates, NetCallback callback) {
        request(context, "updatedaystatus", NONE, callback).addParam("unitId", unitId).addParam("status", status)
                .addParam("dates", dates).send();
    }

    /** As updateDayStatus, for all the products of the unit. */
    public static void updateDayStatusForUnit(Context context, long unitId, int status, List<String> dates, NetCallback callback) {
        // Takes the same parameters as updateDayStatus; only the API name differs.
        request(context, "updatedaystatusforunit", NONE, callback).addParam("unitId", unitId).addParam("status", status)
                .addParam("dates", dates).send();
    }

    public static void updatePriceRange(Context context, int houseId, int defaultPrice, boolean enable, NetCallback callback) {
        // Here houseId is an int and the price a whole number, unlike the long ids and the String
        // price used above.
        request(context, "updatepricerange", NONE, callback).addParam("houseId", houseId)
                .addParam("defaultPrice", defaultPrice).addParam("enable", enable).send();
    }
}
