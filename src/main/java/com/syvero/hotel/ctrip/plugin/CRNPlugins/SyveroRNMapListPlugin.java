/*
 * Opens the map search result screen from React Native. The converted TJRNMapListBean travels as
 * the "selections" extra. The callback and function name are kept in static fields so buildSuccess
 * can answer later, once the map screen has a result. Because that state is static, only the
 * latest showMapList call can be answered: a second call replaces the earlier callback before it
 * is used.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.business.product.search_b.searchResult.B_MapSearchResultActivity;
import com.syvero.hotel.ctrip.plugin.model.TJRNMapListBean;
import com.syvero.publishhouse.R;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

public class SyveroRNMapListPlugin implements CRNPlugin {

    public static final long serialVersionUID =  4587741860881799690L;
    /**
     * Shared by all instances; it is written by showMapList and read by buildSuccess, so
     * buildSuccess passes null to gotoCallback unless showMapList ran first.
     */
    public static  Callback mCallback;
    public static  String mFunction;

    @CRNPluginMethod("showMapList")
    public void showMapList(Activity context, final String function, ReadableMap map, final Callback callback) {
        try {
            // Stored before conversion, so the fields point at this call even if a later step
            // throws.
            mFunction  = function ;
            mCallback = callback;
            TJRNMapListBean bean =  ReactNativeJson.convertToPOJO(map, TJRNMapListBean.class);
            Intent intent;
            intent = new Intent(context,  B_MapSearchResultActivity.class);
            intent.putExtra("selections",bean);
            context.startActivity(intent);
            // Sets the enter and exit animations; on Android this must follow startActivity
            // directly to apply to that transition.
            context.overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
        } catch (Exception e) {
            // A failure in conversion or launch replies through this call's own callback, not the
            // stored static one.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "share failed"));
        }
    }

    /**
     * Sends success plus the result map to whichever callback the most recent showMapList stored;
     * nothing in this file calls it.
     */
    public void buildSuccess( WritableNativeMap mapResult){
        CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildSuccessMap(mFunction), mapResult);

    }

    @Override
    public String getPluginName() {
        return "SyveRoMapList";
    }

}
