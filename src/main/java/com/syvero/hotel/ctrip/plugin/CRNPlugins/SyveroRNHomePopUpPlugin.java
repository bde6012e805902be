/*
 * Takes a home popup payload from React Native, turns the map into a TJRNHomePopBean and stores
 * its popupUpJson under the StartPopupJson config key; the callback is used only when something
 * throws.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.hotel.ctrip.plugin.model.TJRNHomePopBean;
import com.syvero.hotel.model.EnumConfigType;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import unnamed.AppConfigUtil;

public class SyveroRNHomePopUpPlugin implements CRNPlugin {

    public static final long serialVersionUID = -1710116399495770852L;

    @CRNPluginMethod("getPop")
    public void getPop(Activity context, final String function, ReadableMap map, final Callback callback) {
        try {
            TJRNHomePopBean bean = ReactNativeJson.convertToPOJO(map, TJRNHomePopBean.class);
            // A null bean skips the save, and because the callback is never invoked on this path,
            // the JS side gets no reply on success either.
            if (null != bean)
                AppConfigUtil.save(EnumConfigType.StartPopupJson, bean.popupUpJson);
        } catch (Exception e) {
            // The failure map carries the caller's function name and a fixed message.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "getpop failed"));
        }
    }

    @Override
    public String getPluginName() {
        return "SyveRoGetPop";
    }

}
