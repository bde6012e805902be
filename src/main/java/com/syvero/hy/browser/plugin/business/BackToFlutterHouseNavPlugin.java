/*
 * Handles the page's app.backToFlutterHouseNav call by reading houseGuid and requestTag from the
 * request params. It then either opens a new Flutter house_nav container for that house or goes
 * back to the existing house_nav page. In both cases it answers the page with an empty JSON
 * object.
 */
package com.syvero.hy.browser.plugin.business;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.router.RouterNavigator;
import com.syvero.project.utils.TextUtil;
import flutter.FlutterPageManager;
import plugin.base.JsBridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * nav
 */

public class BackToFlutterHouseNavPlugin extends JsBridgeHandler<HybridEvent, Object> {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 8261794481863762656L;

	@Override
	@JsApi(name = "app.backToFlutterHouseNav")
	public void onParsed(PluginContext pCtx, HybridEvent hybridModel, String apiName) throws JSONException {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/HybridEvent;Ljava/lang/String;)V", this, pCtx, hybridModel, apiName);
			return;
		}
		String houseGuid = "";
		int requestTag = 0;
		//请求tag  是否拉起NativeNav
		if (pCtx != null && pCtx.params != null) {
			// Both reads share one try, so a failure on requestTag still keeps a houseGuid already
			// read. A missing houseGuid leaves both at their defaults of "" and 0.
			try{
				houseGuid = pCtx.params.getString("houseGuid");
				requestTag = pCtx.params.getInt("requestTag");
			}catch (Exception e){
				// missing values keep their defaults
			}
		}
		// Example: houseGuid "h1" with requestTag absent or 0 opens the container with
		// houseGuid=h1. A requestTag of 1, or an empty houseGuid, goes back instead.
		if(requestTag != 1 && TextUtil.isNotEmpty(houseGuid)){
			RouterNavigator.navigateByUrl(pCtx.webView.getContext(), "https://app.stays.example/go/tjflutter?container=flutter/house_nav" +
					"&houseGuid=" + houseGuid );
			respond(pCtx, new JSONObject());
		} else {
			FlutterPageManager.getInstance().backTo("flutter/house_nav");
			respond(pCtx, new JSONObject());
		}
	}
}
