/*
 * Hosts the order list fragment under a titled navigation bar that has no back button. onCreate
 * tags crash reports with the current user id and then shows the fragment, which is created
 * together with the activity. Each resume reloads the list unless its model is already loading,
 * and resume and pause are reported to MobclickAgent as page start and end. Only successful
 * activity results are passed on to the fragment.
 */
package com.raltalia.android.shortrent.pages.orderlist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 订单列表Activity<BR>
 */
public class OrderListActivity extends BaseActivity {
    private OrderListFragment orderListFragment = new OrderListFragment();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        // Crash reports carry the user id, or the text null when no account is present.
        MayiApplication.getInstance().getCrashHandler().setIdMessage(
                "{userId=" + (account == null ? "null" : account.getUserId()) + "}");

        setNavigationBarView(R.layout.common_com_title);
        setNavigationTitle("我的订单");
        setNavigationBackButtonVisible(false);
        showFragment(orderListFragment);
    }

    /**
     * Left empty without the super call, so the default saving of view and fragment state is
     * skipped.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("1210", " orderlistactivity---onResume00");
        // Skipping reload while a load runs avoids a second request; the model check covers a
        // fragment whose model is not yet set.
        if (orderListFragment != null && orderListFragment.getModel() != null) {
            if (!orderListFragment.getModel().isLoadingData()) {
                Log.i("1210", " orderlistactivity---onResume11");
                orderListFragment.reload();
            }
        }
        // Page start here is paired with page end in onPause under the same name.
        MobclickAgent.onPageStart("OrderListActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderListActivity");
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other results stop here and never reach the fragment.
        if(resultCode == RESULT_OK) {
            if (orderListFragment != null) {
                orderListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
