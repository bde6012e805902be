/*
 * Hosts a single DiscoverConcernFansTabFragment. onCreate sets the layout, then initData copies
 * three intent extras into fields, and initView forwards them in a Bundle to the fragment it adds.
 * initData must run before initView, or the fragment would get the defaults 0 and false.
 */
package com.syvero.hotel.find.v.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltalia.android.shortrent.R;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.DiscoverConcernFansTabFragment;

public class DiscoverConcernFansTabActivity extends BaseActivity {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8944032690835955588L;

    private int userId = 0;
    private boolean checkFollowers = false;//是否检查关注者
    private boolean haveNewFans = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_concern_fans_tab);
        initData();
        initView();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // Missing extras fall back to user id 0 and false for both flags.
        userId = getIntent().getIntExtra("user_id", 0);
        checkFollowers = getIntent().getBooleanExtra("is_followers", false);
        haveNewFans = getIntent().getBooleanExtra("have_new_fans", false);
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        DiscoverConcernFansTabFragment mConcernFansTabFragment = null;
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated the container already holds the restored fragment, so
        // returning here avoids stacking a second copy on top.
        if (fm.findFragmentById(R.id.fragment_concern_list) != null) return;
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        // Keys match those read from the intent, so the fragment sees the same values the caller
        // sent.
        bundle.putInt("user_id", userId);
        bundle.putBoolean("is_followers", checkFollowers);
        bundle.putBoolean("have_new_fans", haveNewFans);
        mConcernFansTabFragment = DiscoverConcernFansTabFragment.newInstance(bundle);
        ft.add(R.id.fragment_concern_list, mConcernFansTabFragment);
        // Allowing state loss means the commit will not throw if state was already saved, though
        // the add may then be dropped.
        ft.commitAllowingStateLoss();
    }

    /**
     * Runs BaseActivity's onCreate directly, skipping this class's override.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
