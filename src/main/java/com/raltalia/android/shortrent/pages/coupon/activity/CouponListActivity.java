/*
 * Shows the signed-in user's coupon list in one fragment, and sends a signed-out user to the
 * account screen first. onCreate either shows the list at once or sets a pending flag. onResume
 * checks that flag and, once an account exists, shows the list and clears the flag.
 * getListFragment and getCouponListModel each build their object on first use and return the same
 * instance afterwards.
 */
package com.raltalia.android.shortrent.pages.coupon.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.pages.coupon.fragment.CouponListFragment;
import com.raltalia.android.shortrent.pages.coupon.model.CouponListModel;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;

public class CouponListActivity extends BaseActivity {
	
	private static final int MINE_COUPON_FLAG = 1;
	/**
	 * Holds -1 when nothing is pending, or MINE_COUPON_FLAG after onCreate has sent the user to
	 * sign in.
	 */
	private int currentFlag = -1;
	private CouponListFragment listFragment;
	private CouponListModel couponListModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle(getString(R.string.coupon_title));
		
		if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
			IntentUtils.showAccountActivity(this);
			// Set so that onResume, which runs again on return from the account screen, knows to
			// show the list.
			currentFlag = MINE_COUPON_FLAG;
		} else {
			showFragment(getListFragment());
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (currentFlag == MINE_COUPON_FLAG) {
            if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                showFragment(getListFragment());
                // Cleared only after the list is shown, so later resumes do not show it again,
                // while a return without signing in keeps waiting.
                currentFlag = -1;
            }
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}	
	
	public CouponListFragment getListFragment() {
        if (listFragment == null) {
        	listFragment = new CouponListFragment();
            MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
            if (account != null) {
            	// The model is attached only when an account exists, using that account's user id.
            	listFragment.initWithModel(getCouponListModel(account.getUserId()));
            }
        }
        return listFragment;
    }
	
	/**
	 * searchId is used only when the model is first created; later calls return the cached model
	 * whatever id they pass.
	 */
	public CouponListModel getCouponListModel(long searchId) {
        if (couponListModel == null) {
        	couponListModel = new CouponListModel(searchId);
        }
        return couponListModel;
    }
}
