package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.hotel.router.HotelRouterHandlers;

/**
 * The screen of the "toSystemPermission" route: a CRN page that lacks a permission sends the
 * user to the system's settings of this app, where permissions are granted, and the user comes
 * back to the page.
 */
public class SyveRoCRNPermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelRouterHandlers.openAppDetailsSettings(this);
        finish();
    }
}
