/*
 * Shows a message-box screen with two radio tabs over one content area, which holds a single
 * notice list fragment. onCreate builds the views, reports a push open when the launching intent
 * carries a push id, and then shows the notice tab. Tab checks go through showFragment, which
 * hides the current fragment and adds or shows the chosen one in one transaction. Each resume
 * refreshes the notice list and records the page with MobclickAgent.
 */
package com.raltalia.android.shortrent.pages.mynotice.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息盒子Activity
 *
 */
public class SessionListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    // 消息
    private static final int FRAGMENT_INDEX_MESSAGE = 1;
    // 通知
    private static final int FRAGMENT_INDEX_NOTICE = 2;

    private RadioButton btnMsg;
    private RadioButton btnNotice;
    private FragmentManager frManager;
    private NoticeListFragment noticeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_list_page);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle(getString(R.string.title_notice));

        initView();

        if (getIntent() != null) {
            // -1 is the default that means no push, so only an intent carrying a real push id
            // triggers the report below; pushType falls back to 0 when it is absent.
            int pushid = getIntent().getIntExtra("pushid", -1);
            int pushType = getIntent().getIntExtra("pushType", 0);
            Log.i("20172017", "SessionListActivity:" + pushid);
            if (pushid != -1) {
                ReportUtils.getInstance().reportPush(pushid,pushType,0L,2);
            }
        }

        showFragment(FRAGMENT_INDEX_NOTICE);
    }

    private void initView() {
        btnMsg = (RadioButton) findViewById(R.id.radiobtn_msg);
        btnNotice = (RadioButton) findViewById(R.id.radiobtn_notice);

        frManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may still hold the fragment under
        // this tag. Reusing it here lets showFragment show it instead of adding a second copy. The
        // tag matches the one used by the add in showFragment.
        noticeFragment = (NoticeListFragment) frManager.findFragmentByTag(NoticeListFragment.class.getName());

        btnMsg.setOnCheckedChangeListener(this);
        btnNotice.setOnCheckedChangeListener(this);
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = frManager.beginTransaction();
        // 隐藏所有Fragment
        hideFragments(transaction);
        switch (index) {
            case FRAGMENT_INDEX_NOTICE:
                // A missing fragment is created and added under its class-name tag; an existing
                // one was hidden just above and is shown again.
                if (noticeFragment == null) {
                    noticeFragment = new NoticeListFragment();
                    transaction.add(R.id.content, noticeFragment, NoticeListFragment.class.getName());
                } else{
                    transaction.show(noticeFragment);
                }
                break;
            case FRAGMENT_INDEX_MESSAGE:
                break;
        }

        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so only the newly checked button switches fragments.
        if (isChecked) {
            int btnId = buttonView.getId();
            switch (btnId) {
                case R.id.radiobtn_notice:
                    showFragment(FRAGMENT_INDEX_NOTICE);
                    break;

                case R.id.radiobtn_msg:
                    showFragment(FRAGMENT_INDEX_MESSAGE);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        // The field is assigned in showFragment during onCreate, so the list also refreshes on the
        // first resume, not only when the user returns to this screen.
        if(noticeFragment!=null) {
            noticeFragment.refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

}
