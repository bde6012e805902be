/*
 * Sends a start request carrying a ticket and copies the deduct value and IM login credentials
 * from the server's answer into the MayiApplication singleton. startSoftware builds the request
 * through LandlordRequestFactory, attaches an ApiResponseHandler, and starts it on the
 * application's HTTP engine. On success the JSONObject content is turned back into text and parsed
 * by Gson into StartSoftwareInfo. Failures are only logged.
 */
package com.raltalia.android.shortrent.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.landlord.beans.HXUserBean;
import com.raltalia.landlord.beans.StartSoftwareInfo;

import org.json.JSONObject;

public class StartSoftwareUtils {
	public static void startSoftware(String tikcet) {
		String ticketSrc= "";
		// A null or empty ticket is sent as an empty string, so the factory never receives null.
		if(!TextUtils.isEmpty(tikcet)){
			ticketSrc = tikcet;
		}
		HttpRequest httpReq = LandlordRequestFactory
				.createStartSoftwareRequest(ticketSrc);
		httpReq.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				Log.i("0322", "StartSoftware...onSuccess");
				// Content is expected to be a JSONObject; a null content skips every update below.
				JSONObject json = (JSONObject) content;
				Gson gson = new Gson();
				try {
					if (json != null) {
						String jsonStr = json.toString();
						StartSoftwareInfo startInfo = gson.fromJson(jsonStr, StartSoftwareInfo.class);
						if (startInfo != null) {
							// Both branches store exactly getDeduct(), so a response without a
							// deduct clears any value kept from an earlier call.
							if (startInfo.getDeduct() != null) {
								MayiApplication.getInstance().setDeduct2(startInfo.getDeduct());
							} else {
								MayiApplication.getInstance().setDeduct2(null);
							}
							HXUserBean imLoginObj = startInfo.getImLoginObj();
							// Credentials are stored only when both user name and password are
							// non-empty; otherwise the earlier values stay, and if an account is
							// signed in the miss is recorded as a statistics event.
							if(imLoginObj != null && !TextUtils.isEmpty(imLoginObj.getUserName()) && !TextUtils.isEmpty(imLoginObj.getPassWord())){
								String userName = startInfo.getImLoginObj().getUserName();
								String passWord = startInfo.getImLoginObj().getPassWord();
								MayiApplication.getInstance().setHxUserName(userName);
								MayiApplication.getInstance().setHxPwd(passWord);
							}else{
							    if(MayiApplication.getInstance().getAccount() != null){
								    Statistics.onEvent(MayiApplication.getContext(),"im_mayi_login_error");
							    }
							}
						}
					}
					
				} catch (JsonSyntaxException e) {
					// Gson throws before any setter runs, so malformed JSON leaves application
					// state untouched.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// Nothing in application state changes on failure.
				Log.i("0322", "StartSoftware...onFailure"+error.getMessage());
			}
		});
		// The handler must be attached before start, or the response would have nowhere to go.
		httpReq.start(MayiApplication.getInstance().getHttpEngine());
	}
}
