package com.syvero.hotel.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.base.util.LogUtil;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.ctrip.CRNHomeABBucket;

/**
 * Keeps one fragment per home tab in the container and shows the chosen one, hiding the rest.
 * Tab 0 is the home (the CRN home, or the native one in bucket A), 3 discovery (the video feed
 * when it is switched on), 4 the user center, 6 the favourites, 7 the messages. Tabs are created
 * by class name, as the merchant home does, so a tab whose class is not there stays empty; a tab
 * already shown gets new arguments through doOnArgumentsChanged, as there too.
 */
public class HomeTabController {
    private static final String TAG = "HomeTabController";

    private FragmentActivity activity;
    private int containerId;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment current;

    public void init(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    static String tabClassName(int index) {
        switch (index) {
            case 0:
                return CRNHomeABBucket.getInstance().isCRN() ? "com.syvero.hotel.ctrip.RNHomeFragment"
                        : "com.syvero.hotel.business.product.fragment.HomeFragment";
            case 3:
                return SyveRoApplication.getInstance().homeFeedVideoSwitch ? "com.syvero.hotel.ctrip.RNVideoFeedFragment"
                        : "com.syvero.hotel.business.product.fragment.DiscoveryFragment";
            case 4:
                return "com.syvero.hotel.business.profile.mayi.MineFragment";
            case 6:
                return "com.syvero.hotel.business.profile.collect.CollectFragment";
            case 7:
                return "unnamed.MessageCenterFragment";
            default:
                return null;
        }
    }

    public void switchTab(int index) {
        switchTab(index, null);
    }

    public void switchTab(int index, Bundle bundle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment == null) {
            String className = tabClassName(index);
            if (className == null) {
                return;
            }
            try {
                fragment = Fragment.instantiate(activity, className, bundle == null ? new Bundle() : bundle);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "no tab " + className, e);
                return;
            }
            fragments.put(index, fragment);
            transaction.add(containerId, fragment, "home_tab_" + index);
        } else if (bundle != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).doOnArgumentsChanged(bundle);
        }
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        current = fragment;
    }

    public Fragment getCurrentFragment() {
        return current;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests the home activity itself started for a tab (e.g. 23, the search conditions)
        // come back here; the tab in front gets them.
        if (current != null && current.isAdded()) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent() {
    }

    public void onPause() {
    }

    public void release() {
        fragments.clear();
        current = null;
        activity = null;
    }
}
