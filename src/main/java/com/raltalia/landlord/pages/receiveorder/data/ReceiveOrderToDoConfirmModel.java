/*
 * Loads the pending-order list page by page over HTTP and keeps the accumulated orders, passing 1
 * as the request's first argument. loadData resets to page 1, and loadMoreData requests the page
 * held in pageOffset; neither starts a request while one is loading. handleLoadedData logs the raw
 * JSON and parses it with Gson. It then stores the total, sets hasMoreData, advances pageOffset,
 * and replaces or extends orders before returning the page's array. Setters expose the page size,
 * offset, total and order list.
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
 * 待处理订单data model
 * 
 */
@NBSInstrumented
public class ReceiveOrderToDoConfirmModel extends HttpRequestModel<ReceiveOrderDetail> {

	private int pageSize     = 20;
    private int pageOffset   = 1;
    private int totalRoomNum = 0;
    
    private List<ReceiveOrderDetail> orders = new ArrayList<ReceiveOrderDetail>();
    
    public int getPageSize() {
		return pageSize;
	}

	/**
	 * pageSize serves both as the request size and as the full-page threshold for hasMoreData.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageOffset() {
		return pageOffset;
	}

	/**
	 * Changing the offset steers the next loadMoreData, but loadData always resets it to 1 first.
	 */
	public void setPageOffset(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	public void setTotalRoomNum(int totalRoomNum) {
		this.totalRoomNum = totalRoomNum;
	}

	/**
	 * The given list becomes the one that later load-more pages are appended to.
	 */
	public void setOrders(List<ReceiveOrderDetail> orders) {
		this.orders = orders;
	}

	public int getTotalRoomNum() {
    	return totalRoomNum;
    }
    
    /**
     * Returns the live list, so later appends show through it; a fresh load swaps in a new list
     * that earlier references won't see.
     */
    public List<ReceiveOrderDetail> getOrders() {
    	return orders;
    }
    
    @Override
    public boolean isDataLoaded() {
        return orders != null && orders.size() > 0;
    }
    
    @Override
    public void loadData() {
        if (!isLoadingData()) {
            super.loadData();
            pageOffset = 1;
            
			HttpRequest request = LandlordRequestFactory.createReceiveOrderListRequest(
					1, pageOffset, pageSize);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }
    
    @Override
    public void loadMoreData() {
        if (!isLoadingData()) {
            super.loadMoreData();
			HttpRequest request = LandlordRequestFactory.createReceiveOrderListRequest(
					1, pageOffset, pageSize);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }
    
    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }
    
    @Override
    public boolean isLoadingData() {
        return super.isLoadingData();
    }

    
    @Override
    protected ReceiveOrderDetail[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
    	// Prints the whole response to standard output on every load.
    	System.out.println("data待处理订单:" + NBSJSONObjectInstrumentation.toString(jsonResult));
    	ReceiveOrderListResponse res = null;
    	Gson gson = new Gson();
    	try {
    		res = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jsonResult), ReceiveOrderListResponse.class);
    	} catch (JsonSyntaxException e) {
    		e.printStackTrace();
    	}
    	
    	totalRoomNum = res.getTotal();
    	// With pageSize 20, a page of 20 orders means more may exist, and any shorter page ends
    	// paging.
    	setHasMoreData(res.getOrders() != null && res.getOrders().length >= pageSize);
        
        // 待处理列表，每次获取完数据，pageIndex+1
        if(isLoadMore && res.getOrders() != null) {
        	// Load-more moves to the next page only when orders came back; otherwise the same page
        	// is requested again next time.
        	pageOffset++;
            orders.addAll(Arrays.asList(res.getOrders()));
        } else if(!isLoadMore) {
            // A fresh load discards previous orders and moves pageOffset from 1 to 2; a response
            // without orders leaves the list null.
            orders = null;
            pageOffset++;
            if(res.getOrders() != null) {
            	orders = new ArrayList<ReceiveOrderDetail>();
                orders.addAll(Arrays.asList(res.getOrders()));
            }
        }
    	
        return res.getOrders();
    }
}
