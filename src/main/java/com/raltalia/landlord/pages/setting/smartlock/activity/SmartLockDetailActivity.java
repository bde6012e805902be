/*
 * Hosts the password-management fragment for one smart lock under a custom green title bar. The
 * launching Intent's extras become the fragment's arguments. The lock info is kept so the title
 * bar's right button can open the unlock log for that lock and room. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy makes the fragment reload whenever the
 * refresh action is sent.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse;
import com.umeng.analytics.MobclickAgent;

/**
 * 智能门锁      密码管理
 */
public class SmartLockDetailActivity extends BaseActivity {
    private TextView tv_navigation_right;
    private View ll;
    private SmartLockDetailFragment lockDetailFragment;//智能门锁 详细页面

    /**
     * Read from the "lockInfo" extra; when it is absent, the unlock-log button does nothing.
     */
    private SmartLockListResponse.LockInfo lockInfo;

    /**
     * Created with the activity, so it is never null and onDestroy always unregisters it.
     */
    private RefreshReceiver refreshReceiver = new RefreshReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set to null; the inflated title layout goes to setNavigationBarView and the
        // fragment is shown through showFragment.
        setContentView(null);
        ViewGroup viewGroup = (ViewGroup) View.inflate(this, com.raltalia.android.shortrent.R.layout.com_title, null);
        ll = viewGroup.findViewById(com.raltalia.android.shortrent.R.id.ll);
        ll.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(com.raltalia.pushlib.R.color.new_green)));
        tv_navigation_right = (TextView) viewGroup.findViewById(com.raltalia.android.shortrent.R.id.tv_navigation_right);
        tv_navigation_right.setText("开锁记录");
        tv_navigation_right.setVisibility(View.VISIBLE);
        tv_navigation_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.onEvent(SmartLockDetailActivity.this, "ZS_InteligentLock_PSWManagerment_OpenRecord");

                if (null != lockInfo) {
                    Intent intent = new Intent(SmartLockDetailActivity.this,UnLockLogListActivity.class);//开锁记录
                    intent.putExtra("lockId",lockInfo.getLockId());
                    intent.putExtra("roomId",lockInfo.getRoomId());
                    startActivity(intent);
                }
            }
        });
        setNavigationBarView(viewGroup);

        setNavigationTitle("密码管理");


        // Registered here and removed in onDestroy; dropping either half would leak the receiver
        // or make unregisterReceiver throw.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raltalia.landlord.refresh.smartlock.pwdlist");
        registerReceiver(refreshReceiver, filter);


        if (lockDetailFragment == null) {
            lockDetailFragment = new SmartLockDetailFragment();
            if (getIntent() != null) {
                lockInfo = (SmartLockListResponse.LockInfo) getIntent().getSerializableExtra("lockInfo");

                // All extras, lockInfo included, are forwarded, so the fragment reads the same
                // keys the activity was started with.
                lockDetailFragment.setArguments(getIntent().getExtras());
            }
        }

        showFragment(lockDetailFragment);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SmartLockDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SmartLockDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * 刷新广播
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast of the registered action makes the fragment reload, and the Intent's
            // extras are ignored.
            if (lockDetailFragment != null) {
                lockDetailFragment.reload();
            }

        }
    }

}
