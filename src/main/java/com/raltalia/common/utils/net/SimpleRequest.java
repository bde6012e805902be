/*
 * Request entry that collects parameters and headers in maps and turns them into an HTTP request
 * when build runs, which ServiceClient.issueRequestEntry does before queuing it. The request comes
 * from SLServiceProtocolBasic with the "json2" argument, and the extra headers are then appended.
 */
package com.raltalia.common.utils.net;

import com.raltalia.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;

public class SimpleRequest extends RequestEntry {
	public String interfaceUrl = SLServiceProtocolBasic.NEW_BASE_URL;

	public String interfaceName;

	public boolean isPost = true;

	private HashMap<String, String> mParams = new HashMap<String, String>();

	private HashMap<String, String> mHeaders = new HashMap<String, String>();

	/**
	 * Repeating a key replaces the earlier value, so only the last value per key is kept.
	 */
	public void addParam(String key, String value) {
		mParams.put(key, value);
	}

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }
    
    /**
     * Each call replaces request with a fresh one built from the current maps.
     */
    public final void build() {
        request = onCreateHttpUriRequest();
    }

	protected HttpUriRequest onCreateHttpUriRequest() {
		HttpUriRequest request = SLServiceProtocolBasic
				.getHttpRequestWithHeader(BaseApplication.getContext(),
						interfaceUrl, mParams, "json2",
						interfaceName, isPost);
        addExtraHeaders(request);
        return request;
	}
	
	/**
	 * addHeader appends, so a name the base request already has is sent twice.
	 */
	protected void addExtraHeaders(HttpUriRequest request) {
	    if (mHeaders != null) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
	}
}
