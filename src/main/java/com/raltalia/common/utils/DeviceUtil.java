/*
 * Reads device facts through the Android platform: the model name from Build, the IMEI from
 * TelephonyManager with a fixed placeholder when none is reported, whether external storage is
 * mounted, and whether the active network is usable. Two of the methods are instance methods, so
 * callers need a DeviceUtil object.
 */
package com.raltalia.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

public class DeviceUtil {
	/**
	 * 返回手机型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	/**
	 * 获取IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null) {
			imei = "unknown_imei";
		}
		return imei;
	}
	
	/**
	 * 获得手机可用内存大小(当前固定返回0)
	 * 
	 * @return
	 */
	public long getAvailableMemorySize(Context context) {
		long memSize = 0;

		return memSize;
	}

	/**
	 * 判断SDcard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
	 * 
	 * @return
	 */
	public boolean isMountSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 判断当前网络是否存在
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, or an active one that reports itself unavailable, both give false.
		return connManager.getActiveNetworkInfo() != null ? connManager
				.getActiveNetworkInfo().isAvailable() : false;
	}
	
}
