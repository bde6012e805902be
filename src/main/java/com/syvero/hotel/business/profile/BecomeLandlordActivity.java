/*
 * Shows an entry screen with two image buttons for becoming a host. The become image records a
 * click, starts the house-publishing flow and closes this screen. The proxy image opens the
 * configured pub-unit web page through the router and then closes, but only when that URL is set.
 * The screen registers with AnalyticsTracker in onCreate and unregisters in onDestroy, and in
 * between it also closes when onEvent receives a CloseEventMessage with code 52.
 */
package com.syvero.hotel.business.profile;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;
import com.syvero.publishhouse.utils.PublishHouseUtils;

import events.AnalyticsTracker;
import tracking.LandlordGuideTracker.Page.Action;

public class BecomeLandlordActivity extends BaseActivity implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8246506470352951218L;
    private ImageView mBecomeImage;
    private TJCommonHeader mHeader;
    private ImageView mProxyImage;

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.tj_hotel_activity_become_landlord);
        this.mHeader = (TJCommonHeader) findViewById(R.id.tj_hotel_become_landlord_header);
        this.mProxyImage = (ImageView) findViewById(R.id.tj_landlord_proxy);
        this.mBecomeImage = (ImageView) findViewById(R.id.tj_landlord_become);
        // The header gets a white back arrow on a transparent background with a white title and no
        // bottom shadow; back goes through onBackPressed instead of a direct finish.
        this.mHeader.init(R.drawable.arrow_back_white_transparent, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6440351881498086058L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BecomeLandlordActivity.this.onBackPressed();
            }
        }, 0, null, "");
        this.mHeader.setBackgroupLayoutRes(com.syvero.tav.R.color.transparent);
        this.mHeader.setTitleStyle(com.syvero.tav.R.style.txt_white_17);
        this.mHeader.hideBottomShadow(true);
        this.mProxyImage.setOnClickListener(this);
        this.mBecomeImage.setOnClickListener(this);
        AnalyticsTracker.register(this);
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (view.getId()) {
            case R.id.tj_landlord_become:
                Action.click(this);
                PublishHouseUtils.start(this);
                finish();
                return;
            case R.id.tj_landlord_proxy:
                // When the pub-unit URL is empty, the tap does nothing and the screen stays open.
                if (!TextUtils.isEmpty(AppInsntance.getInstance().getPubUnitBySyveRoUrl())) {
                    Action.skip(this);
                    // Wraps the URL as the url parameter of a router link with path web and opens
                    // it through RouterNavigator.
                    RouterNavigator.open(this, Uri.parse(new RouterModel.Builder().path("web").param("url", AppInsntance.getInstance().getPubUnitBySyveRoUrl()).build().toString()));
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        AnalyticsTracker.unregister(this);
    }

    /**
     * Closes only for code 52, and the isFinishing check keeps an already closing screen from
     * being finished a second time.
     */
    public void onEvent(AnalyticsTracker.CloseEventMessage closeEventMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this, closeEventMessage);
        } else if (closeEventMessage.getCode() == 52 && !isFinishing()) {
            super.finish();
        }
    }

    /**
     * These super$ methods call the BaseActivity implementations directly, skipping the
     * $flashChange forwarding in this class.
     */
    @Override
    public void super$finish() {
        super.finish();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
