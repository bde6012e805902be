package com.raltalia.android.shortrent.network;

import com.raltalia.common.network.BaseRequestFactory;
import com.raltalia.common.network.HttpRequest;

import java.util.Hashtable;
import java.util.Locale;

public class MiscRequestFactory extends BaseRequestFactory {

	public static HttpRequest createLocationRequest(double latitude, double longitude) {
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		// Latitude comes first, and %f gives six decimals in the US locale, so 39.9 and 116.4
		// become "39.900000,116.400000".
		args.put("baiduCoordinate", String.format(Locale.US, "%f,%f", latitude, longitude));
		return createRequest("location", "POST", args);
	}
}
