/*
 * Shows a driving navigation dialog for two places supplied from React Native. The map becomes a
 * TJRNNavigationBean; if the bean, its from or its to is null, the caller gets a failure with a
 * fixed message. Otherwise success is reported first, then a NavigationDialog is built from the
 * mode, both addresses, the destination city and both coordinate pairs, and shown. Any exception
 * is printed and reported as a failure.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.ctrip.plugin.model.TJRNNavigationBean;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import unnamed.NavigationDialog;

public class SyveroRNOrderNavigationPluginV2 implements CRNPlugin {

    public static final long serialVersionUID = -5248814163827205783L;

    @CRNPluginMethod("drive")
    public void navigation(Activity context, String key, ReadableMap map, Callback parameter) {
        try {
            TJRNNavigationBean bean = ReactNativeJson.convertToPOJO(map, TJRNNavigationBean.class);
            // These three checks cover every object dereferenced when the dialog is built below.
            if (bean == null || bean.from == null || bean.to == null) {
                CRNPluginManager.gotoCallback(parameter, CRNPluginManager.buildFailedMap(key, "导航失败！"));
            } else {
                WritableNativeMap resultMap = new WritableNativeMap();
                resultMap.putBoolean("success", true);
                // Success is sent before the dialog exists, so an exception while building or
                // showing it also sends a failure to the same callback.
                CRNPluginManager.gotoCallback(parameter, CRNPluginManager.buildSuccessMap(key), resultMap);
                //创建导航弹框
                NavigationDialog dialog = new NavigationDialog(context, bean.mode, bean.from.address, bean.to.address, bean.to.cityName,
                        bean.from.latitude, bean.from.longitude, bean.to.latitude, bean.to.longitude);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the same key as the success path so the reply matches the request.
            CRNPluginManager.gotoCallback(parameter, CRNPluginManager.buildFailedMap(key, "导航失败！"));
        }
    }

    @Override
    public String getPluginName() {
        return "SyveRoNavigation";
    }

}
