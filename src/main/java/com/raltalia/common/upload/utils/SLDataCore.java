/*
 * Lazily creates one instance that caches a single SLRequestHeader built from the first Context
 * passed in; later contexts are ignored.
 */
package com.raltalia.common.upload.utils;

import android.content.Context;

public class SLDataCore {
	
	public static SLDataCore sInstance;
	
	SLRequestHeader mRequestHeader;
	
	private SLDataCore(){
		
	}
	
	public static SLDataCore getInstance(){
		if( sInstance == null ){
			sInstance = new SLDataCore();
		}
		return sInstance;
	}
	
	public SLRequestHeader getRequestHeader( Context context ){
		if( mRequestHeader == null ){
			mRequestHeader = new SLRequestHeader(context);
		}
		return mRequestHeader;
	}
}
