/*
 * Builds the HttpRequest objects the landlord app sends to its server, one static method per
 * server call. Each builder fills a Hashtable of parameters, or passes null, and hands an endpoint
 * path, an HTTP method name and that table to one of the inherited builders: createRequest,
 * createRequestLandlord or createRequestImageFile. A few builders instead delegate to an overload
 * in this class. Nested beans are turned into JSON strings with Gson before they go into the
 * table. The class keeps no state of its own. The only outside state it reads is the logged-in
 * account held by the application singleton, so callers need no setup or call order beyond having
 * an account where a method reads it.
 */
package com.raltalia.android.shortrent.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.bean.GetQuestionListResponse;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.beans.UserReceiveAccount;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceOrderInfo;
import com.raltalia.landlord.pages.setting.smartlock.bean.ApplicationDetailBean;

import java.io.File;
import java.util.Hashtable;

/**
 * A static-only factory; every builder returns a new HttpRequest, and the path strings and
 * parameter keys here must match the server exactly, including odd spellings and capitalisation.
 */
public class LandlordRequestFactory extends BaseRequestFactory {

    public static HttpRequest createAuthCodeRequest(String mobile,
            String authCode) {
        // The mobile number goes into the path, not the parameters; String.format renders a null
        // mobile as the text null, giving mobile/null/authcode.
        String api_url = String.format("mobile/%s/authcode", mobile);
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // With a null or empty authCode the code key is left out and the request carries an empty
        // table, so one builder serves both with and without a code.
        if (!TextUtils.isEmpty(authCode))
            params.put("code", authCode);
        // This call uses createRequest, not createRequestLandlord, unlike most builders here.
        return createRequest(api_url, "GET", params);
    }

    public static HttpRequest createFetchOrderListRequest(int orderState,
            int pageOffset, int pageSize) {
        // The caller's pageOffset is sent unchanged as curPageNo, so it must already be in
        // whatever page numbering the server expects.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("pageSize", pageSize);
        params.put("curPageNo", pageOffset);
        // The state goes out as a String, while the two paging values are autoboxed Integers; for
        // example, orderState 2 becomes "2".
        params.put("state", String.valueOf(orderState));
        return createRequestLandlord("getorderlist", "GET", params);
    }

    public static HttpRequest createAcceptOrderRequest(String orderId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("act", "confirm");
        // The path carries a _method=PUT query parameter while the request itself is sent as POST,
        // and the act value selects the action.
        return createRequestLandlord(String.format("bookorder/%s?_method=PUT",
                orderId), "POST", params);
    }

    public static HttpRequest createRejectOrderRequest(String orderId,
            int reason) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("act", "cancel");
        // The reason is sent as a boxed Integer under reasonId; the same path with act cancel
        // distinguishes this from createAcceptOrderRequest.
        params.put("reasonId", reason);
        return createRequestLandlord(String.format("bookorder/%s?_method=PUT",
                orderId), "POST", params);
    }

    public static HttpRequest createCheckUpdateRequest() {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The app type is a fixed constant, so the caller cannot choose which app's versions are
        // checked.
        params.put("appType", "landlordapp4android");
        return createRequestLandlord("appversions", "GET", params);
    }

    /***
     * 获取出租中或者已下线的房间列表
     * 
     * @param pageOffset
     * @param pageSize
     * @param type 1.出租中; 2.已下线
     * @return
     */
    public static HttpRequest createLandloardRoomListOnLineRequest1(
            int pageOffset, int pageSize, int type) {
        // Paging uses curPageNo and pageSize here; the type value is passed through without
        // checking, so values other than the two the Javadoc lists reach the server as-is.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("curPageNo", pageOffset);
        params.put("pageSize", pageSize);
        params.put("type", type);
        // Reads the user id from the current account with no null check, so a logged-in account is
        // a precondition; with no account getAccount() returns null and this line throws before
        // any request is built.
        long useId = MayiApplication.getInstance().getAccountManager()
                .getAccount().getUserId();
        // %d formats the long id in decimal, for example user 1234 gives
        // landlord/1234/online/roomlist.json.
        return createRequestLandlord(
                String.format("landlord/%d/online/roomlist.json", useId), "GET",
                params);
    }

    /**
     * 获取日历信息中的门店数据
     * 
     * @param roomId
     * @return
     */
    public static HttpRequest createGetRoomCalendarInfoRequest(long roomId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The num value is fixed here, so callers cannot ask for a different count.
        params.put("num", 6);
        return createRequestLandlord(
                String.format("landlord/calendar/%s/price.json",
                        String.valueOf(roomId)), "GET", params);
    }

    /**
     * 更新房间日历价格
     * 
     * @param roomId
     * @param price
     * @param isRent
     * @param dateList
     * @return
     */
    public static HttpRequest createUpdateRoomCalendarRequest(long roomId,
            String dateList[], boolean isRent, long price, int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        Gson gson = new Gson();
        // Gson turns the array into a JSON array string, so ["d1","d2"] is sent as the text
        // ["d1","d2"]; a null array gives the text null.
        params.put("dateArray", gson.toJson(dateList));
        // A price of 0 leaves the key out, so this request cannot set a price of zero; any other
        // value, negatives included, is sent.
        if (price != 0)
            params.put("price", price);
        // The boolean goes out as 1 or 0, not as true or false.
        params.put("isRent", isRent ? 1 : 0);
        params.put("type", type);
        return createRequestLandlord(String.format(
                "landlord/room/info/%s/update/calendarPrice",
                String.valueOf(roomId)), "POST", params);
    }

    /**
     * Sets the price, stock and rent state of the room's days from startDate to endDate
     * ("yyyy-MM-dd"), as the calendar pages ask; type 0 is a change made by the landlord.
     */
    public static HttpRequest createUpdateRoomListInfoRequest(long roomId, String startDate,
            String endDate, long price, int stock, boolean isRent, int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Null dates become empty strings because Hashtable.put throws NullPointerException on a
        // null value.
        params.put("startDate", startDate == null ? "" : startDate);
        params.put("endDate", endDate == null ? "" : endDate);
        // Unlike createUpdateRoomCalendarRequest, price is always sent here, even when it is 0,
        // and stock travels alongside it.
        params.put("price", price);
        params.put("stock", stock);
        params.put("isRent", isRent ? 1 : 0);
        params.put("type", type);
        return createRequestLandlord(String.format(
                "landlord/room/info/%s/update/calendar",
                String.valueOf(roomId)), "POST", params);
    }

    /***
     * 价格修改
     * 
     * @param roomId 房间ID
     * @param dayPrice 每晚价格
     * @param weekDiscountRatio 周折扣率
     * @param monthDiscountRatio 月折扣率
     * @param weekendPriceTpye 周末价格类型
     * @param weekdayPrice 周末每晚价格
     * @param schedule_date_name 区间日期逗号拼接类似（有奖任务名，开始时间，结束时间)
     * @param isNavInfo 0无预定任务折扣率，1有预定任务折扣率
     * @return
     */
    public static HttpRequest createModifyRoomPriceRequest(long roomId,
            long dayPrice, double weekDiscountRatio, double monthDiscountRatio,
            int weekendPriceTpye, long weekdayPrice,
            String schedule_date_name, boolean isNavInfo) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // dayPrice is always sent, while each discount ratio is sent only when it is non-zero, as
        // a Double.
        params.put("dayPrice", dayPrice);
        if (weekDiscountRatio != 0)
            params.put("weekDiscount", weekDiscountRatio);
        if (monthDiscountRatio != 0)
            params.put("monthDiscount", monthDiscountRatio);
        // The weekend pair is sent only for types 1, 2 or 3; for any other type, such as 0, both
        // weekendPriceType and weekendPrice are left out even if weekdayPrice is set.
        if (weekendPriceTpye == 1 || weekendPriceTpye == 2
                || weekendPriceTpye == 3) {
            params.put("weekendPriceType", weekendPriceTpye);
            params.put("weekendPrice", weekdayPrice);
        }
        // timeDiscount is the comma-joined string from the caller, passed on unchanged; a null
        // string simply omits the key.
        if (schedule_date_name != null)
            params.put("timeDiscount", schedule_date_name);
        // The boolean goes out boxed as true or false, not as 1 or 0 as isRent is elsewhere, and
        // this modification is sent with GET.
        params.put("isSpecialDiscount", isNavInfo);
        return createRequestLandlord(
                String.format("room/%s/modify_price.json",
                        String.valueOf(roomId)), "GET", params);
    }

    /**
     * 常规价格修改
     * 
     * @param roomId
     * @param type 1.每晚价格 2.周末价格 3.折扣价格
     * @param dayPrice 每晚价格
     * @param weekDiscountRatio 周折扣率
     * @param monthDiscountRatio 月折扣率
     * @param weekendPriceTpye 周末价格类型
     * @param weekdayPrice 周末每晚价格
     * @param isCover 是否覆盖
     * @return
     */
    public static HttpRequest createCommonModifyPriceRequest(long roomId,
            int type, long dayPrice, double weekDiscountRatio,
            double monthDiscountRatio, int weekendPriceTpye, long weekdayPrice,
            boolean isCover) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Only the group of fields chosen by type is sent. Type 1 sends dayPrice, type 2 the
        // weekend pair, and type 3 the discounts. Any other type adds nothing before type and
        // isCover.
        switch (type) {
            case 1: // 每晚价格
                params.put("dayPrice", dayPrice);
                break;
            case 2:
                // The weekend fields need weekendPriceTpye 1, 2 or 3 as well; for example, type 2
                // with weekendPriceTpye 4 sends only type and isCover.
                if (weekendPriceTpye == 1 || weekendPriceTpye == 2
                        || weekendPriceTpye == 3) {
                    params.put("weekendPriceType", weekendPriceTpye);
                    params.put("weekendPrice", weekdayPrice);
                }
                break;
            case 3:
                if (weekDiscountRatio != 0)
                    params.put("weekDiscount", weekDiscountRatio + "");
                if (monthDiscountRatio != 0)
                    params.put("monthDiscount", monthDiscountRatio + "");
                break;
            default:
                break;
        }
        // type and isCover are always sent, whichever branch ran, so the server can tell which
        // group was meant even when that group is empty.
        params.put("type", type);
        params.put("isCover", isCover);
        return createRequestLandlord(
                String.format("room/%s/commonModifyPrice",
                        String.valueOf(roomId)), "POST", params);
    }

    /**
     * 去评论
     * 
     * @param orderId
     * @return
     */
    public static HttpRequest createGotoReviewRequest(String orderId) {
        // No parameters are needed; the order id alone, in the path, identifies the order, and a
        // null id is rendered as the text null.
        return createRequestLandlord(String.format("gotoreview/%s", orderId),
                "GET", null);
    }

    // 收到的预定单
    public static HttpRequest createReceiveOrderListRequest(int orderState,
            int pageOffset, int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("pageSize", pageSize);
        params.put("curPageNo", pageOffset);
        // Unlike createFetchOrderListRequest, the order state goes into the path rather than the
        // parameters.
        return createRequestLandlord(
                String.format("demand/list/%s", String.valueOf(orderState)),
                "GET", params);
    }

    // 收到的预定单--单个
    public static HttpRequest createReceiveOrderSuccessRequest(String bid) {
        // String.valueOf on a String changes nothing except that a null bid becomes the text null
        // in the path.
        return createRequestLandlord(
                String.format("demand/room/list/%s", String.valueOf(bid)),
                "GET", null);
    }

    // 接单(待处理-->预订)
    public static HttpRequest createAcceptOrderSuccessRequest(long id,
            long roomId, double orderPrice, int is_origin) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Both ids are sent as boxed Longs, the price as a Double, and is_origin is sent under the
        // key type, all with GET.
        params.put("id", id);
        params.put("roomId", roomId);
        params.put("orderPrice", orderPrice);
        params.put("type", is_origin);
        return createRequestLandlord("demand/accept", "GET", params);
    }

    // 忽略
    public static HttpRequest createIgnoreOrderSuccessRequest(long id) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Only the id is needed to ignore a demand, and it goes out with POST.
        params.put("id", id);
        return createRequestLandlord("demand/ignore", "POST", params);
    }

    /**
     * 房间上线 下线
     * 
     * @param roomId
     * @param action 1上线 2下线
     * @param reason 原因ID
     * @return
     */
    public static HttpRequest createRoomOnOffRequest(long roomId, int action,
            int reason) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The room id is sent twice, once in the path and once as a parameter, and both carry the
        // same value.
        params.put("roomId", roomId);
        params.put("action", action);
        // Only positive reasons are sent, so 0 or any negative value leaves reasonId out; the
        // two-argument overload relies on this by passing -1.
        if (reason > 0)
            params.put("reasonId", reason);
        return createRequestLandlord(String.format(
                "landlord/room/info/%s/onOffLine", String.valueOf(roomId)),
                "GET", params);
    }

    /** The on/offline switch without a reason (the room detail page). */
    public static HttpRequest createRoomOnOffRequest(long roomId, int action) {
        // Passing -1 falls below the reason > 0 check, so the request carries only roomId and
        // action.
        return createRoomOnOffRequest(roomId, action, -1);
    }

    /***
     * 意见反馈
     * 
     * @param message
     * @param contactInfo
     * @param userEmail
     * @return
     */
    public static HttpRequest createFeedBackRequest(String message,
            String contactInfo, String userEmail) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // message and userEmail are put without a null check, so both must be non-null or
        // Hashtable.put throws NullPointerException.
        params.put("message", message);
        // contactInfo is optional: TextUtils.isEmpty drops it for both null and the empty string.
        if (!TextUtils.isEmpty(contactInfo))
            params.put("contactInfo", contactInfo);
        params.put("userEmail", userEmail);
        return createRequestLandlord("feedback", "POST", params);
    }

    /**
     * @param latitude 纬度
     * @param longitude 经度
     * @return
     */
    public static HttpRequest createInitializeDeviceDataRequest(
            String latitude, String longitude) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Missing coordinates are sent as empty strings so the keys are always present, and they
        // stay as the strings the caller gave.
        params.put("latitude", (latitude == null ? "" : latitude));
        params.put("longitude", (longitude == null ? "" : longitude));
        return createRequestLandlord("devices/initializeDeviceData.json",
                "GET", params);
    }

    /**
     * 订单详情(新)
     * 
     * @param orderId 订单号
     * @param state 订单类型
     * @return
     */
    public static HttpRequest createOrderDetailRequest(String orderId, int state) {
        // The order id goes into the path; String.valueOf renders a null id as the text null.
        String api_url = String.format("order/getOrderDetail/%s",
                String.valueOf(orderId));
        // params stays null when state is 0 or negative, so the builder receives no table at all
        // rather than an empty one.
        Hashtable<String, Object> params = null;
        if (state > 0) {
            params = new Hashtable<String, Object>();
            params.put("state", state);
        }

        return createRequestLandlord(api_url, "GET", params);
    }

    /**
     * 保存房东备注
     * 
     * @param orderId
     * @param remarks
     * @param state
     * @return
     */
    public static HttpRequest createOrderRemarkRequest(String orderId,
            String remarks, int state) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null remark is sent as an empty string, and state is added only when positive, as in
        // createOrderDetailRequest.
        params.put("remarks", (remarks == null ? "" : remarks));
        if (state > 0) {
            params.put("state", state);
        }
        return createRequestLandlord(String.format(
                "order/updateOrderDetailRemarks/%s", String.valueOf(orderId)),
                "POST", params);
    }

    /**
     * 房间评论
     * 
     * @param roomId 房间ID
     * @param pageOffset 页面偏移量
     * @param pageSize 页面长度
     * @return
     */
    public static HttpRequest createRoomCommentsRequest(long roomId,
            int pageOffset, int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Paging here uses pageSize and curPageNo, while some later lists use offset and length
        // instead.
        params.put("pageSize", pageSize);
        params.put("curPageNo", pageOffset);
        return createRequestLandlord(
                String.format("comments/%s", String.valueOf(roomId)), "GET",
                params);

    }

    /**
     * 回复评论
     * 
     * @param commentId 评论的id
     * @param content 回复的内容
     * @return
     */
    public static HttpRequest createReplyCommentsRequest(long commentId,
            String content) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The comment id is sent as text, for example 55 becomes "55", while most other ids in
        // this class go out as boxed Longs.
        params.put("commentId", String.valueOf(commentId));
        // A null reply is sent as an empty string, so no null value reaches the table.
        params.put("content", (content == null ? "" : content));
        return createRequestLandlord("comments/replyComment", "POST", params);

    }

    /**
     * 删除回复的评论
     * 
     * @param commentId
     * @param repliesId
     * @return
     */
    public static HttpRequest createDeleteReplyRequest(long commentId,
            long repliesId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Both ids are sent as text, and the deletion goes out with GET.
        params.put("commentId", String.valueOf(commentId));
        params.put("repliesId", String.valueOf(repliesId));
        return createRequestLandlord("comments/deleteComment", "GET", params);

    }

    /**
     * 房间类型
     * 
     * @return
     */
    public static HttpRequest createRoomTypeListRequest() {
        // Needs no parameters and passes null for the table.
        return createRequestLandlord("basic/roomTypeList", "GET", null);

    }

    /***
     * 省的列表
     * 
     * @param isInland 是否是国内
     * @return
     */
    public static HttpRequest createProvinceListRequest(boolean isInland) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The flag goes out boxed as true or false.
        params.put("isInland", isInland);
        return createRequestLandlord("basic/provinceList", "GET", params);

    }

    /***
     * 获取地区列表
     * 
     * @param cityId
     * @return
     */
    public static HttpRequest createAreaListRequest(long cityId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The city id is sent as a boxed Long.
        params.put("cityId", cityId);
        return createRequestLandlord("basic/areaList", "GET", params);

    }

    /***
     * 获取用户收款账号列表
     * 
     * @return
     */
    public static HttpRequest createUserRecevieAccountListRequest() {
        // The account list is requested with no parameters; the server side decides whose accounts
        // are returned.
        return createRequestLandlord("account/getAccountList", "GET", null);

    }

    /**
     * 修改信息姓名或者简介
     * @param type 1:姓名;2:简介
     * @param value 姓名或者简介
     * @return
     */
    public static HttpRequest createModifyPersonInfoRequest(int type,
    		String value) {
    	Hashtable<String, Object> params = new Hashtable<String, Object>();
        // type chooses which field value replaces, 1 or 2 as the Javadoc lists, and a null value
        // is sent as an empty string.
        params.put("type", type);
        params.put("value", (value == null ? "" : value));
        // Goes through createRequest, not createRequestLandlord.
        return createRequest("user/modifyPersonInfo", "POST", params);

    }

    public static HttpRequest createBankListRequest() {
        // Fetches the bank list with no parameters.
        return createRequestLandlord("basic/getBankList", "GET", null);

    }

    public static HttpRequest createBranchBankListRequest(int bankId,
            long cityId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The bank id is sent under the plain key id next to cityId, and the two narrow the branch
        // list.
        params.put("id", bankId);
        params.put("cityId", cityId);
        return createRequestLandlord("basic/getSubbranchName", "GET", params);

    }

    /**
     * 上传图片
     * @param imageFile 图片文件
     * @param position 图片类型
     * @return
     */
    public static HttpRequest createUploadImageRequest(File imageFile,
            int position) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();

        // The position argument is sent under the key type, while the file itself is passed
        // separately to createRequestImageFile rather than placed in the table.
        params.put("type", position);
        return createRequestImageFile("image/uploadImage", "POST", params, imageFile);
    }

    /**
     * 设施列表
     * @return
     */
    public static HttpRequest createFacilitiesInfo() {
        // Fetches the facilities list with no parameters.
        return createRequestLandlord("basic/getFacilitiesInfo", "GET", null);

    }

    /***
     * 获取房源信息
     * 
     * @param roomId
     * @return
     */
    public static HttpRequest creategetRoomInfo(long roomId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The room id is sent under the key id, not roomId as in most other room calls.
        params.put("id", roomId);
        return createRequestLandlord("room/getRoomInfo", "GET", params);
    }

    /**
     * 添加或者修改收款账号
     * 
     * @param account
     * @return
     */
    public static HttpRequest createAddOrModifyRequest(UserReceiveAccount account) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Reads the user id from the current account without a null check, so this must only be
        // called while logged in.
        params.put("userId", MayiApplication.getInstance().getAccountManager()
                .getAccount().getUserId());
        // The three String fields are sent as empty strings when null, because the table rejects
        // null values.
        params.put("bankAccountId", account.getBankAccountId() == null ? ""
                : account.getBankAccountId());
        params.put("bankAccountName", account.getBankAccountName() == null ? ""
                : account.getBankAccountName());
        params.put("payType",
                account.getPayType() == null ? "" : account.getPayType());
        // The bank, province, city and branch ids are passed as the account returns them, with no
        // null guard.
        params.put("bankId", account.getBankId());
        params.put("bankProviceId", account.getBankProviceId());
        params.put("bankCityId", account.getBankCityId());
        params.put("bankBranchId", account.getBankBranchId());
        // An empty or null branch name is normalised to an empty string, so bankBranchText is
        // always present.
        if (TextUtils.isEmpty(account.getBankBranchName())) {
            params.put("bankBranchText", "");
        } else {
            params.put("bankBranchText", account.getBankBranchName());
        }
        params.put("isDefault", account.isDefault());
        // The id decides the endpoint. 0 means a new account and goes to account/addAccount
        // without an id key. For example, id 42 goes to account/modifyAccount with id 42.
        if (account.getId() != 0) {
            params.put("id", account.getId());
            return createRequestLandlord("account/modifyAccount", "POST",
                    params);
        } else {
            return createRequestLandlord("account/addAccount", "POST", params);
        }

    }

    /***
     * 删除收款账号
     * 
     * @param userId
     * @param accountId
     * @return
     */
    public static HttpRequest createDeleteAccountRequest(String userId,
            long accountId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null user id is sent as an empty string, and the account id is a boxed Long.
        params.put("userId", userId == null ? "" : userId);
        params.put("id", accountId);
        return createRequestLandlord("account/deleteAccount", "POST", params);
    }

    /**
     * 获取个人信息
     * 
     * @param userType 用户类型
     * @return
     */
    public static HttpRequest createGetPersonalInfoRequest(int userType) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // userType is passed straight through, and the call uses createRequest.
        params.put("userType", userType);
        return createRequest("user/getPersonalInfo", "GET", params);

    }

    /**
     * 提交房间信息
     * 
     * @param submitRoomInfo
     * @return
     */
    public static HttpRequest createSubmitRoomInfoRequest(
            LSubmitRoomInfo submitRoomInfo) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null submitRoomInfo skips every section, and the call still goes out with an empty
        // table.
        if (submitRoomInfo != null) {

            // Each section is serialised to its own JSON string under its own key, and a null
            // section simply omits that key. The server therefore receives only the sections the
            // caller filled.
            if (submitRoomInfo.getRoomBaseInfo() != null) {
                Gson gson = new Gson();

                params.put("roomBaseInfo",
                        gson.toJson(submitRoomInfo.getRoomBaseInfo()));
            }

            if (submitRoomInfo.getRoomPictureInfo() != null) {
                Gson gson = new Gson();
                params.put("roomPictureInfo",
                        gson.toJson(submitRoomInfo.getRoomPictureInfo()));
            }
            if (submitRoomInfo.getRoomTitleInfo() != null) {
                Gson gson = new Gson();
                params.put("roomTitleInfo",
                        gson.toJson(submitRoomInfo.getRoomTitleInfo()));
            }

            if (submitRoomInfo.getRoomPriceInfo() != null) {
                Gson gson = new Gson();
                params.put("roomPriceInfo",
                        gson.toJson(submitRoomInfo.getRoomPriceInfo()));
            }
            if (submitRoomInfo.getRoomBasicInfo() != null) {
                Gson gson = new Gson();
                params.put("roomBasicInfo",
                        gson.toJson(submitRoomInfo.getRoomBasicInfo()));
            }
            if (submitRoomInfo.getRoomFacilitiesInfo() != null) {
                Gson gson = new Gson();
                params.put("roomFacilitiesInfo",
                        gson.toJson(submitRoomInfo.getRoomFacilitiesInfo()));
            }

            if (submitRoomInfo.getRoomDiscountInfo() != null) {
                Gson gson = new Gson();
                params.put("roomDiscountInfo",
                        gson.toJson(submitRoomInfo.getRoomDiscountInfo()));
            }
            if (submitRoomInfo.getRoomDescInfo() != null) {
                Gson gson = new Gson();
                params.put("roomDescInfo",
                        gson.toJson(submitRoomInfo.getRoomDescInfo()));
            }

            if (submitRoomInfo.getRoomReceiveInfo() != null) {
                Gson gson = new Gson();
                params.put("roomReceiveInfo",
                        gson.toJson(submitRoomInfo.getRoomReceiveInfo()));
            }

            // Insurance info is not sent as one object: its landlord and room parts become two
            // separate top-level keys, each only when present.
            if (submitRoomInfo.getlInsuranceInfo() != null) {
                if (submitRoomInfo.getlInsuranceInfo()
                        .getInsuranceLandlordInfo() != null) {
                    Gson gson = new Gson();
                    params.put("insuranceLandlordInfo",
                            gson.toJson(submitRoomInfo.getlInsuranceInfo()
                                    .getInsuranceLandlordInfo()));
                }

                if (submitRoomInfo.getlInsuranceInfo().getInsuranceRoomInfo() != null) {
                    Gson gson = new Gson();
                    params.put("insuranceRoomInfo",
                            gson.toJson(submitRoomInfo.getlInsuranceInfo()
                                    .getInsuranceRoomInfo()));
                }
            }

        }
        Log.i("1025", params.toString());
        // All sections are sent together in one POST to room/submitRoomInfo.
        return createRequestLandlord("room/submitRoomInfo", "POST", params);

    }

    /***
     * 修改房间信息
     * 
     * @param modifyRoomInfo
     * @return
     */
    public static HttpRequest createModifyRoomInfoRequest(
            Hashtable<String, Object> modifyRoomInfo) {
        // The caller builds and owns the whole table; it is passed on unchanged, so its keys must
        // match the server's names.
        return createRequestLandlord("room/modifyRoomInfo", "POST",
                modifyRoomInfo);

    }

    /***
     * 删除房间
     * 
     * @param roomId
     * @return
     */
    public static HttpRequest createDelteRoomRequest(long roomId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The room id is sent as a boxed Long, and the deletion goes out with GET.
        params.put("roomId", roomId);
        return createRequestLandlord("room/deleteRoom", "GET", params);
    }

    /***
     * 根据房客Uid 获取房客信息
     * 
     * @param targetUserId
     * @return
     */
    public static HttpRequest createHuanXinTargetUserInfoRequest(
            String targetUserId) {
        // The target user id goes into the path, a null id becomes the text null, and no
        // parameters are sent.
        return createRequestLandlord(
                String.format("im/getUser/%s", targetUserId), "POST", null);
    }

    /***
     * 提交保险信息
     * 
     * @param params
     * @return
     */
    public static HttpRequest createSubmitInsuranceInfoRequest(
            Hashtable<String, Object> params) {
        // Like createModifyRoomInfoRequest, this forwards a caller-built table unchanged.
        return createRequestLandlord("insurance/submitInsuranceInfo", "POST",
                params);

    }

    /***
     * 获取保险信息
     * 
     * @param roomId
     * @return
     */
    public static HttpRequest createGetInsuranceInfoRequest(long roomId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Only the room id is needed to look up the room's insurance info.
        params.put("roomId", roomId);
        return createRequestLandlord("insurance/getInsuranceInfo", "GET",
                params);

    }

    /**
     * 获取是否可以进入房间详情页
     * 
     * @param roomId
     * @return
     */
    public static HttpRequest createCanEnterRoomDetailRequest(long roomId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The room id alone decides whether the detail page may be entered.
        params.put("roomId", roomId);
        return createRequestLandlord("room/accessCheck", "GET", params);
    }

    /***
     * 获取结算列表
     * 
     * @return
     */
    public static HttpRequest createSettlementListRequest(int pageOffset,
            int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // type and notSeeSettled are fixed at 0 and false, and only the paging values come from
        // the caller.
        params.put("type", 0);
        params.put("notSeeSettled", false);
        params.put("pageSize", pageSize);
        params.put("curPageNo", pageOffset);
        return createRequestLandlord("settlement/settlementList", "POST",
                params);
    }

    /***
     * 结算详情
     * 
     * @param id
     * @return
     */
    public static HttpRequest createSettlementDetailRequest(String id) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null settlement id is sent as an empty string.
        params.put("id", (id == null ? "" : id));
        return createRequestLandlord("settlement/settlementDetail", "POST",
                params);
    }

    // 修改密码请求
    public static HttpRequest createModifyPasswordRequest(String mobile,
            String authCode, String password) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Null inputs become empty strings, so all three keys are always present; the call goes
        // through createRequest.
        params.put("mobile", (mobile == null ? "" : mobile));
        params.put("code", (authCode == null ? "" : authCode));
        params.put("password", (password == null ? "" : password));
        return createRequest("user/modifyPassword2", "POST", params);
    }

    /***
     * 需求单推送开关
     * 
     * @param isOpen
     * @return
     */
    public static HttpRequest createDemandPushRequest(boolean isOpen) {
        // Reads the user id from the current account without a null check and turns it into text
        // by concatenating with an empty string, for example 123 becomes "123".
        String userId = MayiApplication.getInstance().getAccountManager()
                .getAccount().getUserId()
                + "";
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("userId", userId);
        // The switch state goes out boxed as true or false.
        params.put("open", isOpen);
        return createRequestLandlord("device/demandPush", "POST", params);
    }

    /***
     * 上传软件渠道
     * 
     * @param ticket
     * @return
     */
    public static HttpRequest createStartSoftwareRequest(String ticket) {

        // The request carries no parameters at all.
        return createRequestLandlord("device/startSoftware", "POST", null);
    }

    /***
     * 虚拟号码
     * 
     * @param aPhone
     * @param bUserId
     * @return
     */
    public static HttpRequest createVirtualNumberRequest(String aPhone,
            String bUserId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Null phone and user id are sent as empty strings.
        params.put("aPhone", (aPhone == null ? "" : aPhone));
        params.put("bUserId", (bUserId == null ? "" : bUserId));
        return createRequestLandlord("device/virtualPhone", "POST", params);
    }

    /**
     * 获取专员备注信息
     * 
     * @param userId 房东的uid
     * @return
     */
    public static HttpRequest createGetCommissionerListRequest(String userId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null userId is sent as an empty string in the parameters, but the path concatenation
        // still renders it as the text null, giving landlord/getCommissionerList/null.
        params.put("userId", (userId == null ? "" : userId));
        return createRequestLandlord("landlord/getCommissionerList/" + userId,
                "GET", params);
    }

    /**
     * 获取附近的地标
     * 
     * @return
     */
    public static HttpRequest createGetLandmarkListRequest(
            LRoomBaseInfo roomBaseInfo, String keyWord) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Location fields are sent only when roomBaseInfo is present, and keyWord is always sent.
        // For example, a null roomBaseInfo with keyword "park" sends only keyWord.
        if (roomBaseInfo != null) {
            // Numeric ids are put as the bean returns them, while every name is guarded against
            // null.
            params.put("provinceId", roomBaseInfo.getProvinceId());
            params.put("provinceName",
                    roomBaseInfo.getProvinceName() == null ? ""
                            : roomBaseInfo.getProvinceName());
            // 城市id
            params.put("cityId", roomBaseInfo.getCityId());

            // 城市名
            params.put("cityName",
                    roomBaseInfo.getCityName() == null ? "" : roomBaseInfo
                            .getCityName());
            // 区县id
            params.put("areaId", roomBaseInfo.getAreaId());

            // 区县名
            params.put("areaName",
                    roomBaseInfo.getAreaName() == null ? "" : roomBaseInfo
                            .getAreaName());
            // 街道id
            params.put("streetId", roomBaseInfo.getStreetId());
            // 街道名
            params.put("streetName",
                    roomBaseInfo.getStreetName() == null ? "" : roomBaseInfo
                            .getStreetName());

        }
        params.put("keyWord", (keyWord == null ? "" : keyWord));
        return createRequestLandlord("landmark/getlandmarklist", "GET", params);
    }

    /**
     * 修改预订单金额
     * 
     * @param orderId 订单id
     * @param totalPrice 预订单金额
     * @return
     */
    public static HttpRequest createModifyOrderTotalPrice(String orderId,
            int totalPrice) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The new total is an int, sent as a boxed Integer, and the order id goes into the path.
        params.put("totalPrice", totalPrice);
        return createRequestLandlord(
                String.format("order/%s/modifyOrderTotalPrice", orderId),
                "POST", params);
    }

    /**
     * 账户设置
     */
    public static HttpRequest createAccountSetRequest() {
        // Requests the account settings with no parameters.
        return createRequestLandlord("account/accountSet", "POST", null);
    }

    /**
     * 申请提现
     * 
     * @param amount
     * @return
     */
    public static HttpRequest createSettlementRequest(int amount) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The amount argument is sent under the key type.
        params.put("type", amount);
        return createRequestLandlord("account/settlement", "POST", params);
    }

    /**
     * 通知列表
     * @return
     */
    public static HttpRequest createGetNoticeListRequest(int pageOffset,
            int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Paging here uses pageSize and curPageNo.
        params.put("pageSize", pageSize);
        params.put("curPageNo", pageOffset);
        return createRequestLandlord("getNoticeList", "GET", params);
    }

    /**
     * 修改升级指引阅读状态
     */
    public static HttpRequest createModifyUpGuideReadRequest() {
        // Needs no parameters, since only the read state is changed.
        return createRequestLandlord("user/modifyUpGuideRead", "POST", null);
    }

    /**
     * 押金详情页
     * 
     * @param orderId
     * @return
     */
    public static HttpRequest createDepositDetailRequest(String orderId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null order id is sent as an empty string.
        params.put("orderId", (orderId == null ? "" : orderId));
        return createRequestLandlord("deposit/depositDetail", "POST", params);
    }

    /**
     * 开通／关闭 押金在线功能
     * 
     * @param state true 开通
     * @return
     */
    public static HttpRequest createOnlineDepositSet(boolean state) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The state goes out boxed as true or false.
        params.put("state", state);
        return createRequestLandlord("deposit/onlineDepositSet", "POST", params);
    }

    /**
     * 开通／关闭 押金收取类型（线上线下）
     * @param type
     */
    public static HttpRequest createSetReceiveDeposit(int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The type is passed straight through.
        params.put("type", type);
        return createRequestLandlord("deposit/setReceiveDeposit", "POST",
                params);
    }

    /**
     * 申请退押
     * @param orderId 订单号
     * @param deductAmount 扣押金的金额
     * @param deductReason 扣押金原因描述 type=3，必填
     * @param type deductReason.type 扣押金原因描述：1.玩乐单2.主动退房3.中介爽约4.确认入住
     * @return
     */
    public static HttpRequest createApplyDeductDepositRequest(String orderId,
            String deductAmount, String deductReason, int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The two text fields and the order id are sent as empty strings when null, and the amount
        // stays a String; type is always sent.
        params.put("orderId", (orderId == null ? "" : orderId));
        params.put("deductAmount", (deductAmount == null ? "" : deductAmount));
        params.put("deductReason", (deductReason == null ? "" : deductReason));
        params.put("type", type);
        return createRequestLandlord("deposit/applyDeductDeposit", "POST",
                params);
    }

    /**
     * 处理退款申请
     * @param orderId
     * @return
     */
    public static HttpRequest createDealRefundRequest(String orderId) {
        String ticket = "";
        if (MayiApplication.getInstance().getAccountManager().getAccount() != null)
            ticket = MayiApplication.getInstance().getAccountManager()
                    .getAccount().getTicket();
        // The request is built whether or not an account exists; a null order id is sent as an
        // empty string.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("orderId", (orderId == null ? "" : orderId));
        return createRequestLandlord("order/dealRefund", "POST", params);
    }

    /**
     * 确认退款
     * @param orderId
     * @param returnMoney
     * @return
     */
    public static HttpRequest createConfirmRefundRequest(String orderId,
            int returnMoney) {
        String ticket = "";
        if (MayiApplication.getInstance().getAccountManager().getAccount() != null)
            ticket = MayiApplication.getInstance().getAccountManager()
                    .getAccount().getTicket();
        // The order id is guarded against null, and returnMoney is sent under the key type.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("orderId", (orderId == null ? "" : orderId));
        params.put("type", returnMoney);
        return createRequestLandlord("order/confirmRefund", "POST", params);
    }

    /**
     * 不良行为举报
     * @param Uid
     * @return
     */
    public static HttpRequest createBadBehaviorRequest(String Uid) {
        String ticket = "";
        if (MayiApplication.getInstance().getAccountManager().getAccount() != null)
            ticket = MayiApplication.getInstance().getAccountManager()
                    .getAccount().getTicket();
        // The reported user id is sent under userId, and null becomes an empty string.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("userId", (Uid == null ? "" : Uid));
        return createRequestLandlord("im/messages/badBehavior", "POST", params);
    }

    /**
     * 得到房东的一些信息，比如城市
     *
     * @return
     */
    public static HttpRequest createLandlordExtInfoRequest() {
        // Needs no parameters, so only the server decides which landlord info is returned.
        return createRequestLandlord("landlord/landlordExtInfo", "POST", null);
    }

    /**
     * 快订支付签名
     *
     * @param payType 支付类型(alipay,wx)
     * @param payAmount 预付金额
     * @return
     */
    public static HttpRequest createQuickBookPaysign(String payType, int payAmount) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null payType is sent as an empty string, and the amount as a boxed Integer.
        params.put("payType", payType == null ? "" : payType);
        params.put("payAmount", payAmount);
        // The return address is a fixed constant here, not a parameter the caller can change.
        params.put("returnUrl", "http://www.rental.example/wap/order/mobilapi/paysuccess");
        return createRequestLandlord("quickbook/quickBookPaysign", "GET", params);
    }

    /**
     * 获得房东的快订状态
     *
     * @return
     */
    public static HttpRequest createGetQuickBookState() {
        // Reads the state with no parameters.
        return createRequestLandlord("quickbook/getQuickBookState", "GET", null);
    }
    
    public static HttpRequest createGetQuickBookDepositDetails(){
    	// Fetches the deposit details with no parameters.
    	return createRequestLandlord("quickbook/getQuickBookDepositDetails", "GET", null);
    }

    public static HttpRequest createRefundQuickBookDeposit(){
    	// Sent with GET, with no parameters.
    	return createRequestLandlord("quickbook/refundQuickBookDeposit", "GET", null);
    }
    
    /**
     * 快订上线-下线
     *
     * @param roomId 房间id
     * @param state 上线或下线
     * @param forceChange 是否强制上线下线,如果快订房源到上限
     * @return
     */
    public static HttpRequest createSetQuickBookRoomState(String roomId, boolean state,
			boolean forceChange) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The room id arrives as a String, null becomes an empty string, and both flags go out as
        // true or false.
        params.put("roomId", roomId == null ? "" : roomId);
        params.put("state", state);
        params.put("forceChange", forceChange);
        return createRequestLandlord("quickbook/setQuickBookRoomState", "GET", params);
	}
    
    /**
     * 查询快订订购状态
     *
     * @param productId 快订商品ID
     * @return
     */
    public static HttpRequest createQueryQuickBookPayStatus(String productId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null product id is sent as an empty string.
        params.put("productId", productId == null ? "" : productId);
        return createRequestLandlord("quickbook/queryQuickBookPayStatus", "GET", params);
    }
    
    /**
     * 刷新快订推广产品的状态
     */
	public static HttpRequest createRefreshQuickBookState() {
        // Passes an empty table rather than null.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        return createRequestLandlord("quickbook/refreshQuickBookState", "GET", params);
	}
    
    /**
     * 保存手机，推送
     */
    public static HttpRequest createSavePhoneThemRoughly() {
        // Like createRefreshQuickBookState, it passes an empty table rather than null.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        return createRequestLandlord("savePhoneThemRoughly", "GET", params);
	}

    /**
     * 房东迁移获取房间屏蔽弹窗
     * @return
     */
    public static HttpRequest createGetLandlordManagementModel() {
        // Passes an empty table with GET.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        return createRequestLandlord("landlord/getLandlordManagementModel",
        		"GET", params);
	}

    /***
     * 接单帮开关
     * @param open
     * @param type
     * @return
     */
	public static HttpRequest createAcceptHelpSwitchRequest(boolean open,
            int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The caller's type is passed through unchanged.
        params.put("type", type);
        // The switch is encoded as 1 for on and 2 for off, not 1 and 0; for example, open false
        // sends open=2.
        if (open) {
            params.put("open", 1);
        } else {
            params.put("open", 2);
        }
        return createRequestLandlord("seekHelp/acceptHelpSwitch", "POST",
                params);
    }

    /**
     * 快接单列表
     * @param pageOffset
     * @param pageSize
     * @return
     */
    public static HttpRequest createSendSeekHelpList(int pageOffset,
            int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Paging here uses offset and pageSize, not curPageNo, and the caller's pageOffset is sent
        // unchanged.
        params.put("pageSize", pageSize);
        params.put("offset", pageOffset);
        return createRequestLandlord("seekHelp/sendSeekHelp", "POST", params);
    }

    /**
     * 帮帮单列表
     * @param pageOffset
     * @param pageSize
     * @return
     */
    public static HttpRequest createSeekHelpList(int pageOffset, int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Uses the same offset and pageSize keys as createSendSeekHelpList, but a different
        // endpoint.
        params.put("pageSize", pageSize);
        params.put("offset", pageOffset);
        return createRequestLandlord("seekHelp/seekHelp", "POST", params);
    }

    /***
     * 确认保洁师傅还是接待师傅
     * @param type
     * @param seekId
     * @return
     */
    public static HttpRequest createServiceProvider(int type, long seekId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // type and seekId are both passed straight through.
        params.put("type", type);
        params.put("seekId", seekId);
        return createRequestLandlord("seekHelp/ServiceProvider", "POST",
                params);
    }

    /**房东自已取消帮帮单
     * @param seekId  帮帮单ID 必传 
     */
    public static HttpRequest createLandlordCancelSeekHelp(long seekId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Only the seek id is needed to cancel.
        params.put("seekId", seekId);
        return createRequestLandlord("seekHelp/cancelSeekHelp", "POST", params);
    }

    /**
     * 房东验收服务人员服务
     * @param type   1 保洁的验收 ，2 接待的验收  必填
     * @param seekId  帮帮单ID 必传
     */
    public static HttpRequest createLandlordAcceptance(int type, long seekId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // type selects which service is accepted, as the Javadoc lists, and it is not checked
        // here.
        params.put("type", type);
        params.put("seekId", seekId);
        return createRequestLandlord("seekHelp/serviceProviderAcceptance",
                "POST", params);
    }

    /**服务商取消快接单
     * @param seekId  
     */
    public static HttpRequest createServicerCancelSOrder(long seekId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Only the seek id is needed.
        params.put("seekId", seekId);
        return createRequestLandlord("seekHelp/cancelSProvider", "POST",
                params);
    }

    /**
     * 接单方修改是否确认开始服务或不确认开始服务
     * @param seekId  帮帮单id  必填
     * @param type      1 确认为开始服务,2取消确认为开始服务  必填
     */
    public static HttpRequest createServicerProviderSureOrder(long seekId,
            int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // seekId and type are passed straight through.
        params.put("seekId", seekId);
        params.put("type", type);
        return createRequestLandlord("seekHelp/serviceProviderSureOrder",
                "POST", params);
    }

    /**
     * 是否服务
     * @param type
     * @return
     */
    public static HttpRequest createAbilitySeekHelp(int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The type is sent as-is.
        params.put("type", type);
        return createRequestLandlord("seekHelp/abilitySeekHelp", "POST",
                params);
    }

    /***
     * 选择接单人列表
     * @param helpOrderId
     * @return
     */
    public static HttpRequest createSelectHelper(long helpOrderId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The help order id is sent under the key seekId.
        params.put("seekId", helpOrderId);
        return createRequestLandlord("seekHelp/selectHelper", "POST", params);
    }

    /***
     * 确认接单人
     * @param helpOrderId
     * @param userId 保洁或者接待用户id
     * @return
     */
    public static HttpRequest createSureSelectHelper(long helpOrderId,
            long userId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The help order id again goes out as seekId, and the chosen user id as a boxed Long.
        params.put("seekId", helpOrderId);
        params.put("userId", userId);
        return createRequestLandlord("seekHelp/sureHelper", "POST", params);
    }

    /**
     * 选择房间
     * @return
     */
    public static HttpRequest createSelectCleanRoom() {
        // Needs no parameters.
        return createRequestLandlord("seekHelp/selectCleanRoom", "POST", null);
    }

    /***
     * 选择订单接待
     * @return
     */
    public static HttpRequest createSelectSeekHelpOrder() {
        // Needs no parameters.
        return createRequestLandlord("seekHelp/selectSeekHelpOrder", "POST",
                null);
    }

    /**
     * 检测房间、订单是否符合发送新的帮帮单条件
     * @param roomId
     * @param orderId
     * @param state 1保洁、2接待
     * @return
     */
    public static HttpRequest createCheckRoomOrOrder(long roomId,
            long orderId, int state) {
        // This three-argument overload posts to seekHelp/checkRoomOrOrder. The two-argument
        // overload posts to clean/roomSelect instead, so the argument count decides the endpoint.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("roomId", roomId);
        params.put("orderId", orderId);
        // The state argument is sent under the key type.
        params.put("type", state);
        return createRequestLandlord("seekHelp/checkRoomOrOrder", "POST",
                params);
    }

    /***
     * 发帮帮单(保洁)
     * @param roomId
     * @param visitTime
     * @param leaveTime
     * @param factiveAmount
     * @return
     */
    public static HttpRequest createSendCleanSeekHelp(long roomId,
            String visitTime, String leaveTime, int factiveAmount) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("roomId", roomId);
        // Null times are sent as empty strings; leaveTime goes out as endTime and factiveAmount as
        // reward.
        params.put("visitTime", (visitTime == null ? "" : visitTime));
        params.put("endTime", (leaveTime == null ? "" : leaveTime));
        params.put("reward", factiveAmount);
        return createRequestLandlord("seekHelp/sendCleanSeekHelp", "POST",
                params);
    }

    /** 发帮帮单(保洁)，不带离开时间 (sent as an empty "endTime"). */
    public static HttpRequest createSendCleanSeekHelp(long roomId, String visitTime, int factiveAmount) {
        // Passing null as leaveTime makes the full overload send endTime as an empty string.
        return createSendCleanSeekHelp(roomId, visitTime, null, factiveAmount);
    }

    /***
     * 发帮帮单（接待）
     * @param orderId
     * @param visitTime
     * @param factiveAmount
     * @return
     */
    public static HttpRequest createSendReceptionSeekHelp(long orderId,
            String visitTime, int factiveAmount) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The order id, not a room id, identifies the reception job; factiveAmount is again sent
        // as reward.
        params.put("orderId", orderId);
        params.put("visitTime", (visitTime == null ? "" : visitTime));
        params.put("reward", factiveAmount);
        return createRequestLandlord("seekHelp/sendReceptionSeekHelp", "POST",
                params);
    }

    /**
     * 房东获取我的保洁列表
     * @param offset
     * @param pageSize
     * @param type
     * @return
     */
    public static HttpRequest createCleanServiceRoomList(int offset,
            int pageSize, int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The page size is sent under the key length, next to offset.
        params.put("offset", offset);
        params.put("length", pageSize);
        params.put("type", type);
        return createRequestLandlord("clean/roomList", "GET", params);
    }

    /**
     * 检测房间是否可以预约保洁师傅
     * @param roomId
     * @param type
     * @return
     */
    public static HttpRequest createCheckRoomOrOrder(long roomId, int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("roomId", roomId);
        // A type of 0 leaves the key out, so only non-zero types reach the server.
        if (type != 0) {
            params.put("type", type);
        }
        return createRequestLandlord("clean/roomSelect", "GET", params);
    }

    /**
     * 房东获取我的服务列表
     * @param offset
     * @param length
     * @return
     */
    public static HttpRequest createCleanServiceOrderList(int offset, int length) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Uses offset and length paging.
        params.put("offset", offset);
        params.put("length", length);
        return createRequestLandlord("clean/cleanOrderList", "POST", params);
    }

    /**
     * 获取预约保洁者
     * @return
     */
    public static HttpRequest createBespeakClean() {
        // Needs no parameters.
        return createRequestLandlord("clean/bespeakClean", "POST", null);
    }

    /**
     * 预约保洁选择时间
     * @param roomId
     * @return
     */
    public static HttpRequest createCleanServiceSelectTime(long roomId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The room id alone picks the time slots.
        params.put("roomId", roomId);
        return createRequestLandlord("clean/timeSlot", "POST", params);
    }

    /**
     * 提交订单
     * @param lodgeunitId
     * @param contactName
     * @param contactMobile
     * @param serviceTime
     * @param remarks
     * @param payamount
     * @param couponId
     * @return
     */
    public static HttpRequest createCleanServiceSubmitOrder(long lodgeunitId,
            String contactName, String contactMobile, long serviceTime,
            String remarks, long payamount, long couponId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The ids, time, amount and coupon are always sent, even when 0, and the three text fields
        // become empty strings when null.
        params.put("lodgeunitId", lodgeunitId);
        params.put("contactName", (contactName == null ? "" : contactName));
        params.put("contactMobile", (contactMobile == null ? "" : contactMobile));
        params.put("serviceTime", serviceTime);
        params.put("remarks", (remarks == null ? "" : remarks));
        params.put("payamount", payamount);
        params.put("couponId", couponId);
        return createRequestLandlord("clean/submitOrder", "POST", params);
    }

    /**
     * 提交订单信息获取联系人电话等信息
     * @param roomId
     * @return
     */
    public static HttpRequest createSubmitRoomAndContactInfo(long roomId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The room id alone is needed to fetch the prefilled contact info.
        params.put("roomId", roomId);
        return createRequestLandlord("clean/prepareOrder", "GET", params);
    }

    /***
     * 获取优惠券列表
     * @param roomId
     * @param orderId 时间点
     * @param payState
     * @return
     */
    public static HttpRequest createCleanCouponList(long roomId, long orderId,
            int payState) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // When payState is 1, roomId and timePoint are skipped. Otherwise each is sent only when
        // positive. For example, payState 2, roomId 5 and orderId 0 send roomId=5 and type=2.
        if (payState != 1) {
            if (roomId > 0)
                params.put("roomId", roomId);
            if (orderId > 0)
                params.put("timePoint", orderId);
        }
        params.put("type", payState);// type==1 代表的是去支付的时候的优惠券列表（2个）
        return createRequestLandlord("clean/getCouponList", "GET", params);
    }

    /**
     * 获取支付签名
     * @param orderId
     * @param payType
     * @return
     */
    public static HttpRequest createCleanServicePaySign(long orderId,
            String payType) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("orderId", orderId);
        // A null payType is sent as an empty string.
        params.put("payType", (payType == null ? "" : payType));
        return createRequestLandlord("clean/paySign", "POST", params);
    }

    /**
     * 订单详情
     * @param orderId
     * @param payState 是否支付成功调用
     * @return
     */
    public static HttpRequest createCleanServiceOrderDetail(long orderId,
             boolean payState) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("orderId", orderId);
        // The flag goes out as true or false under isPaySuccess.
        params.put("isPaySuccess", payState);
        return createRequestLandlord("clean/orderDetail", "GET", params);
    }

    /**
     * 取消订单
     * @param orderId
     * @param reason
     * @return
     */
    public static HttpRequest createCancelCleanServiceOrder(long orderId,
            int reason) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("orderId", orderId);
        // The reason argument is sent under the key state.
        params.put("state", reason);
        return createRequestLandlord("clean/cancelOrder", "POST", params);
    }

    /**
     * 检测退房时间是否更新
     * @param orderId
     * @return
     */
    public static HttpRequest createCheckCleanServiceOrderState(long orderId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Only the order id is needed to check whether the state changed.
        params.put("orderId", orderId);
        return createRequestLandlord("clean/checkOrderState", "POST", params);
    }

    /**
     * 智能门锁列表
     * @return
     */
    public static HttpRequest createSmartLockList() {
        // Needs no parameters.
        return createRequestLandlord("smartLock/getSmartLockList", "POST",
                null);
    }

    /**
     * 密码列表
     * @param lockId
     * @return
     */
    public static HttpRequest createSmartLockPasswordList(String lockId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null lockId is sent as an empty string here. createSmartLockPwdList, which posts to
        // the same endpoint, leaves the key out instead.
        params.put("lockId", lockId == null ? "" : lockId);
        return createRequestLandlord("smartLock/getPasswordList", "POST",
                params);
    }

    /**
     * 房东获取管理模块信息
     * @param type  1平台类入口 2智能服务入口
     * @return
     */
    public static HttpRequest createGetLandlordManagementDetail(int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // type chooses the entry group, as the Javadoc lists, and is not checked here.
        params.put("type", type);
        return createRequestLandlord("landlord/getLandlordManagementDetail",
                "GET", params);
    }

    /***
     * 平台特权
     * @param type
     * @return
     */
    public static HttpRequest createGetPrivilegeDetail(int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The type is passed straight through.
        params.put("type", type);
        return createRequestLandlord("landlord/getPrivilegeDetail", "GET",
                params);
    }

    /***
     * 获取可升级的房间列表
     * 
     * @return
     */
    public static HttpRequest createNeedUpgradeyRoomList() {

        // Needs no parameters.
        return createRequestLandlord("landlord/needUpgradeyRoomList", "GET",
                null);
    }

    /**
     * 设置语音提醒
     * @param isRemind
     * @param isAutoMate
     * @return
     */
    public static HttpRequest createSetSoundSwitchRequest(boolean isRemind,
    		boolean isAutoMate) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // isRemind goes out as soundSwitch and isAutoMate as voiceBcSwitch, both as true or false.
        params.put("soundSwitch", isRemind);
        params.put("voiceBcSwitch", isAutoMate);
        return createRequestLandlord("device/setSoundSwitch", "POST", params);
    }

    /**
     * @param pageOffset  偏移量
     * @param pageSize  每页长度
     * @return
     */
    public static HttpRequest createCommentListRequest(int pageOffset,int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Uses offset and length paging.
        params.put("offset", pageOffset);
        params.put("length", pageSize);
        return createRequestLandlord("comments/commentList", "POST", params);

    }

    /**
     * 点评详情
     * @param orderId
     * @return
     */
    public static HttpRequest createCommentDetailRequest(long orderId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The order id alone identifies the comment.
        params.put("orderId", orderId);
        return createRequestLandlord("comments/commentDetail", "POST", params);
    }



    /**
     * 房东点评
     * @param orderId
     * @param content
     * @return
     */
    public static HttpRequest createSubmitLandlordCommentRequest(long orderId,
            String content) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("orderId", orderId);
        // A null comment text is sent as an empty string.
        params.put("content", (content == null ? "" : content));
        return createRequestLandlord("comments/submitLandlordComment", "POST",
                params);

    }

    /***
     * @param roomId
     * @param userId
     */
    public static HttpRequest createVerificationIMRequest(long roomId,
            long userId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Both ids are sent as boxed Longs.
        params.put("roomId", roomId);
        params.put("userId", userId);
        return createRequestLandlord("smartLock/verificationIM", "POST",
                params);

    }

    /**
     * 开锁记录列表
     * @param roomId
     * @param lockId
     * @param pageOffset
     * @param pageSize
     * @return
     */
    public static HttpRequest createUnlockLogListRequest(long roomId,
            String lockId, int pageOffset, int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("roomId", roomId);
        // A null lockId is sent as an empty string, and paging uses offset and length.
        params.put("lockId", lockId == null ? "" : lockId);
        params.put("offset", pageOffset);
        params.put("length", pageSize);
        return createRequestLandlord("smartLock/unlockLogList", "POST", params);
    }

    /**
     * 提交新增/修改管理员密码
     * @param lockId
     * @param roomId
     * @param passowrdId
     * @param password
     * @param authCode
     * @return
     */
    public static HttpRequest createSubmitAdminPasswordRequest(String lockId,
            long roomId, long passowrdId, String password, String authCode) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Every field is always sent: null strings become empty ones, and passowrdId goes out as
        // passwordId even when 0.
        params.put("lockId", lockId == null ? "" : lockId);
        params.put("roomId", roomId);
        params.put("passwordId", passowrdId);
        params.put("password", password == null ? "" : password);
        params.put("authCode", authCode == null ? "" : authCode);
        return createRequestLandlord("smartLock/submitAdminPassword", "POST",
                params);
    }

    /**
     * 发送临时密码请求
     * @param passwordId
     * @param orderId
     * @param lockId
     * @param roomId
     * @param password
     * @param checkInDate
     * @param checkOutDate
     * @param nickName 
     * @param mobile
     * @return
     */
    public static HttpRequest createSubmitPasswordRequest(long passwordId,
            long orderId, String lockId, long roomId, String password,
            String checkInDate, String checkOutDate, String nickName,
            String mobile) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // passwordId and orderId are sent only when non-zero, and lockId, nickName and mobile only
        // when non-empty.
        if (passwordId != 0)
            params.put("passwordId", passwordId);
        if (orderId != 0) {
            params.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(lockId)) {
            params.put("lockId", lockId);
        }
        params.put("roomId", roomId);
        // password has no null guard, so a null password makes Hashtable.put throw
        // NullPointerException; callers must supply one.
        params.put("password", password);
        // Null dates become empty strings, so both date keys are always present.
        params.put("checkInDate", checkInDate == null ? "" : checkInDate);
        params.put("checkOutDate", checkOutDate == null ? "" : checkOutDate);
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        return createRequestLandlord("smartLock/submitPassword", "POST",
                params);
    }

    /**
     * 发送临时密码
     * @param mobile
     * @param roomId
     * @param type
     * @return
     */
    public static HttpRequest createSendPasswordRequest(String mobile,
            long roomId, int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("roomId", roomId);
        // The type argument is sent under the key platform.
        params.put("platform", type);
        return createRequestLandlord("smartLock/sendPassword", "POST", params);
    }

    /** 发送临时密码 without a platform: only the number and the room are reported. */
    public static HttpRequest createSendPasswordRequest(String mobile, long roomId) {
        // Posts to the same endpoint as the three-argument overload, but leaves the platform key
        // out entirely.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("roomId", roomId);
        return createRequestLandlord("smartLock/sendPassword", "POST", params);
    }

    /**
     * 删除某条密码
     * @param lockId
     * @param passwordId
     * @return
     */
    public static HttpRequest createDelPasswordRequest(String lockId,
            long passwordId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null lockId leaves the key out, but an empty string is still sent, unlike the
        // TextUtils.isEmpty check in createSubmitPasswordRequest.
        if (lockId != null) {
            params.put("lockId", lockId);
        }
        params.put("passwordId", passwordId);
        return createRequestLandlord("smartLock/delPassword", "POST", params);
    }

    /**
     * 获取临时密码请求
     * @param lockId
     * @return
     */
    public static HttpRequest createTempPasswordRequest(String lockId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // lockId is optional; a null leaves the key out and sends an empty table.
        if (lockId != null) {
            params.put("lockId", lockId);
        }
        return createRequestLandlord("smartLock/getTemporaryCode", "POST",
                params);
    }

    /***
     * 密码列表，offset 和 length 不发送
     * @param lockId
     * @param offset
     * @param length
     * @return
     */
    public static HttpRequest createSmartLockPwdList(String lockId, int offset,
            int length) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Only lockId, when non-null, is put into the table.
        if (lockId != null) {
            params.put("lockId", lockId);
        }
        return createRequestLandlord("smartLock/getPasswordList", "POST",
                params);
    }

    /**
     * 关联订单列表
     * @param roomId
     * @param offset
     * @param length
     * @return
     */
    public static HttpRequest createSelectOrderList(long roomId, int offset,
            int length) {

        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Paging uses offset and length, plus the room id.
        params.put("roomId", roomId);
        params.put("offset", offset);
        params.put("length", length);
        return createRequestLandlord("smartLock/selectOrderList", "POST",
                params);
    }

    /***
     * 检查智能门锁是否启用过临时密码
     * @param lockId
     * @return 
     */
    public static HttpRequest createCheckLockPasswordRequest(String lockId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // A null lockId leaves the key out.
        if (lockId != null) {
            params.put("lockId", lockId);
        }
        return createRequestLandlord("smartLock/checkLockPassword", "POST",
                params);
    }
    
    /***
     * 按城市获取提示
     * @param cityId
     * @param type
     * @return
     */
    public static HttpRequest createLocalRoomTipsRequest(long cityId,int type) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Both values are passed straight through.
        params.put("cityId", cityId);
        params.put("type", type);
        return createRequestLandlord("insurance/getTipByCity", "POST",params);
    }

    /**
     * 退单规则
     * @return
     */
    public static HttpRequest createRefundRuleRequest() {
        // Needs no parameters.
        return createRequestLandlord("basic/getRefundRule", "GET", null);
    }

    /**
     * 更新退单规则
     * @param ruleId
     * @return
     */
    public static HttpRequest createUpdateRefundRuleRequest(int ruleId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The rule id is sent as a boxed Integer.
        params.put("ruleId", ruleId);
        return createRequestLandlord("room/updateRefundRule","POST",params);
    }
    
    /**
     * 获取是否已认证身份证信息
     * @param orderId
     * @return
     */
    public static HttpRequest createVerificationIdRequest(long orderId) {
    	// %s formats the long id in decimal inside the path, and no parameters are sent.
    	return createRequestLandlord(
                String.format("order/%s/identityVerification", orderId),
                "POST", null);
	}
    
    /**
     * 自动回复选择房间列表
     * @return
     */
    public static HttpRequest createAutoReplySelectRoomRequest() {
    	// Needs no parameters.
    	return createRequestLandlord("landlord/autoreply/roomlist",
    			"POST", null);
	}
    
    /**
     * 自动回复设置页
     * @return
     */
    public static HttpRequest createAutoReplySettingRequest(long roomId) {
    	Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The room id is the only parameter.
        params.put("roomId", roomId);
    	return createRequestLandlord("landlord/autoreply/questionlist",
    			"GET", params);
		
	}
    
    /**
     * 修改自动回复的对话开关
     * @return
     */
    public static HttpRequest createAutoReplyChangeSwitchRequest(long roomId,int open) {
    	Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("roomId", roomId);
        // open is an int passed through unchanged.
        params.put("open", open);
    	return createRequestLandlord(
    			"landlord/autoreply/changeSwitch",
    			"POST", params);
	}
    
    /**
     * 提交欢迎语
     * @return
     */
    public static HttpRequest createCommitGreetingRequest(long roomId,String greeting) {
    	Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("roomId", roomId);
        // The greeting is sent under welcomespeech, and null becomes an empty string.
        params.put("welcomespeech", greeting == null ? "" : greeting);
    	return createRequestLandlord(
    			"landlord/autoreply/greeting",
        		"POST", params);
	}
    
    /**
     * 提交问题或回复
     * @return
     */
    public static HttpRequest createCommitAutoReplyQuestionAnswerRequest(long roomId,
    		int questionId,String question,String answer,int type) {
    	Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("roomId", roomId);
        // A questionId of -1 leaves the key out; any other value, including 0, is sent.
        if (questionId != -1) {
        	params.put("questionId", questionId);
        }
		// question and answer are sent only when type is 1, with null turned into an empty string.
		// For other types only roomId, type and an optional questionId go out.
		if (type == 1) {
			params.put("question", question == null ? "" : question);
			params.put("answer", answer == null ? "" : answer);
		}
		params.put("type", type);
        return createRequestLandlord(
    			"landlord/autoreply/questionAnswer",
        		"POST", params);
		
	}

	/**
	 * 自动回复问题
	 * @return
	 */
	public static HttpRequest createQuestionAutoReplyRequest(String userId,int questionId) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		 // The target user goes out as toUserId, with null turned into an empty string; the call
		 // uses createRequest.
		 params.put("toUserId", userId == null ? "" : userId);
		 params.put("questionId", questionId);
		 return createRequest("im/messages/questionAutoReply",
					"POST", params);
	}

	/**
	 * 获取保洁首页
	 * @return
	 */
	public static HttpRequest createCleanHomepageRequest() {
		// Needs no parameters.
		return createRequestLandlord("clean/index", "GET", null);
	}

    /**
     * 获取保洁配置列表
     * @return
     */
    public static HttpRequest createGetPlanListRequest(int page,int pageSize) {
        // The request carries no table.
        return createRequestLandlord("clean/getPlanList", "GET", null);
    }

    /**
     * 获取智能门锁申请列表
     * @return
     */
    public static HttpRequest createGetApplicationListRequest() {
        // Needs no parameters.
        return createRequestLandlord("smartLock/getApplicationList", "GET", null);
    }

	/**
	 * 获取智能门锁申请详情
	 * @return
	 */
	public static HttpRequest createGetApplicationDetailRequest(long applicationId) {
		// The application id, a long, is formatted into the path in decimal.
		return createRequestLandlord(String.format("smartLock/%s/getApplicationDetail", applicationId), "GET", null);
	}

	/**
	 * 智能门锁申请，获取房间列表
	 * @return
	 */
	public static HttpRequest createGetLodgeunitListRequest() {
		// Needs no parameters.
		return createRequestLandlord("smartLock/getLodgeunitList", "POST", null);
	}

	/**
	 * 提交智能门锁安装信息
	 * @param applicationDetailBean
	 * @return
	 */
	public static HttpRequest createUploadInstallSmartLockInfoRequest(ApplicationDetailBean applicationDetailBean) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// A null bean sends an empty table, and each of the two parts is added only when present.
		if (applicationDetailBean != null) {
			if (applicationDetailBean.getSmartLock() != null) {
				params.put("hook", applicationDetailBean.getSmartLock().getHook());
				params.put("doorDirection", applicationDetailBean.getSmartLock().getDoorDirection());
				// Integer.parseInt turns the three size strings into ints; a null or non-numeric
				// string throws NumberFormatException before any request is built.
				params.put("doorWidth", Integer.parseInt(applicationDetailBean.getSmartLock().getDoorWidth()));
				params.put("guideWidth", Integer.parseInt(applicationDetailBean.getSmartLock().getGuideWidth()));
				params.put("guideHeight", Integer.parseInt(applicationDetailBean.getSmartLock().getGuideHeight()));
				// The three picture ids are joined with commas in a fixed order: door width, guide
				// width, guide height. For example, 11, 12 and 13 give "11,12,13".
				params.put("imagesId", applicationDetailBean.getSmartLock().getDoorWidthPic().getId()+","+applicationDetailBean.getSmartLock().getGuideWidthPic().getId()+","+ applicationDetailBean.getSmartLock().getGuideHeightPic().getId());
			}
			if (applicationDetailBean.getLodgeunit() != null) {
				// Concatenating with an empty string turns each value into text, so a null field
				// is sent as the text null.
				params.put("fullAddress", applicationDetailBean.getLodgeunit().getFullAddress() + "");
				params.put("person", applicationDetailBean.getLodgeunit().getPerson() + "");
				params.put("mobile",applicationDetailBean.getLodgeunit().getMobile()+"");
				params.put("lodgeunitId",applicationDetailBean.getLodgeunit().getRoomId());
			}
		}
		return createRequestLandlord("smartLock/payCash", "POST", params);
	}

	/**
	 * 付费点
	 * @return
	 */
	public static HttpRequest createPayBusinessListRequest() {
		// Needs no parameters.
		return createRequestLandlord("paycenter/getPayCenterList", "POST", null);
	}

	/**
	 * 获取子一级付费点的消息
	 * @param oneLevelId
	 * @param twoLevelId
	 * @return
	 */
	public static HttpRequest createPayCenterPayInfoRequest(int oneLevelId,int twoLevelId,long roomId, long orderId) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// oneId is always sent, while twoId, roomId and orderId are added only when positive. For
		// example, (3, 0, 0, 9) sends oneId=3 and orderId=9.
		params.put("oneId", oneLevelId);
		if (twoLevelId > 0) {
			params.put("twoId", twoLevelId);
		}
		if (roomId > 0) {
        	params.put("roomId", roomId);
        }
		if (orderId > 0) {
			params.put("orderId", orderId);
		}
		return createRequestLandlord("paycenter/getPayInfo", "POST", params);
	}

	/**
	 * 支付中心提交订单
	 * @param oneLevelId
	 * @param twoLevelId
	 * @param roomId
	 * @param price
	 * @return
	 */
	public static HttpRequest createPayCenterSubmitOrderRequest(int oneLevelId,int twoLevelId,long roomId,long price) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// Uses the same only-when-positive rule for twoId, roomId and price, with oneId always
		// sent.
		params.put("oneId", oneLevelId);
		if (twoLevelId > 0) {
			params.put("twoId", twoLevelId);
		}

		if (roomId > 0) {
        	params.put("roomId", roomId);
        }

		if (price > 0) {
			params.put("price", price);
		}

		return createRequestLandlord("paycenter/submitOrder", "POST", params);
	}

	/**
	 * 获取支付中心，支付签名
	 * @param payType
	 * @param orderId
	 * @param oneLevelId
	 * @param twoLevelId
	 * @param price
	 * @param couponId
	 * @return
	 */
	public static HttpRequest createPayCenterPaySignRequest(String payType,long orderId,int oneLevelId,int twoLevelId,long price,String couponId) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// payType, orderId and oneId are always sent, and twoId and price only when positive.
		params.put("payType", payType == null ? "" : payType);
		params.put("orderId", orderId);
		params.put("oneId", oneLevelId);
		if (twoLevelId > 0) {
        	params.put("twoId", twoLevelId);
        }

		if (price > 0) {
			params.put("price", price);
		}

		// A null couponId leaves the key out, but an empty string is still sent.
		if (couponId != null) {
			params.put("couponId", couponId);
		}
		return createRequestLandlord("paycenter/getPaySign", "POST", params);
	}

	/**
	 * 支付成功后回调
	 * @param oneLevelId
	 * @param twoLevelId
	 * @param orderId
	 * @return
	 */
	public static HttpRequest createPayCenterPaySuccessRequest(int oneLevelId,int twoLevelId,long orderId) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// twoId follows the only-when-positive rule, while orderId is always sent.
		params.put("oneId", oneLevelId);
		if (twoLevelId > 0) {
        	params.put("twoId", twoLevelId);
        }
		params.put("orderId", orderId);
		return createRequestLandlord("paycenter/getPaySignSuccess", "POST", params);
	}

	/**
	 * 房东支付余额
	 * @return
	 */
	public static HttpRequest createPayCenterBalanceListRequest() {
		// Needs no parameters.
		return createRequestLandlord("paycenter/getBalanceList", "POST", null);
	}

	/**
	 * 申请退款
	 * @param oneLevelId
	 * @param twoLevelId
	 * @return
     */
	public static HttpRequest createPayBalanceRefundRequest(int oneLevelId,int twoLevelId) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// Unlike the other pay-center calls, the keys here are oneLevelId and twoLevelId, and
		// twoLevelId is sent even when 0.
		params.put("oneLevelId", oneLevelId);
		params.put("twoLevelId",twoLevelId);
		return createRequestLandlord("paycenter/refund","POST",params);
	}

	/**
	 * 关联订单列表
	 * @return
     */
	public static HttpRequest createGetAssociatedOrderListRequest() {
		// Needs no parameters.
		return createRequestLandlord("smartcheckin/getAssociatedOrderList","GET",null);
	}

	/**
	 * 查询门锁/门禁号
	 * @return
     */
	public static HttpRequest createGetAssociatedLodgeunitListRequest() {
		// Needs no parameters.
		return createRequestLandlord("smartcheckin/getAssociatedLodgeunitList","GET",null);
	}

	/**
	 * 获取验证号
	 * @return
     */
	public static HttpRequest createGetValidateNumRequest() {
		// Needs no parameters.
		return createRequestLandlord("smartcheckin/getValidateNum","GET",null);
	}

	/**
	 * 获取订单来源
	 * @return
     */
	public static HttpRequest createGetOrderSourceRequest() {
		// Needs no parameters.
		return createRequestLandlord("smartcheckin/getOrderSource","GET",null);
	}

	/**
	 * 获取入住方式
	 * @return
     */
	public static HttpRequest createGetCheckInWayRequest() {
		// Needs no parameters.
		return createRequestLandlord("smartcheckin/getCheckInWay","GET",null);
	}

	/**
	 * 提交关联订单
	 * @param info
	 * @return
     */
	public static HttpRequest createSubmitAssociatedOrderRequest(RelevanceOrderInfo info) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// A null info sends an empty table; otherwise all eight keys are put.
		if(info != null){
			params.put("orderId",info.getOrderId());
			// The keys must stay exactly as written, including lodgeunitld and the capitalised
			// CheckInDate and CheckOutDate. The residue count is sent as checkInNumStart.
			params.put("lodgeunitld",info.getLodgeunitId());
			params.put("sourceId",info.getSourceId());
			params.put("checkInNumStart",info.getResidueCount());
			params.put("CheckInDate",info.getStrCheckInDate());
			params.put("CheckOutDate",info.getStrCheckOutDate());
			// No value here is null-guarded, so any getter that returns a null object makes
			// Hashtable.put throw NullPointerException.
			params.put("mobile",info.getMobile());
			params.put("changeRoomState",info.isChangeRoomState());
		}
		return createRequestLandlord("smartcheckin/submitAssociatedOrder","POST",params);
	}

	/**
	 * 获取人脸识别列表
	 * @return
     */
	public static HttpRequest createGetFaceRecognitionListRequest() {
		// Needs no parameters.
		return createRequestLandlord("smartcheckin/getFaceRecognitionList","GET",null);
	}

	/**
	 * 获取人脸识别详情
	 * @param faceRecognitionId
	 * @return
     */
	public static HttpRequest createGetFaceRecognitionDetailRequest(long faceRecognitionId) {
		// The recognition id is formatted into the path, and no parameters are sent.
		return createRequestLandlord(String.format("smartcheckin/%s/getFaceRecognitionDetail",faceRecognitionId),"GET",null);
	}

	/**
	 * 获取智能入住日历
	 * @return
     */
	public static HttpRequest createGetSmartCheckinCalendarRequest() {
		// Needs no parameters.
		return createRequestLandlord("smartcheckin/getCalendar","GET",null);
	}

	/**
	 * 检查是否有保洁服务
	 * @return
     */
	public static HttpRequest createExistCleanLogRequest() {
		// Sent with POST and no parameters.
		return createRequestLandlord("clean/existCleanPackage","POST",null);
	}

	/**
	 * 房东获取自动回答问题 问题列表
	 * @return
     */
	public static HttpRequest createGetQuestionsRequest() {
		// Uses createRequest with no parameters.
		return createRequest("im/getQuestions","POST",null);
	}

	/**
	 * 房东提交问题答案
	 * @return
     */
	public static HttpRequest createSubmitQuestionRequest(GetQuestionListResponse response) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		if (response != null) {
			// The whole response object is serialised by Gson into one JSON string under the key
			// QA, and a null response sends an empty table.
			Gson gson = new Gson();
			params.put("QA",gson.toJson(response));
		}
		return createRequest("im/insertAnswers","POST",params);
	}

	/**
	 * 房东 房间列表
	 * @return
     */
	public static HttpRequest createGetImLodgeunitListRequest() {
		// Uses createRequest with no parameters.
		return createRequest("im/getImLodgeunitList","POST",null);
	}
}
