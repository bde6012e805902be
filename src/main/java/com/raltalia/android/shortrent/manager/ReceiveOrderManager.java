package com.raltalia.android.shortrent.manager;

import android.content.Context;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The landlord's requests for rooms (the "receive order" lists): keeps the count of open requests
 * for the tab badge, tells listeners of new ones, and accepts or ignores a request. One accept or
 * ignore runs at a time; cancelHandleOrder drops it.
 */
public class ReceiveOrderManager {

    /** The state of the open requests in the request lists. */
    private static final int STATE_TO_CONFIRM = 1;

    public interface OnReceiveOrderListUpdateListener {
        void onReceiveOrderListUpdateCompleted(int totals);

        void onNewReceiveOrderListUpdate();
    }

    public interface OnHandleOrderCompleteListener {
        void onHandleSuccess(Object content);

        void onHandleFailed(Exception error);
    }

    private final WeakHashMap<OnReceiveOrderListUpdateListener, Void> listeners = new WeakHashMap<OnReceiveOrderListUpdateListener, Void>();
    private HttpRequest listRequest;
    private HttpRequest handleRequest;
    private int totals;

    public ReceiveOrderManager(Context context) {
    }

    public void addOrderListUpdateListener(OnReceiveOrderListUpdateListener listener) {
        listeners.put(listener, null);
    }

    public void removeOrderListUpdateListener(OnReceiveOrderListUpdateListener listener) {
        listeners.remove(listener);
    }


    /** Fetches the first page of open requests and reports their total. */
    public void getReceiveOrderList() {
        if (listRequest != null) {
            return;
        }
        listRequest = LandlordRequestFactory.createReceiveOrderListRequest(STATE_TO_CONFIRM, 1, 20);
        listRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                listRequest = null;
                JSONObject json = (JSONObject) content;
                updateReceiveOrderUpdate(json == null ? 0 : json.optInt("total"));
            }

            @Override
            public void onFailure(Exception error) {
                listRequest = null;
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(listRequest);
    }

    /** The number of open requests changed (a list was loaded). */
    public void updateReceiveOrderUpdate(int totals) {
        this.totals = totals;
        for (OnReceiveOrderListUpdateListener l : new ArrayList<OnReceiveOrderListUpdateListener>(listeners.keySet())) {
            l.onReceiveOrderListUpdateCompleted(totals);
        }
    }

    /** A new request arrived (a push): the lists reload and the count is fetched again. */
    public void onNewReceiveOrderUpdate() {
        for (OnReceiveOrderListUpdateListener l : new ArrayList<OnReceiveOrderListUpdateListener>(listeners.keySet())) {
            l.onNewReceiveOrderListUpdate();
        }
        getReceiveOrderList();
    }

    /** Loads the landlord's rooms that can take the request, to choose one. */
    public void acceptForRoomsOrder(String orderId, OnHandleOrderCompleteListener listener) {
        handle(LandlordRequestFactory.createReceiveOrderSuccessRequest(orderId), listener);
    }

    /** Takes the request with the room at the price (priceType: the room's own price or another). */
    public void acceptOrder(long orderId, long roomId, long price, int priceType, OnHandleOrderCompleteListener listener) {
        handle(LandlordRequestFactory.createAcceptOrderSuccessRequest(orderId, roomId, price, priceType), listener);
    }

    public void ignoreOrder(long orderId, OnHandleOrderCompleteListener listener) {
        handle(LandlordRequestFactory.createIgnoreOrderSuccessRequest(orderId), listener);
    }

    public void cancelHandleOrder() {
        if (handleRequest != null) {
            handleRequest.cancel();
            handleRequest = null;
        }
    }

    private void handle(HttpRequest request, final OnHandleOrderCompleteListener listener) {
        cancelHandleOrder();
        handleRequest = request;
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                handleRequest = null;
                if (listener != null) {
                    listener.onHandleSuccess(content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                handleRequest = null;
                if (listener != null) {
                    listener.onHandleFailed(error);
                }
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
}
