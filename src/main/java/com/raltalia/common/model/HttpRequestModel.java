package com.raltalia.common.model;

import android.util.Log;

import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import java.util.Date;

import org.json.JSONObject;

/**
 * Data model based on HTTP requests. This base class handles requests for the parent {@link AbstractModel} class and notifies listeners. It
 * is up to you to implement the actual data handling and model modification.
 * 
 * You need to write your own {@link #handleLoadedData} and {@link #handleLoadFailed} methods. This class only
 * handles network requests.
 */
public class HttpRequestModel<T> extends AbstractModel<T> {

	/**
	 * Non-null exactly while a request is in flight. isLoadingData depends on it, and success,
	 * failure and cancel all reset it to null.
	 */
	private HttpRequest httpRequest;
	private boolean isLoadingMoreData = false;
	private boolean hasMoreData = false;
	protected Date loadDate;
	
	public Date getLoadDate() {
		return loadDate;
	}
	
	
	
	public boolean hasMoreData() {
		return hasMoreData;
	}
	
	protected void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		Log.i("bmw", "===hasMoreData==="+hasMoreData);
	}
	
	
	
	/**
	 * 返回 httpRequest对象
	 */
	protected HttpRequest getHttpRequest() {
		return httpRequest;
	}
	/**
	 * The handler is handed to the engine when the request is submitted, so set the request here
	 * before starting it.
	 */
	protected void setHttpRequest(HttpRequest request){
		httpRequest = request;
		request.setResponseHandler(new HttpApiResponseHandler());
	}
	protected void setHttpRequestCommon(HttpRequest request){
		httpRequest = request;
		request.setResponseHandler(new HttpApiCommonResponseHandler());
	}
	
	/**
	 * 在继承类中实现，处理JSONObject为对象
	 * 
	 * @param jsonResult
	 *            对象回调
	 */
	protected T[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
		return null;
	}
	
	/**
	 * 在继承类中实现，处理错误回调
	 * 
	 * @param error
	 *            错误
	 */
	protected void handleLoadFailed(Exception error) {
	}
	
	
	public boolean isLoadingData() {
		return (httpRequest != null);
	}
	
	public boolean isLoadingMoreData() {
		return (isLoadingMoreData && (httpRequest != null));
	}
	
	
	public void loadData() {
		super.loadData();
		
		// Cancel any currently loading requests and mark this to not be a paging request
		cancelLoad();
		isLoadingMoreData = false;
	}
	
	/**
	 * 加载更多数据，标记为分页请求
	 */
	public void loadMoreData() {
		super.loadMoreData();
		
		// If we're already loading new data then don't bother handling the load more.
		if (!isLoadingData()) {
			// Cancel any currently loading requests and mark this to be a paging request
			cancelLoad();
			isLoadingMoreData = true;
			
		}
	}
	
	
	public void cancelLoad() {
		// Super runs first because its check calls isLoadingData, which is true only until
		// httpRequest is cleared below. The reverse order would never notify onModelDidCancelLoad.
		super.cancelLoad();
		
		if (httpRequest != null) {
			httpRequest.cancel();
			httpRequest = null;
		}
	}
	
	
	/**
	 * 接口调用处理返回回调，请求数据错误通知，数据回调通知
	 */
	private class HttpApiResponseHandler extends ApiResponseHandler {
		// 成功完成回调
		@Override
		public void onSuccess(Object content) {
			System.out.print("HttpApiResponseHandler:::::" + canceled);
			if (canceled == false) {
				// Don't handle the request if it has been marked as canceled -- the user has since moved on.
				
				if (isLoadingMoreData()) {
					// This is evaluated before httpRequest is cleared below. Clearing it first
					// would send every page through the full-reload branch.
					T[] data = handleLoadedData((JSONObject) content, true);
					// A null or empty page sends no append notification, while a full load
					// notifies listeners even with null.
					if (data != null && data.length > 0) {
						didAppendObjects(data);
					}
				} else {
					
					// loadDate is stamped only on full loads, and before parsing.
					loadDate = new Date();
					T[] data = handleLoadedData((JSONObject) content, false);
					
					didDataChanged(data);
					
				}
				// Cleared before didFinishLoad so listeners see isLoadingData as false and may
				// start the next load from the callback.
				if (httpRequest != null) {
					httpRequest.setResponseHandler(null);
					httpRequest= null;
				}
				didFinishLoad();
			}
		}

		// 失败后回调
		@Override
		public void onFailure(Exception error) {
			if (canceled == false) {
				// Don't handle the request if it has been marked as canceled -- the user has since moved on.
						
				handleLoadFailed(error);
				if (httpRequest != null) {
					httpRequest.setResponseHandler(null);
					httpRequest= null;
				}
				didFailedLoad(error);
			
			}
		}

		@Override
		public void onStart() {
			didStartLoad();
		}
	}
	
	/**
	 * Behaves the same as HttpApiResponseHandler. Keep both in step when changing either.
	 */
	private class HttpApiCommonResponseHandler extends ApiResponseHandler {
		// 成功完成回调
		@Override
		public void onSuccess(Object content) {
			System.out.print("HttpApiCommonResponseHandler:::::" + canceled);
			if (canceled == false) {
				// Don't handle the request if it has been marked as canceled -- the user has since moved on.
				
				if (isLoadingMoreData()) {
					T[] data = handleLoadedData((JSONObject) content, true);
					if (data != null && data.length > 0) {
						didAppendObjects(data);
					}
				} else {
					
					loadDate = new Date();
					T[] data = handleLoadedData((JSONObject) content, false);
					didDataChanged(data);
					
				}
				if (httpRequest != null) {
					httpRequest.setResponseHandler(null);
					httpRequest= null;
				}
				didFinishLoad();
			}
		}

		// 失败后回调
		@Override
		public void onFailure(Exception error) {
			if (canceled == false) {
				// Don't handle the request if it has been marked as canceled -- the user has since moved on.
						
				handleLoadFailed(error);
				if (httpRequest != null) {
					httpRequest.setResponseHandler(null);
					httpRequest= null;
				}
				didFailedLoad(error);
			
			}
		}

		@Override
		public void onStart() {
			didStartLoad();
		}
	}
}
