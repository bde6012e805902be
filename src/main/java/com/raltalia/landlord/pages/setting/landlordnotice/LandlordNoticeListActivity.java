/*
 * Hosts the notice-center list. onCreate sets the layout, installs a navigation bar whose left
 * button finishes the activity, and shows the list fragment. When the screen is launched with a
 * pushid extra, it also reports that push. The fragment and its model are each created lazily
 * once, so later calls return the same fragment bound to the same model.
 */
package com.raltalia.landlord.pages.setting.landlordnotice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.beans.LandlordNoticeListModel;

/**
 * 描述：通知中心界面
 */
public class LandlordNoticeListActivity extends BaseActivity {

    private LandlordNoticeListFragment listFragment;
    private LandlordNoticeListModel landlordNoticeListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlord_noticelist_layout_zs);
        initNavigationBarView();
        showFragment(getListFragment());
        if (getIntent() != null) {
            // -1 marks a missing push id, so the report is sent only when the extra is present;
            // the push type defaults to 0.
            int pushId = getIntent().getIntExtra("pushid", -1);
            int pushType = getIntent().getIntExtra("pushType", 0);
            if (pushId != -1) {
                ReportUtils.getInstance().reportPush(pushId, pushType, 0L, 2);
            }
        }
    }

    private LandlordNoticeListFragment getListFragment() {
        if (listFragment == null) {
            listFragment = new LandlordNoticeListFragment();
            // The fragment is given its model before it is returned, so showFragment always
            // receives an initialized fragment.
            listFragment.initWithModel(getNoticeListModel());
        }
        return listFragment;
    }

    private LandlordNoticeListModel getNoticeListModel() {
        if (landlordNoticeListModel == null) {
            landlordNoticeListModel = new LandlordNoticeListModel();
        }
        return landlordNoticeListModel;
    }
    private void initNavigationBarView() {
        // Inflated with no parent and handed to setNavigationBarView; the right-hand text view is
        // hidden because this screen has no right action.
        View view = LayoutInflater.from(this).inflate(R.layout.settlement_navigation_bar_view_zs, null);
        TextView textView_titlt = (TextView) view.findViewById(com.raltalia.pushlib.R.id.tv_title);
        textView_titlt.setText("通知中心");
        Button btn = (Button) view.findViewById(R.id.btn_left);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView=(TextView)view.findViewById(R.id.tv_right);
        textView.setVisibility(View.GONE);
        setNavigationBarView(view);
    }
}
