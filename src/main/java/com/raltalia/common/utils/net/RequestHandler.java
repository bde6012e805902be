/*
 * Handler that takes completion callbacks on any thread and delivers them on its own Looper's
 * thread. Without a response class the raw entry goes to onComplete. With one, an instance is
 * created and parsed on the calling thread and passed to onComplete2, or null if that failed.
 * retry reissues the last entry through ServiceClient.
 */
package com.raltalia.common.utils.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltalia.common.utils.DLog;

public class RequestHandler<T extends SimpleResponse> extends Handler implements RequestListener,Retryable{
	private Class<T> mResponseClass;
	private RequestEntry mRequestEntry;
	private static final int MSG_HTTP_COMPLETE = 0;
	private static final int MSG_HTTP_COMPLETE2 = 1;
	
	public RequestHandler(){
		
	}
	
	public RequestHandler( Looper looper ){
		super(looper);
	}
	
	/**
	 * The class needs an accessible no-argument constructor for newInstance; like the default
	 * constructor, this binds to the current thread's Looper.
	 */
	public RequestHandler( Class<T> response ){
		mResponseClass = response;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch( msg.what ){
		case MSG_HTTP_COMPLETE:
			onComplete((RequestEntry)msg.obj);
			break;
		case MSG_HTTP_COMPLETE2:
			@SuppressWarnings("unchecked")
			T resp2 = (T) msg.obj;
			onComplete2(resp2);
			break;
		}
	}
	
	@Override
	public void onHttpComplete(RequestEntry entry) {
		// Kept so that retry can reissue the same entry.
		mRequestEntry = entry;
		
		if( mResponseClass == null ){
			Message msg = obtainMessage(MSG_HTTP_COMPLETE,entry);
			sendMessage(msg);
		}else{
			try {
				T resp = mResponseClass.newInstance();
				resp.setRequestEntry(entry);
				resp.parse();
				Message msg = obtainMessage(MSG_HTTP_COMPLETE2,resp);
				sendMessage(msg);
			} catch (Exception e) {
				DLog.e("RequestHandler", e);
				sendMessage(obtainMessage(MSG_HTTP_COMPLETE2, null));
			}
		}
	}
	
	public void onComplete(RequestEntry entry){
		//to be overridden
	}
	
	public void onComplete2(T resp){
		//to be overridden
	}

	@Override
	public void retry() {
		if( mRequestEntry != null ){
			ServiceClient.getInstance().issueRequestEntry(mRequestEntry);
		}
	}

}
