/*
 * Runs each HttpRequest on a cached thread pool, which reuses idle threads and adds new ones as
 * needed. The resulting future is stored on the request so HttpRequest.cancel can interrupt it.
 */
package com.raltalia.common.network;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class NewHttpEngine {
	
	private ThreadPoolExecutor threadPool;
	
	public NewHttpEngine() {
		threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	}
	
	public void submitRequest(HttpRequest httpRequest){
		NewRequestSubmitor submitor = new NewRequestSubmitor(httpRequest,httpRequest.makeUriRequest(), httpRequest.getResponseHandler());
		
		httpRequest.future = this.threadPool.submit(submitor);
	}
}
