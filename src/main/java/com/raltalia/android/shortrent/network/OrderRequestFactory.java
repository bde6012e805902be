/*
 * Builds HttpRequest objects for the order flow: listing, detail, pricing, submitting, cancelling,
 * paying, reviewing, and the ID-card, face-identify and smart-lock check-in steps. Each static
 * method fills a Hashtable of parameters, then passes an API path, an HTTP verb and that table to
 * the inherited createRequest. Several methods read shared application state. This includes the
 * logged-in account for the user id and the application's jsonObject, attached as statistics when
 * present. It also includes the per-room check result from OrderSuccessStatisticsUtil and the
 * checked insured person list read by addInsuranceJson. Because the table is a Hashtable, no value
 * put into it may be null.
 */
package com.raltalia.android.shortrent.network;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;
import com.raltalia.android.shortrent.beans.order.OnlinePayInfo;
import com.raltalia.android.shortrent.beans.order.OrderCouponInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.SelectScenicSpotItem;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class OrderRequestFactory extends BaseRequestFactory {

    /**
     * The account must be non-null, since getUserId is called on it without a check. The user id
     * goes into the path, while offset and length go into the parameters.
     */
    public static HttpRequest createOrderListRequest(int pageOffset, int pageSize) {
        MayiAccount account = MayiApplication.getInstance().getAccount();
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("offset", pageOffset);
        args.put("length", pageSize);
        return createRequest("user/" + account.getUserId() + "/orders", "GET", args);
    }

    /**
     * isPaySuccess is sent as a boolean parameter. statistics is added only when the application
     * holds a jsonObject; otherwise the key is absent rather than empty.
     */
    public static HttpRequest createOrderDetailRequest(long orderId, boolean isPaySuccess) {
        String api = "order/" + orderId + "/detailinfo";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("isPaySuccess", isPaySuccess);
        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }
        return createRequest(api, "GET", args);
    }

    /**
     * Deletion is a POST to a fixed path with the order id as a parameter, whereas the detail
     * request puts the id in the path.
     */
    public static HttpRequest deleteOrderListItemRequest(long orderId) {
        String api = "order/deleteOrder";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("orderId", orderId);
        return createRequest(api, "POST",args);
    }

    /**
     * null is passed instead of a parameter table, so only the path identifies the item.
     */
    public static HttpRequest createOrderListItemRequest(long orderId){
        return createRequest("order/" + orderId + "/item", "GET",null);
    }

    /**
     * Counts the user's orders in the given state. createQueryWaitPayOrderCountRequest makes this
     * same call with state fixed at 2.
     */
    public static HttpRequest createOrderTotalRequest(int state) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("state", state);
        MayiAccount account = MayiApplication.getInstance().getAccount();
        return createRequest("user/" + account.getUserId() + "/order/total", "GET", args);
    }

    /**
     * couponId is sent only when non-empty, so both null and "" mean no coupon. The two dates must
     * be non-null strings because Hashtable rejects null values.
     */
    public static HttpRequest createOrderPriceRequest(long roomId, String checkinDate, String checkoutDate,String couponId) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("checkinDate", checkinDate);
        args.put("checkoutDate", checkoutDate);

        if (!TextUtils.isEmpty(couponId)){
            args.put("couponId", couponId);
        }

        // channelType and activityId are attached only when OrderSuccessStatisticsUtil has a check
        // result for this room; otherwise neither key is present.
        OrderSuccessStatisticsBean statisticsBean = OrderSuccessStatisticsUtil.getCheckResult(roomId);
        if (statisticsBean!=null){
            args.put("channelType", statisticsBean.getChannelType());
            args.put("activityId", statisticsBean.getActivityId());
        }

        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }

        return createRequest("room/" + roomId + "/bookprice", "GET", args);
    }
    
    /**
     * Overload for a quick order that a landlord has answered. It adds quickOrderId,
     * landlordRespondId and roomNum to the same bookprice path. Unlike the other overload, it does
     * not attach the statistics object.
     */
    public static HttpRequest createOrderPriceRequest(long roomId, String checkinDate, String checkoutDate,
            long quickOrderId,long landlordRespondId,int roomNum,String couponId) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("checkinDate", checkinDate);
        args.put("checkoutDate", checkoutDate);
        args.put("quickOrderId", quickOrderId);
        args.put("landlordRespondId", landlordRespondId);
        args.put("roomNum", roomNum);

        if (!TextUtils.isEmpty(couponId)){
            args.put("couponId", couponId);
        }
        OrderSuccessStatisticsBean statisticsBean = OrderSuccessStatisticsUtil.getCheckResult(roomId);
        if (statisticsBean!=null){
            args.put("channelType", statisticsBean.getChannelType());
            args.put("activityId", statisticsBean.getActivityId());
        }

        return createRequest("room/" + roomId + "/bookprice", "GET", args);
    }
    
    /**
     * Differs from createSubmitOrderRequest in two ways. promotiontype, couponids and couponPrice
     * are sent even when promotiontype is 0. The selected scenic-spot tickets are also sent, as
     * ticketList.
     */
    public static HttpRequest createSubmitOrderRequest1(OrderFillInfo info,ArrayList<ArrayList<SelectScenicSpotItem>> list) {
        MayiAccount account = MayiApplication.getInstance().getAccount();
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("userId", account.getUserId());
        args.put("roomId", info.getRoomId());
        args.put("checkinDate", DateUtil.getStringOfDate(info.getCheckinDate()));
        args.put("checkoutDate", DateUtil.getStringOfDate(info.getCheckoutDate()));
        args.put("bookCount", info.getBookCount());
        // Prices from the price detail are multiplied by bookCount: a total of 300 with bookCount
        // 2 is sent as 600. The online and offline parts are scaled the same way.
        args.put("totalPrice", info.getPriceDetail().getTotalPrice() * info.getBookCount());
        args.put("onlinePay", info.getPriceDetail().getOnlinePay() * info.getBookCount());
        args.put("offlinePay", info.getPriceDetail().getOfflinePay() * info.getBookCount());
        args.put("contactMobile", info.getTenantMobile());
        // A null area code is replaced by an empty string, because Hashtable throws
        // NullPointerException on a null value.
        args.put("areaCode", info.getAreaCode()==null?"":info.getAreaCode());
        args.put("contactName", info.getTenantName());
        args.put("checkInNum", info.getCheckInNum());
        args.put("isSelf", 0);
        args.put("quickOrderId", info.getQuickOrderId());
        args.put("landlordRespondId", info.getLandlordRespondId());
        
        args.put("promotiontype",info.getPromotiontype());
        args.put("couponids",info.getCouponids()==null?"":info.getCouponids());
        //promotiontype 1 优惠券 0：没有使用优惠
        if(info.getPromotiontype()==1){
        	args.put("couponPrice",(int)info.getCouponPrice());
        }else{
        	args.put("couponPrice","");
        }
        // Each inner list contributes only its first element, so every inner list must be
        // non-empty or get(0) throws. Items with a bookNum of 0 or less are dropped. A null or
        // fully filtered outer list still yields ticketList as the JSON text [].
        ArrayList<SelectScenicSpotItem> temp= new ArrayList<SelectScenicSpotItem>();
        if(list!=null){
            for(int i=0;i<list.size();i++){
                SelectScenicSpotItem sssi = list.get(i).get(0);
                if(sssi!=null&&sssi.getBookNum()>0){
                    temp.add(sssi);
                }
            }
        }
        
        Gson gson = new GsonBuilder().create();
        args.put("ticketList", gson.toJson(temp));
        OrderSuccessStatisticsBean statisticsBean = OrderSuccessStatisticsUtil.getCheckResult(info.getRoomId());
        if (statisticsBean!=null){
            args.put("channelType", statisticsBean.getChannelType());
            args.put("activityId", statisticsBean.getActivityId());
        }
        
        // Adds insuranceList only when the application holds at least one checked insured person.
        addInsuranceJson(args);

        args.put("isOnPayDeposit", info.isOnPayDeposit());
        args.put("isOnPayBalance", info.isOnPayBalance());
        args.put("isOnLineInvoice", info.isOnPayInvoice());
        args.put("invoiceType", info.getInvoiceType());
        
        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }
        return createRequest("orders", "POST", args);
    }
    
    /**
     * Sends the same orders POST as createSubmitOrderRequest1, but without any ticket list.
     */
    public static HttpRequest createSubmitOrderRequest(OrderFillInfo info) {
        MayiAccount account = MayiApplication.getInstance().getAccount();
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("userId", account.getUserId());
        args.put("roomId", info.getRoomId());
        args.put("checkinDate", DateUtil.getStringOfDate(info.getCheckinDate()));
        args.put("checkoutDate", DateUtil.getStringOfDate(info.getCheckoutDate()));
        args.put("bookCount", info.getBookCount());
        
        long totalPrice = info.getPriceDetail().getTotalPrice()* info.getBookCount(); 
        
        args.put("totalPrice", totalPrice);
        args.put("onlinePay", info.getPriceDetail().getOnlinePay()*info.getBookCount());
        args.put("offlinePay", info.getPriceDetail().getOfflinePay()*info.getBookCount());
        args.put("contactMobile", info.getTenantMobile());
        
        if(info.getAreaCode() != null) {
            args.put("areaCode", info.getAreaCode());
        }else {
            args.put("areaCode", "");
        }
        
        args.put("contactName", info.getTenantName());
        args.put("checkInNum", info.getCheckInNum());
        args.put("isSelf", 0);
        args.put("quickOrderId", info.getQuickOrderId());
        args.put("landlordRespondId", info.getLandlordRespondId());
        
        // With promotiontype 0, none of promotiontype, couponids or couponPrice is put into args,
        // so no promotion fields are sent at all.
        if(info.getPromotiontype()!=0) {
            args.put("promotiontype",info.getPromotiontype());
            args.put("couponids",info.getCouponids()==null?"":info.getCouponids());
            //promotiontype 1 优惠券 0：没有使用优惠
            if(info.getPromotiontype()==1){
                args.put("couponPrice",(int)info.getCouponPrice());
            }else{
                args.put("couponPrice","");
            }
        }
        
        OrderSuccessStatisticsBean statisticsBean = OrderSuccessStatisticsUtil.getCheckResult(info.getRoomId());
        if (statisticsBean!=null){
            args.put("channelType", statisticsBean.getChannelType());
            args.put("activityId", statisticsBean.getActivityId());
        }
        
        addInsuranceJson(args);
        
        args.put("isOnPayDeposit", info.isOnPayDeposit());
        args.put("isOnPayBalance", info.isOnPayBalance());
        args.put("isOnLineInvoice", info.isOnPayInvoice());
        args.put("invoiceType", info.getInvoiceType());

        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }

        return createRequest("orders", "POST", args);
    }

    /**
     * Cancellation goes out as a POST whose path carries _method=PUT. The only parameters are
     * action 0 and the reason id.
     */
    public static HttpRequest createCancelOrderRequest(long orderId, int reasonId) {
        String api = "order/" + orderId + "?_method=PUT";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("action", 0);
        args.put("reasonId", reasonId);
        return createRequest(api, "POST", args);
    }

    /**
     * Coupon fields are copied from the order's own online pay info. They are skipped entirely
     * when either the pay info or its coupon info is null.
     */
    public static HttpRequest createPayRequest(OrderDetailInfo orderInfo, String payType) {
        String api = "order/" + orderInfo.getId() + "/paysign";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        OnlinePayInfo onlinePayInfo = orderInfo.getOnlinePayInfo();
        if(onlinePayInfo != null) {
            OrderCouponInfo couponInfo =onlinePayInfo.getCouponInfo();
            if(couponInfo != null) {
            	// The positive check runs on the int value. An amount that narrows to 0 leaves
            	// couponPrice out, while promotiontype and couponids are still sent. In that case
            	// the coupon id must be non-null for the Hashtable.
            	int amount = (int)couponInfo.getAmount();
                if(amount > 0) {
                    args.put("couponPrice", amount);
                }
                args.put("promotiontype", couponInfo.getType());
                String id = couponInfo.getId();
                args.put("couponids", id);
            }
        }
        
        args.put("payType", payType);
        // returnUrl comes from the application config's Alipay success URL and must be non-null
        // for the Hashtable.
        args.put("returnUrl", MayiApplication.getInstance().getConfig().getAlipaySuccessUrl());

        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }
        return createRequest(api, "GET", args);
    }
    
    /**
     * ids is passed through unchanged, and no statistics object is attached here.
     */
    public static HttpRequest createBalancePaysign(long orderId, String payType,String ids) {
        String api = "order/" + orderId + "/balancePaysign";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("payType", payType);
        args.put("returnUrl", MayiApplication.getInstance().getConfig().getAlipaySuccessUrl());
        args.put("ids", ids);
        return createRequest(api, "GET", args);
    }
    
    public static HttpRequest createCheckModifyPrice(long orderId) {
        String api = "order/checkModifyPrice";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("orderId", orderId);

        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }
        return createRequest(api, "GET", args);
    }

    /**
     * The order id is turned into text with String.valueOf, so 12345 gives order/12345/comments.
     * The five ratings are sent as separate ints, and content must be non-null.
     */
    public static HttpRequest createCommentRequest(long orderId, int sanitation, int facilities,int performance, int location,int service, String content, boolean additional) {
        String api = String.format("order/%s/comments", String.valueOf(orderId));
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("sanitation", sanitation);
        args.put("facilities", facilities);
        args.put("location", location);
        args.put("performance",performance);
        args.put("service", service);
        args.put("content", content);
        args.put("additional", additional);
        return createRequest(api, "POST", args);
    }
    
    /**
     * tagsInfo carries the comments string as given, and the comment id, not an order id, goes
     * into the path.
     */
    public static HttpRequest createCommentTagRequest(long commentId, String comments) {
        String api = String.format("order/commenttag/%s", String.valueOf(commentId));
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("tagsInfo", comments);
        return createRequest(api, "POST", args);
    }

    /**
     * Uses the same endpoint as createOrderTotalRequest with state 2, and likewise needs a
     * non-null account.
     */
    public static HttpRequest createQueryWaitPayOrderCountRequest() {
        MayiAccount account = MayiApplication.getInstance().getAccount();
        String api = "user/" + account.getUserId() + "/order/total";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("state", 2);
        return createRequest(api, "GET", args);
    }
    
    /**
     * 组装保险数据
     */
    public static void addInsuranceJson(Hashtable<String, Object> args) {
        // Each non-null entry gets type 1 before serialization, so the JSON shows type 1 for every
        // person. A null or empty list leaves insuranceList out of args entirely.
        ArrayList<CheckinPerson> myCheckinPersonList = MayiApplication.getInstance().getCheckedInsuredPersonList();
        if(myCheckinPersonList!= null && myCheckinPersonList.size() > 0) {
            for (CheckinPerson tempCheckinPerson : myCheckinPersonList) {
                if (tempCheckinPerson!=null) {
                    tempCheckinPerson.setType(1);
                }
            }
            Gson mGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    
                    // Any field whose name contains the lowercase text price or isChecked is left
                    // out of the JSON. The match is case-sensitive, so a field named unitPrice
                    // would still be written. The single | evaluates both tests but gives the same
                    // result as ||.
                    return f.getName().contains("price") | f.getName().contains("isChecked");

                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    
                    // No whole class is skipped; filtering is by field name only.
                    return false;
                    
                }
             }).create();
            // The list is sent as one JSON string value, not as nested parameters.
            args.put("insuranceList", mGson.toJson(myCheckinPersonList));
        }
    }
    
    /**
     * 订房成功后其他方式付款
     */
    public static HttpRequest createOtherPayRequest(long orderId) {
        // Only the order id is sent, as a POST to a fixed path.
        String api = "order/otherPay";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("orderId", orderId);
        
        return createRequest(api, "POST", args);
    }
    
    /**
     * orderId is a String here and is placed into the path as given. statistics is the only
     * possible parameter, so args may stay empty.
     */
    public static HttpRequest createOnPaySuccessfulRequest(String orderId){
        String api = "order/" + orderId + "/onPaySuccessful";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        
        if(MayiApplication.getInstance().jsonObject!=null){
            args.put("statistics",MayiApplication.getInstance().jsonObject);
        }
        return createRequest(api, "GET", args);
    }
    /**
     * 获得身份证、姓名列表
     */
    public static HttpRequest createGetIdCardListRequest(String orderId){
        // Passes null as the table, so the order id appears only in the path.
        String api = "order/"+orderId+"/getIdCardList";
        return createRequest(api, "GET", null);
    }
    /**
     * 提交姓名、身份证
     */
    public static HttpRequest createSubmitIdCardInfoRequest(String orderId,String realname,String idcard){
        // realname and idcard must be non-null, since Hashtable rejects null values.
        String api = "order/"+orderId+"/submitIdCardInfo";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("realname", realname);
        args.put("idcard", idcard);
        return createRequest(api,"POST", args);
    }
    /**
     * zm人脸识别初始化
     */
    public static HttpRequest createInitializeRequest(String orderId,String realname,String idcard){
        // Takes the same realname and idcard parameters as createSubmitIdCardInfoRequest but posts
        // them to the zmidentify initialize path.
        String api = "order/"+orderId+"/zmidentify/initialize";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("realname", realname);
        args.put("idcard", idcard);
        return createRequest(api,"POST", args);
    }
    /**
     * 生成密码
     */
    public static HttpRequest createGetSmartLockPasswordRequest(String orderId,String bizNo,int identifyState){
        // bizNo must be non-null; identifyState is sent as the int given.
        String api = "order/"+orderId+"/getSmartLockPassword";
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("bizNo", bizNo);
        args.put("identifyState", identifyState);
        return createRequest(api,"POST", args);
    }
    /**
     * 获取密码
     */
    public static HttpRequest getSmartLockPasswordRequest(String orderId){
        // Reads the getFaceScanResult path by GET, with no parameters.
        String api = "order/"+orderId+"/getFaceScanResult";
        return createRequest(api,"GET", null);
    }
}
