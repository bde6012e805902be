/*
 * Shows the order-filling fragment for a room, under a navigation bar whose right-hand button
 * opens a service introduction page in a web view. The room id comes from the launching intent,
 * and the fragment is shown only when that id is non-zero. getSubmitOrderFragment and
 * getPrepareOrderModel create their objects lazily and reuse them, and the model is passed into
 * the fragment each time.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.setting.cleanService.data.CleanPrepareOrderModel;
import com.umeng.analytics.MobclickAgent;

public class CleanServiceSubmitOrderActivity extends BaseActivity{

    private CleanServiceSubmitOrderFragment submitOrderFragment;
    private CleanPrepareOrderModel prepareOrderModel;
    private long roomId;
    private TextView tv_navigation_right;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title layout is inflated here, not set by resource id, so its right-hand text view
        // can be set up before setNavigationBarView installs it.
        ViewGroup containerView = (ViewGroup)View.inflate(this,R.layout.com_title,null);
        tv_navigation_right = (TextView) containerView.findViewById(R.id.tv_navigation_right);
        tv_navigation_right.setText("服务介绍");
        tv_navigation_right.setVisibility(View.VISIBLE);
        tv_navigation_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String introduceUrl = "https://m.cleaning-service.example/clean";
                IntentUtilsLandlord.showWebViewActivity(CleanServiceSubmitOrderActivity.this, "", introduceUrl, true);
            }
        });
        setNavigationBarView(containerView);
        setNavigationTitle("填写订单");
        if (getIntent() != null) {
            roomId = getIntent().getLongExtra("roomId", 0);
            // When roomId is missing or zero, nothing is shown below the title bar.
            if (roomId != 0) {
                showFragment(getSubmitOrderFragment());
            }
        }
    }

    private CleanServiceSubmitOrderFragment getSubmitOrderFragment() {
        if (submitOrderFragment == null) {
            submitOrderFragment = new CleanServiceSubmitOrderFragment();
        }
        // initWithModel runs on every call, including when the fragment already exists.
        submitOrderFragment.initWithModel(getPrepareOrderModel());
        return submitOrderFragment;
    }

    private CleanPrepareOrderModel getPrepareOrderModel() {
        if (prepareOrderModel == null) {
            // The model is tied to the roomId read in onCreate, so it has to be created after that
            // value is set.
            prepareOrderModel = new CleanPrepareOrderModel(roomId);
        }
        return prepareOrderModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CleanServiceSubmitOrderActivity"); //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CleanServiceSubmitOrderActivity");
        MobclickAgent.onPause(this);
    }

}
