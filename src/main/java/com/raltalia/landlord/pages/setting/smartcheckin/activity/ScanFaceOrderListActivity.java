/*
 * Builds a custom navigation bar, then hosts ScanFaceOrderListFragment and listens on the default
 * EventBus for the explanation link. The question-mark icon starts hidden. onExplainUrl stores
 * each posted link in explainUrl and shows the icon only while that link is non-empty, and the
 * icon's click opens whatever explainUrl holds at that moment. The subscriber is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceExplainUrlEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 刷脸入住: the face-scan check-ins (ScanFaceOrderListFragment). "创建订单" on the bar links a new
 * order (ScanFaceOrderListActivityClickListener); the question mark, shown once the list has
 * brought the explanation link, opens it.
 */
public class ScanFaceOrderListActivity extends BaseActivity {

    /**
     * Kept as a field so onExplainUrl can change its visibility after the bar has been built.
     */
    private ImageView ivExplain;
    /**
     * Null until an event arrives. The click handler reads it at click time, so it opens the most
     * recently posted link.
     */
    private String explainUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(null);
        ViewGroup navigationView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
        TextView tvRight = (TextView) navigationView.findViewById(R.id.tv_navigation_right);
        tvRight.setText("创建订单");
        tvRight.setOnClickListener(new ScanFaceOrderListActivityClickListener(this));
        ivExplain = (ImageView) navigationView.findViewById(R.id.iv_navigation_right);
        ivExplain.setImageResource(R.drawable.icon_seek_help_jieshao);
        // Hidden at first, so there is nothing to tap before a link has arrived.
        ivExplain.setVisibility(View.GONE);
        ivExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtilsLandlord.showWebViewActivity(ScanFaceOrderListActivity.this, "", explainUrl, true);
            }
        });
        setNavigationBarView(navigationView);
        setNavigationTitle("刷脸入住");
        EventBus.getDefault().register(this);
        showFragment(new ScanFaceOrderListFragment());
    }

    /**
     * MAIN mode delivers the event on the UI thread, so touching ivExplain here is allowed
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExplainUrl(ScanFaceExplainUrlEventBus event) {
        explainUrl = event.getExplainUrl();
        // An empty or null link hides the icon again; for example, a later event carrying ""
        // undoes an earlier one that made it visible.
        ivExplain.setVisibility(TextUtils.isEmpty(explainUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
