package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin "SyveRoLocation": the home asks for the location permission for the CRN page (request
 * code 30001) and hands the answer back here.
 */
public class SyveRoRNLocationPlugin implements CRNPlugin {

    private Boolean permissionGranted;

    @Override
    public String getPluginName() {
        return "SyveRoLocation";
    }

    /** Records whether the user granted the location permission asked for by the page. */
    public void setPermissionResult(Activity activity, boolean granted) {
        permissionGranted = granted;
    }
}
