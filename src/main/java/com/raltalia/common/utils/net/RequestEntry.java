/*
 * Mutable record of one HTTP request and its outcome: the Apache request, type, priority, listener
 * and caller data, plus the response and status filled in after execution. compareTo orders
 * entries by ascending priority, so a priority queue yields lower numbers first. Each
 * NETWORK_STATUS code pairs by name with a NETWORK_MESSAGE text.
 */
package com.raltalia.common.utils.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class RequestEntry implements Comparable<RequestEntry> {
	
	/**
	 * Used by the two-argument constructor; the no-argument constructor leaves priority at 0.
	 */
	public static final int DEFAULT_PRIORITY = 100;
	
	public static final int REQUEST_TYPE_NORMAL = 0;
	public static final int REQUEST_TYPE_USER_REGISTER = 1;
	public static final int REQUEST_TYPE_USER_LOGINOUT = 7;
	
    public static final int NETWORK_STATUS_ERROR_WHEN_ENCODING_POST_BODY = -1;
    public static final int NETWORK_STATUS_OK = 0;
    public static final int NETWORK_STATUS_CONNECTION_ERROR = 1;
    public static final int NETWORK_STATUS_SERVER_UNAVAILABLE = 2;
    public static final int NETWORK_STATUS_CONNECTION_TIMEOUT = 3;
    public static final int NETWORK_STATUS_NOT_MODIFIED = 5;
    public static final int NETWORK_STATUS_UNKNOWN_ERROR = 6;
    
    public static final String NETWORK_MESSAGE_OK = "成功";
    public static final String NETWORK_MESSAGE_ERROR_WHEN_ENCODING_POST_BODY = "发送数据编码失败，请稍后重试";
    public static final String NETWORK_MESSAGE_CONNECTION_ERROR = "网络不好，请稍后尝试";
    public static final String NETWORK_MESSAGE_SERVER_UNAVAILABLE = "服务器暂时不可用，请稍后重试";
    public static final String NETWORK_MESSAGE_CONNECTION_TIMEOUT = "网络连接超时，请稍后重试";
    public static final String NETWORK_MESSAGE_NOT_MODIFIED = "没有新数据";
    public static final String NETWORK_MESSAGE_UNKNOWN_ERROR = "发生未知错误，请稍后重试";
    
    
    /**
     * Smaller values sort first in compareTo.
     */
    public int priority = 0;
    
//    用来标志该request类型
    public int type = REQUEST_TYPE_NORMAL;
    
    public boolean isImage = false;
    public HttpUriRequest request;
    
    public String imageLocalPath;
    
    public RequestListener requestListener;
    
    public Object tag;
    
    public Object userData;
    
    public HttpResponse response;
    public int responseErrorCode = 0;
    public int statusCode = NETWORK_STATUS_OK;
    
    public String statusMessage = "";
    /**
     * volatile so a cancel set on one thread is seen by the thread running the request.
     */
    public volatile boolean isCanceled = false;
    
    public boolean isResource;
    
    public  RequestEntry(){
    	
    }

    public RequestEntry(int type, HttpUriRequest request, int priority, Object userData){
    	this.type = type;
    	this.request = request;
    	this.priority = priority;
    	this.userData = userData;
    }
    
    public void setRequestListener(RequestListener listener){
    	this.requestListener = listener;
    }
    
    public RequestEntry(int type, HttpUriRequest request) {
        this(type, request, DEFAULT_PRIORITY, null);
    }

    @Override
    public int compareTo(RequestEntry another) {
        // e.g. priority 10 against 100 gives -90, so the entry with 10 sorts first.
        return this.priority - another.priority;
    }

    /**
     * Clears the outcome so the entry can be issued again; type, request, priority, listener and
     * responseErrorCode keep their values.
     */
    public void reset() {
        this.statusMessage = "";
        this.statusCode = NETWORK_STATUS_OK;
        this.response = null;
    }

    @Override
    public String toString() {
        // Requires request to be set.
        return request.getURI().toString();
    }
    
    
}
