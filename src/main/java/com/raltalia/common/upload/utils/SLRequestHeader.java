/*
 * Reads client identification strings from app resources and records the screen size in pixels.
 */
package com.raltalia.common.upload.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.raltalia.common.R;

public class SLRequestHeader {
	public String customerId;
	public String clientAgent;
	public String agency;
	public String clientTest;
	public String versionId;
	public String model;
	public int width;
	public int height;

	public SLRequestHeader(Context context) {
		
        customerId = context.getResources().getString(R.string.sl_customerId);
        clientAgent = context.getResources().getString(R.string.sl_clientAgent);
        versionId = context.getResources().getString(R.string.sl_versionId);
        model = context.getResources().getString(R.string.sl_model);
        agency = context.getResources().getString(R.string.sl_agency);
        clientTest = context.getResources().getString(R.string.sl_clientTest);
        
		// Pixel sizes from the current display metrics depend on the orientation at construction
		// time.
		final DisplayMetrics dmm = context.getResources().getDisplayMetrics();
		int height = dmm.heightPixels;
		int width = dmm.widthPixels;
		// Overwrites the clientAgent resource value with the device model, width and height, e.g.
		// a 1080 by 1920 screen gives MODEL#1080*1920.
		clientAgent = android.os.Build.MODEL + "#"+width+"*"+height;
		
		this.width = width;
		this.height = height;
	}
}
