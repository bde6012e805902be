/*
 * Loads the price detail for booking a room between a check-in and a check-out date, optionally
 * with a coupon. loadData formats both dates and sends one of two price requests. It sends a
 * quick-order request when setQuickId has supplied non-zero quick-order and landlord-response ids,
 * and the plain request otherwise. The response is parsed by Gson into an OrderPriceDetail, which
 * isDataLoaded and getMaxBookCount then read. setQuickId must therefore be called before loadData
 * for the quick-order path to be taken.
 */
package com.raltalia.android.shortrent.pages.order.submit.data;

import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.order.OrderPriceDetail;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DateUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

import org.json.JSONObject;

/**
 *
 * 提交订单页面model
 */
@NBSInstrumented
public class OrderSubmitModel extends HttpRequestModel {
    private long roomId;
    private Date checkinDate;
    private Date checkoutDate;
    private OrderPriceDetail orderPriceDetail;
    private String couponId;
    //快速下单的ID跟地主抢单反馈ID
    private int quickOrderId;
    private int landlordRespondId;
    /**
     * Room count held as text. It is parsed to an int only on the quick-order path, so there it
     * must hold digits.
     */
    private String roomNum;

    public OrderSubmitModel(long roomId, Date checkinDate, Date checkoutDate) {
        this.roomId = roomId;
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
    }

    public void setQuickId(int quickOrderId,int landlordRespondId,String roomNum){
        this.quickOrderId = quickOrderId;
        this.landlordRespondId = landlordRespondId;
        this.roomNum = roomNum;
        Log.i("yyc","获取提交订单数据："+this.quickOrderId+"::"+this.landlordRespondId+"::"+this.roomNum);
    }

    public long getRoomId() {
        return roomId;
    }

    public Date getCheckinDate() {
        return checkinDate;
    }

    public Date getCheckoutDate() {
        return checkoutDate;
    }

    public void setCheckinDate(Date checkinDate) {
        this.checkinDate = checkinDate;
    }

    public void setCheckoutDate(Date checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public OrderPriceDetail getOrderPriceDetail() {
        return orderPriceDetail;
    }

    public void setOrderPriceDetail(OrderPriceDetail orderPriceDetail) {
        this.orderPriceDetail = orderPriceDetail;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * Returns the maximum bookable room count only when the price detail has at least one day
     * price and booking room info. A missing detail, null or empty day prices, or missing room
     * info all give 0.
     */
    public int getMaxBookCount() {
        if (orderPriceDetail != null && orderPriceDetail.getDayPrices() != null
                && orderPriceDetail.getDayPrices().length != 0 && orderPriceDetail.getBookRoomInfo() != null) {
            return orderPriceDetail.getBookRoomInfo().getBookMaxRoomNum();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isDataLoaded() {
        return orderPriceDetail != null;
    }

    @Override
    public void loadData() {
        String strDate1 = DateUtil.getStringOfDate(checkinDate);
        String strDate2 = DateUtil.getStringOfDate(checkoutDate);
        Log.i("yyc","获取提交订单数据111："+quickOrderId+"::"+landlordRespondId+"::"+roomNum);
        // Both ids must be non-zero. If either is still at its default of 0, the plain request is
        // sent and roomNum is ignored.
        if (quickOrderId != 0 && landlordRespondId != 0) {
            // The int ids are widened to long through their decimal text: 42 becomes "42" and then
            // 42L. Integer.parseInt throws NumberFormatException if roomNum is null or not a
            // number.
            HttpRequest request = OrderRequestFactory.createOrderPriceRequest(roomId, strDate1, strDate2,Long.parseLong(quickOrderId + ""),Long.parseLong(landlordRespondId + ""),Integer.parseInt(roomNum),couponId);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }else {
            HttpRequest request = OrderRequestFactory.createOrderPriceRequest(roomId, strDate1, strDate2, couponId);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    @Override
    protected Object[] handleLoadedData(JSONObject data, boolean isLoadMore) {
        Gson json = new Gson();
        // Parses the string form of the body and keeps the result, so isDataLoaded turns true once
        // a detail has been parsed.
        orderPriceDetail = NBSGsonInstrumentation.fromJson(json, String.valueOf(data), OrderPriceDetail.class);
        Log.i("yyc",orderPriceDetail.toString());
        System.out.println("orderPriceDetail:"+orderPriceDetail);
        return new OrderPriceDetail[]{orderPriceDetail};
    }
}
