/*
 * Builds HttpRequests for the device-token endpoints through BaseRequestFactory.createRequest.
 * Every request carries type "android", the token and the client version. Upload and unbind share
 * one path and differ only in POST versus DELETE, while bind puts the userId in its path.
 */
package com.raltalia.android.shortrent.push;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.BaseRequestFactory;
import com.raltalia.common.network.HttpRequest;

import java.util.Hashtable;

public class RequestFactory extends BaseRequestFactory {

	//上传token
	public static HttpRequest createUploadTokenRequest(String deviceToken){
		// Hashtable rejects null values, so deviceToken and the client version must be non-null or
		// put throws NullPointerException.
		Hashtable<String,Object>args=new Hashtable<String, Object>();
		args.put("type", "android");
		args.put("token",deviceToken);
		args.put("version", MayiApplication.getInstance().getConfig().getClientVersion());
		return createRequest("device/getui", "POST", args);
	}

	//解绑token
	public static HttpRequest createUnbindTokenRequest(String deviceToken){
		Hashtable<String,Object>args=new Hashtable<String, Object>();
		args.put("type", "android");
		args.put("token",deviceToken);
		args.put("version", MayiApplication.getInstance().getConfig().getClientVersion());
		return createRequest("device/getui", "DELETE", args);
	}

	//绑定用户和token
	public static HttpRequest createBindUserAndTokenRequest(String deviceToken,long userId){
		Hashtable<String,Object>args=new Hashtable<String, Object>();
		args.put("type", "android");
		args.put("token",deviceToken);
		args.put("version", MayiApplication.getInstance().getConfig().getClientVersion());
		// The userId is concatenated into the path. For example, userId 42 gives "device/user/42/"
		// followed by the shared suffix.
		return createRequest("device/user/" + userId + "/getui", "POST", args);
	}
}
