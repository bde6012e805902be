/*
 * Hosts SeekHelpSelectOrderListFrgment under an order-selection title and reports page views to
 * Umeng analytics in onResume and onPause.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SeekHelpSelectOrderListActivity extends BaseActivity {

    private SeekHelpSelectOrderListFrgment seekHelpSelectOrderListFrgment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("请选择接待的订单");

        
        // The field is null on each new activity instance, so every onCreate, including one after
        // recreation, builds a new fragment before handing it to showFragment.
        if(seekHelpSelectOrderListFrgment == null){
            seekHelpSelectOrderListFrgment = new SeekHelpSelectOrderListFrgment();
        }
        showFragment(seekHelpSelectOrderListFrgment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This start pairs with onPageEnd in onPause, so the analytics page time spans each
        // visible period.
        MobclickAgent.onPageStart("SeekHelpSelectOrderListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SeekHelpSelectOrderListActivity");
        MobclickAgent.onPause(this);
    }
    

}
