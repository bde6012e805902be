/*
 * Hosts the favourites list as a React Native fragment under a floating back icon, and passes
 * calendar picks back to that list. initView moves the icon below the status bar, then adds
 * RNCollectionFragment to its container unless one is already there. When a launched screen
 * returns OK with request code 33, onActivityResult finds the plugin named SyveRoCalendar among
 * the extra React Native plugins. It then hands that plugin the chosen check-in and check-out
 * dates.
 */
package com.syvero.hotel.business.profile.mayi.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.ctrip.RNCollectionFragment;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNCalendarPlugin;

import ctrip.android.reactnative.plugins.CRNPlugin;

import java.util.List;

import unnamed.ActivityTracker;
import androidx.fragment.app.FragmentTransaction;

/**
 * 我的收藏页面
 *
 */

public class MayiCollectListActivity extends BaseActivity {
    static final long serialVersionUID = -3219267099612683230L;
    private ImageView ivLeft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493871);
        initView();
    }

    private void initView() {
        ivLeft = (ImageView) findViewById(2131298660);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
        // The cast requires the icon's parent to be a FrameLayout. The top margin is the status
        // bar height plus 40, so a bar of 24 gives 64.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivLeft.getLayoutParams();
        layoutParams.topMargin = ActivityTracker.getStatusBarHeight((Context) this) + 40;
        ivLeft.setLayoutParams(layoutParams);
        // After recreation the fragment manager restores the fragment already in the container, so
        // returning here avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(2131296987) != null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(2131296987, RNCollectionFragment.newInstance(new Bundle()));
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the risk of losing the transaction if the activity is then restored.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Any exception from the lookup, the cast or the plugin callback is caught and
            // discarded.
            try {
                List<CRNPlugin> extCRNPlugins = CRNContextConfigImpl.INSTANCE.getExtCRNPlugins();
                SyveroRNCalendarPlugin syveroRNCalendarPlugin = null;
                // The loop does not stop at a match, so the last plugin with that name wins.
                for (CRNPlugin crnPlugin : extCRNPlugins) {
                    if (crnPlugin.getPluginName().equals("SyveRoCalendar")) {
                        syveroRNCalendarPlugin = (SyveroRNCalendarPlugin) crnPlugin;
                    }
                }
                //入住日期选择
                if (requestCode == 33) {
                    if (syveroRNCalendarPlugin != null) {
                        WritableNativeMap map = new WritableNativeMap();
                        // With no result Intent the plugin still receives a map, but an empty one.
                        if (data != null) {
                            String checkIn = data.getStringExtra("HOME_CALENDAR_CHECKIN_DATE_CALLBACK");
                            String checkOut = data.getStringExtra("HOME_CALENDAR_CHECKOUT_DATE_CALLBACK");
                            map.putString("checkIn", checkIn);
                            map.putString("checkOut", checkOut);
                        }
                        syveroRNCalendarPlugin.buildSuccess(map);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
