/*
 * Carries HTTP results from a worker thread back to callbacks. processResponse reads the body and
 * status, the send methods wrap the outcome in a Message, and handleMessage dispatches it to
 * onStart, onSuccess or onFailure. When the handler is built on a thread with a Looper, messages
 * are posted to that thread's queue so callbacks run there; otherwise they run at once on the
 * sending thread. After cancelHandle is called, every queued or later message is ignored.
 */
package com.raltalia.common.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltalia.common.network.exception.ConnectionException;
import com.raltalia.common.network.exception.RequestException;
import com.raltalia.common.network.util.ResponseExceptionInterceptor;
import com.raltalia.common.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class ResponseHandler {

	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	
	/**
	 * Static, so these interceptors are shared by every handler and apply to every failure in the
	 * process.
	 */
	private static ArrayList<ResponseExceptionInterceptor> failureInterceptors = new ArrayList<ResponseExceptionInterceptor>();

	private static Logger logger = new Logger("HttpRequest");

	/**
	 * Checked when a message is handled, not when it is sent, so a cancel after sending still
	 * suppresses the callback.
	 */
	protected boolean canceled = false;
	
	private Handler handler;

	public static void addFailureInterceptor(ResponseExceptionInterceptor interceptor) {
		failureInterceptors.add(interceptor);
	}

	public ResponseHandler() {
		// Without a looper on this thread, messages are handled directly
		if (Looper.myLooper() != null) {
			handler = new Handler() {
				
				public void handleMessage(Message msg) {
					ResponseHandler.this.handleMessage(msg);
				}
			};
		}
	}
	
	public void cancelHandle() {
		canceled = true;
	}

	/**
	 * To be overrided by subclass
	 */
	public void onStart() {

	}

	/**
	 * To be overrided by subclass
	 * 
	 * @param content
	 *            the http response
	 */
	public void onSuccess(Object content) {

	}

	/**
	 * To be overrided by subclass
	 * 
	 * @param error
	 *            the error exception
	 */
	public void onFailure(Exception error) {

	}

	protected void sendSuccessMessage(String responseBody) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, responseBody));
	}

	protected void sendFailureMessage(Throwable e) {
		logger.i("fail,%s", e.toString());
		sendMessage(obtainMessage(FAILURE_MESSAGE, e));
	}

	protected void sendStartMessage() {
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	protected void handleSuccessMessage(Object responseBody) {
		onSuccess(responseBody);
	}

	/**
	 * Interceptors run in the order they were added. onFailure runs only if every one accepts the
	 * exception, and runs at once when the list is empty.
	 */
	protected void handleFailureMessage(Exception e) {
		/* an interceptor that declines the exception stops the failure callback */
		for (ResponseExceptionInterceptor interceptor : failureInterceptors) {
			if (interceptor.shouldHandleException((RequestException) e)) {
				interceptor.handleException((RequestException) e);
			} else {
				return;
			}
		}
		onFailure(e);
	}

	/*
	 * @see android.os.Handler
	 */
	protected void handleMessage(Message msg) {
		if(canceled == false){
			
		
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			handleSuccessMessage(msg.obj);
			break;
		case FAILURE_MESSAGE:
			handleFailureMessage((Exception) msg.obj);
			break;
		case START_MESSAGE:
			// Falls through to default, which only breaks, so nothing else runs.
			this.onStart();
		default:
			break;
		}
		}
	}

	protected void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	/**
	 * Uses the handler's message pool when there is a handler; otherwise creates a fresh Message.
	 */
	protected Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			msg = handler.obtainMessage(responseMessage, response);
		} else {
			msg = new Message();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}

	/**
	 * Reads the body as UTF-8 before checking the status. A read error is sent as a failure and
	 * ends processing here.
	 */
	void processResponse(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		try {
			HttpEntity temp = response.getEntity();
			if (temp != null) {
				responseBody = EntityUtils.toString(new BufferedHttpEntity(temp), "UTF-8");
			}
		} catch (IOException e) {
			sendFailureMessage(new ConnectionException(e));
			return;
		}

		// Any status of 300 or above, redirects included, is a failure; for example, 404 with
		// reason Not Found gives the message "404,Not Found". A 2xx response with no entity
		// succeeds with a null body.
		if (status.getStatusCode() >= 300) {
			HttpResponseException e = new HttpResponseException(status.getStatusCode(), status.getStatusCode() + ","
					+ status.getReasonPhrase());
			sendFailureMessage(new ConnectionException(e));
		} else {
			logger.i("status code:%d,body:%s", status.getStatusCode(), responseBody);
			sendSuccessMessage(responseBody);
		}
	}

}
