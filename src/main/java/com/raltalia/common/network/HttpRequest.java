/*
 * Describes one HTTP call by URL, method and parameters, and turns it into an Apache HttpClient
 * request. It also holds the response handler and the task future that cancel uses. NewHttpEngine
 * builds the request through makeUriRequest and stores the future on the package field when start
 * is called.
 */
package com.raltalia.common.network;

import com.raltalia.common.utils.Logger;

import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpRequest {

	private static Logger logger = new Logger("HttpRequest");

	private String url;
	private String method;
	private RequestParams params;
	private ResponseHandler responseHandler;
	/**
	 * Package-private so NewHttpEngine can store the submitted task here; cancel clears it.
	 */
	Future<?> future;

	public HttpRequest(String url, String method, RequestParams params, ResponseHandler responseHandler) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.responseHandler = responseHandler;
		if (url == null) {
			throw new IllegalArgumentException("url地址不能为空");
		}
		// Matching ignores case, so "get" and "Delete" pass; null or any other value throws
		// IllegalArgumentException.
		if (method == null || !(method.equalsIgnoreCase("GET") || method.equalsIgnoreCase("POST") ||  method.equalsIgnoreCase("DELETE"))) {
			throw new IllegalArgumentException("method 只支持get,post 不支持:" + method);
		}

		// The full URL is built here only for logging; makeUriRequest builds it again for GET.
		String requestUrl = this.getUrlWithQueryString(url, params);
		logger.i("RequestUrl=", requestUrl);
		logger.i("create request,url:%s method:%s params:%s", url, method, String.valueOf(params));
		
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public RequestParams getParams() {
		return params;
	}

	public ResponseHandler getResponseHandler() {
		return responseHandler;
	}

	public void setResponseHandler(ResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	/**
	 * The constructor admits only GET, POST and DELETE and method has no setter, so one branch
	 * always matches and the result is non-null.
	 */
	public HttpUriRequest makeUriRequest() {
		HttpUriRequest request = null;
		
		if ("GET".equalsIgnoreCase(method)) {
			String requestUrl = getUrlWithQueryString(url, params);
			request = new HttpGet(requestUrl);
		} else if ("POST".equalsIgnoreCase(method) || "DELETE".equalsIgnoreCase(method)) {
			// DELETE is sent as a POST with the params as body
			HttpPost httpPost = new HttpPost(url);
			// Without params the POST is sent with no body.
			if (params != null) {
				httpPost.setEntity(paramsToEntity(params));
			}
			request = httpPost;
		}

		return request;
	}

	public void start(NewHttpEngine httpEngine) {
		httpEngine.submitRequest(this);
	}

	public void cancel() {
		if (responseHandler != null) {
			responseHandler.cancelHandle();
		}
		// Marking the handler first makes it drop any messages still queued; future.cancel(true)
		// then interrupts the worker thread if the task is running.
		if (this.future != null) {
			this.future.cancel(true);
			this.future = null;
		}
	}

	private String getUrlWithQueryString(String url, RequestParams params) {
		if (params != null) {
			String paramString = params.getParamString();
			if (!url.contains("?")) {
				url += "?" + paramString;
			} else {
				url += "&" + paramString;
			}
		}
		return url;
	}

	private HttpEntity paramsToEntity(RequestParams params) {
		HttpEntity entity = null;
		if (params != null) {
			entity = params.getEntity();
		}
		return entity;
	}
}
