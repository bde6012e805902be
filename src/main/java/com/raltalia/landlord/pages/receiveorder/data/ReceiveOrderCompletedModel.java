/*
 * Loads the processed-order list page by page over HTTP and keeps the accumulated orders. loadData
 * restarts at page 1, and loadMoreData asks for the page held in pageOffset. Both start a request
 * only when the model is not already loading. handleLoadedData parses each response with Gson,
 * records the total and decides whether more pages exist. It then advances pageOffset, replaces or
 * extends orders, and returns the page's array to the base model.
 */
package com.raltalia.landlord.pages.receiveorder.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.beans.ReceiveOrderDetail;
import com.raltalia.landlord.beans.ReceiveOrderListResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 已处理订单data model
 * 
 */
@NBSInstrumented
public class ReceiveOrderCompletedModel extends HttpRequestModel<ReceiveOrderDetail> {
	private int pageSize     = 20;
    /**
     * Holds the next page to request, starting at 1.
     */
    private int pageOffset   = 1;
    private int totalRoomNum = 0;
    
    private ArrayList<ReceiveOrderDetail> orders = new ArrayList<ReceiveOrderDetail>();
    
    public int getTotalRoomNum() {
    	return totalRoomNum;
    }
    
    public List<ReceiveOrderDetail> getOrders() {
    	return orders;
    }
    
    @Override
    public boolean isDataLoaded() {
        return orders != null && orders.size() > 0;
    }
    
    @Override
    public boolean isLoadingData() {
        return super.isLoadingData();
    }
    
    @Override
    public void loadData() {
    	if (!isLoadingData()) {
            super.loadData();
            pageOffset = 1;
            
			// Same request as the pending-order model except that the first argument is 2 instead
			// of 1.
			HttpRequest request = LandlordRequestFactory.createReceiveOrderListRequest(
					2, pageOffset, pageSize);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }
    
    @Override
    public void loadMoreData() {
        if (!isLoadingData()) {
            super.loadMoreData();
			HttpRequest request = LandlordRequestFactory.createReceiveOrderListRequest(
					2, pageOffset, pageSize);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }
    
    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }
    
    @Override
    protected ReceiveOrderDetail[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
    	ReceiveOrderListResponse res = null;
    	Gson gson = new Gson();
    	try {
    		res = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonResult), ReceiveOrderListResponse.class);
    	} catch (JsonSyntaxException e) {
    		e.printStackTrace();
    	}
    	
    	totalRoomNum = res.getTotal();
    	// A full page means more may follow: with pageSize 20, a page of 20 orders sets
    	// hasMoreData true and a page of 13 sets it false.
    	setHasMoreData(res.getOrders() != null && res.getOrders().length >= pageSize);
        
        // 已处理列表，每次获取完数据，pageIndex+1
        if(isLoadMore && res.getOrders() != null) {
        	// After a load-more of page 2 the offset becomes 3; if the page had no orders, the
        	// offset stays put and the next load-more asks for the same page again.
        	pageOffset++;
            orders.addAll(Arrays.asList(res.getOrders()));
        } else if(!isLoadMore) {
            // A fresh load discards earlier orders; if the response has no orders, the list stays
            // null and isDataLoaded reports false.
            orders = null;
            // The fresh load fetched page 1, so this makes the next load-more ask for page 2.
            pageOffset++;
            if(res.getOrders() != null){
            	orders = new ArrayList<ReceiveOrderDetail>();
                orders.addAll(Arrays.asList(res.getOrders()));
            }
        }
    	
        return res.getOrders();
    }
}
