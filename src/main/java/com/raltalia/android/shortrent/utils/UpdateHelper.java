/*
 * Fetches the latest release info from the server and compares it with the installed version.
 * getReleaseInfo starts a version request whose handler stores the parsed ReleaseInfo in the
 * shared rif field and releases a latch. A failed request leaves rif as it was, which is null on
 * first use. hasNewer and canIgnored then judge a release against the client version name and the
 * installed version code.
 */
package com.raltalia.android.shortrent.utils;

import android.content.Context;
import android.os.Looper;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import java.util.concurrent.CountDownLatch;

public class UpdateHelper {

	private static UpdateHelper mSelf;
	private Context mContext;

	private UpdateHelper(Context context) {
		mContext = context;
	}

	/**
	 * The first context passed is kept for the life of the singleton, and later contexts are
	 * ignored.
	 */
	public static UpdateHelper getInstance(Context context) {
		if (mSelf == null) {
			mSelf = new UpdateHelper(context);
		}
		return mSelf;
	}
	
	public ReleaseInfo getReleaseInfo(){
	    ReleaseInfo release = null;
		// Any exception, including an interrupted wait, is printed and yields null.
		try {		
			release = loadVersonInfo();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return release;
	}
	
	 private ReleaseInfo loadVersonInfo() throws InterruptedException {
		HttpRequest httReq = MayiRequestFactory.createVersionUpdatetRequest();
		HttpResponseHandler handler = new HttpResponseHandler();
		httReq.setResponseHandler(handler);
		httReq.start(MayiApplication.getInstance().getHttpEngine());
		
		// rif is assigned only in HttpResponseHandler.onSuccess. On a thread without a looper the
		// handler answers on the request's thread, so this waits for it; on a looper thread the
		// answer is queued behind this call, and this returns the release of an earlier answer.
		if (Looper.myLooper() == null) {
			handler.done.await();
		}
		return rif;
	 }
	 
	 private class HttpResponseHandler extends ApiResponseHandler {		
			
		 /**
		  * One latch per request, released on both success and failure, so the waiting thread
		  * resumes on either outcome.
		  */
		 private final CountDownLatch done = new CountDownLatch(1);

		 @Override
		 public void onStart() {
		     super.onStart();
		 }

		 @Override
		 public void onSuccess(Object content) {
		     super.onSuccess(content);
		     rif = new ReleaseInfo(String.valueOf(content));
		     done.countDown();
		 }
		 
		 @Override
		 public void onFailure(Exception error) {
		    super.onFailure(error);
		    done.countDown();
		 }

	 }
	 
	 /**
	  * volatile, so a value written on the request's thread is seen by the thread that returns it.
	  */
	 private volatile ReleaseInfo rif;
	 
	 /**
	  * True only when a non-null release's version differs from the client version name, ignoring
	  * case. For example "2.1.0" against "2.1.0" gives false and "2.2.0" against "2.1.0" gives
	  * true.
	  */
	 public boolean hasNewer(ReleaseInfo version) {		
			return (version == null) ? false : !(version.version
					.equals(MayiApplication.CLIENT_VERSION_NAME) || version.version
					.equalsIgnoreCase(MayiApplication.CLIENT_VERSION_NAME));
		}
		
		/**
		 * A null release, or one whose versionCode is at or below the installed code, can be
		 * ignored. For example, against an installed code of 42, a code of 41 gives true and 43
		 * gives false.
		 */
		public boolean canIgnored(ReleaseInfo version) {				
			return (version == null) ? true: (version.versionCode <= Utils
					.loadVersionCode(mContext));
		}	
	 
}
