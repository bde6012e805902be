/*
 * A Runnable that executes one prepared request with the given client and context on a pool
 * thread. It reports start, then passes the response to the handler, or reports any exception as a
 * ConnectionException failure.
 */
package com.raltalia.common.network;

import com.raltalia.common.network.exception.ConnectionException;
import com.raltalia.common.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

@NBSInstrumented
public class RequestSubmitor implements Runnable {

	private static Logger logger = new Logger("HttpRequest");

	private HttpClient httpClient;
	private HttpContext context;
	private HttpUriRequest request;
	private ResponseHandler responseHandler;

	public RequestSubmitor(HttpClient httpClient, HttpUriRequest request, HttpContext context,
			ResponseHandler responseHandler) {
		this.httpClient = httpClient;
		this.request = request;
		this.context = context;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		if (responseHandler != null) {
			responseHandler.sendStartMessage();
		}
		this.performRequest();
	}

	private void performRequest() {
		try {
			
			HttpResponse response;
			// A non-null client always passes this check, so the request is executed through the
			// instrumentation wrapper.
			if (httpClient instanceof HttpClient) {
				HttpClient client = httpClient;
				response = NBSInstrumentation.execute(client, request,context);
			}else{
				response = httpClient.execute(request, context);
				}
			
			// Thread.interrupted also clears the flag. An interrupted thread, for example after
			// future.cancel(true), skips processing the response.
			if (responseHandler != null && !Thread.interrupted()) {
				responseHandler.processResponse(response);
			}
		} catch (Exception e) {
			if (responseHandler != null) {
				responseHandler.sendFailureMessage(new ConnectionException(e));
			}
		}
	}
}
