/*
 * Shows the smart-lock list fragment under a green title bar whose title and right button depend
 * on whether the landlord has locks. The fragment reports this through LockListHasDataListener.
 * With data, the title switches to lock management and an apply-for-installation button appears.
 * Without data, the button is hidden and the title asks the landlord to apply. The button opens a
 * web page at the URL the fragment last reported.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SmartLockListActivity extends BaseActivity {

    private View ll;
    private SmartLockListFragment smartLockListFragment;
    /**
     * Set only by hasData and null until the fragment first reports.
     */
    private String mWapUrl;
    private TextView tv_navigation_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(null);
        ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.com_title, null);
        ll = viewGroup.findViewById(R.id.ll);
        ll.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(com.raltalia.pushlib.R.color.new_green)));
        tv_navigation_right = (TextView) viewGroup.findViewById(R.id.tv_navigation_right);
        tv_navigation_right.setText("申请安装");
        // Hidden until hasData(true, ...) shows it, so in normal use the click handler runs only
        // after mWapUrl is set.
        tv_navigation_right.setVisibility(View.GONE);
        tv_navigation_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.onEvent(SmartLockListActivity.this, "ZS_InteligentLockList_ApplyLock");

                //webview  H5
                IntentUtilsLandlord.showWebViewActivity(SmartLockListActivity.this, "", mWapUrl, true);
            }
        });
        setNavigationBarView(viewGroup);


        setNavigationTitle("申请安装智能门锁");

        if (smartLockListFragment == null) {
            smartLockListFragment = new SmartLockListFragment();

            // The listener is attached before showFragment, so the fragment can report to the
            // title bar from its first load.
            smartLockListFragment.setHasDataListener(new LockListHasDataListenerImpl());
        }

        showFragment(smartLockListFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SmartLockListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SmartLockListActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Callback from the list fragment: isHave says whether any locks exist, and wapUrl is the
     * application page address.
     */
    public interface LockListHasDataListener {
        public void hasData(boolean isHave, String wapUrl);
    }

    public class LockListHasDataListenerImpl implements LockListHasDataListener {

        @Override
        public void hasData(boolean isHave, String wapUrl) {//wap地址 房东申请智能门锁
            // The URL is stored even when isHave is false, but the button stays hidden in that
            // case.
            mWapUrl = wapUrl;
            if (isHave) {
                tv_navigation_right.setVisibility(View.VISIBLE);
                setNavigationTitle("智能锁管理");
            } else {
                tv_navigation_right.setVisibility(View.GONE);
                setNavigationTitle("申请安装智能门锁");
            }
        }
    }
}
