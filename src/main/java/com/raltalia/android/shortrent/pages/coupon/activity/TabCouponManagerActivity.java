/*
 * Hosts two swipeable coupon tabs, the user's own coupons and partner coupons, with a tab
 * indicator, an exchange entry and a get-coupon banner. The pager adapter builds each tab's
 * fragment with a model keyed by the signed-in user's id, and keeps references to the fragments
 * the pager shows. Returning from the code-exchange screen with a coupon type selects and reloads
 * the matching tab. CouponEventBus events, received while registered between onCreate and
 * onDestroy, set the banner's URL and its visibility for whichever tab is visible. Opening the
 * screen also resets the unread coupon count to zero.
 */
package com.raltalia.android.shortrent.pages.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.eventbus.CouponEventBus;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.pages.coupon.fragment.CouponListFragment;
import com.raltalia.android.shortrent.pages.coupon.fragment.CouponPartnerListFragment;
import com.raltalia.android.shortrent.pages.coupon.model.CouponListModel;
import com.raltalia.android.shortrent.pages.coupon.model.CouponPartnerListModel;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.IconPagerAdapter;
import com.raltalia.android.shortrent.views.TabPageIndicator;
import com.raltalia.common.fragment.ListViewFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券
 */
public class TabCouponManagerActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * The tab count and titles come from this array: index 0 is the user's coupons, index 1 the
	 * partner coupons.
	 */
	private static final String[] TITLE = new String[] { "我的优惠券", "合作伙伴优惠券"};
	private TabPageIndicator indicator;
	/**
	 * Set only by onEventMainThread and null until an event arrives; a banner click opens it in a
	 * web view.
	 */
	private String inviteFriedUrl;
	private TextView tvTitle;
	private TextView tvCouponExchange;
	private Button btnBack;
	/** s获取优惠券 */
	private LinearLayout ll_getcoupon;
	private Button btn_getcoupon;

	/** 跳转到指定fragment的标识 */
	private int couponType = 0;
	/** 跳到我的优惠券onActivityResult标识 */
	public static final int ACTIVITY_REQUEST_CODE_COUPON_CONVERT = 1;
	/**
	 * Assigned in getItem and again in instantiateItem, so each field points at the fragment the
	 * pager actually shows.
	 */
	private CouponListFragment couponListFragment;
	private CouponPartnerListFragment couponPartnerListFragment;
	private CouponListModel couponListModel;
	private CouponPartnerListModel couponPartnerListModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with popStack in onDestroy.
		MayiApplication.pushStack(this);

		// Registration is needed for the @Subscribe method to receive events; it is undone in
		// onDestroy.
		EventBus.getDefault().register(this);
		
		setContentView(R.layout.coupon_tab_manager_fragment);

		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		ll_getcoupon = (LinearLayout) findViewById(R.id.ll_get_coupon);
		btn_getcoupon = (Button) findViewById(R.id.btn_get_coupon);

		ll_getcoupon.setOnClickListener(this);
		btn_getcoupon.setOnClickListener(this);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		tvTitle = (TextView) findViewById(R.id.mainTitle);
		tvTitle.setText(getString(R.string.coupon_title));
		
		tvCouponExchange = (TextView) findViewById(R.id.tv_exchange);
		tvCouponExchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(TabCouponManagerActivity.this, "cash_coupon");
				showCouponCodeActivity();
			}
		});
		
		btnBack = (Button) findViewById(R.id.btn_navigation_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TabCouponManagerActivity.this.finish();
			}
		});

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
			}

		});
		
		MayiApplication.getInstance().getUnreadNum().setUnReadCouponNum(0);
		
		MayiApplication.getInstance().getCouponManager().onAddCouponPush();
	}

	@Override
	public void onClick(View v) {
		// The banner layout and its button both open the same URL.
		if (v == ll_getcoupon || v == btn_getcoupon) {
			IntentUtils.showWebViewActivity(this, "", inviteFriedUrl);
			MobclickAgent.onEvent(this, "Cash_CouponWanted");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabCouponManagerActivity"); // 统计页面
		MobclickAgent.onResume(this); // ,统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabCouponManagerActivity");
		MobclickAgent.onPause(this);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Only positions 0 and 1 build a fragment; getCount is 2, so no other position is
			// requested.
			ListViewFragment fragment = null;
			switch (i) {
			case 0:
				couponListFragment = new CouponListFragment();
				MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
				if (account != null) {
					// Without an account the fragment is created with no model attached.
					couponListFragment.initWithModel(getCouponListModel(account.getUserId()));
				}
				fragment = couponListFragment;
				break;
			case 1:
				couponPartnerListFragment = new CouponPartnerListFragment();
				MayiAccount account_partner = MayiApplication.getInstance().getAccountManager().getAccount();
				if (account_partner != null) {
					couponPartnerListFragment.initWithModel(getCouponPartnerListModel(account_partner.getUserId()));
				}
				fragment = couponPartnerListFragment;
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// If the FragmentManager already holds a fragment for this position, super returns it
			// without calling getItem. The fields are refreshed here so they still point at that
			// fragment.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				couponListFragment = (CouponListFragment) item;
			} else if (position == 1) {
				couponPartnerListFragment = (CouponPartnerListFragment) item;
			}
			return item;
		}

		// Pages are kept alive rather than destroyed when swiped away
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the title array.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		public int getIconResId(int index) {
			return 0;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		MayiApplication.popStack(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * userId is used only on the first call; the cached model is returned afterwards.
	 */
	public CouponListModel getCouponListModel(long userId) {
		if (couponListModel == null) {
			couponListModel = new CouponListModel(userId);
		}
		return couponListModel;
	}

	public CouponPartnerListModel getCouponPartnerListModel(long userId) {
		if (couponPartnerListModel == null) {
			couponPartnerListModel = new CouponPartnerListModel(userId);
		}
		return couponPartnerListModel;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_REQUEST_CODE_COUPON_CONVERT:

				if (data != null) {
					// A missing extra gives 0, which setCurrentItem ignores.
					couponType = data.getIntExtra("couponType", 0);
					setCurrentItem();
				}
				break;

			default:
				break;
			}
		}
	}

	public void setCurrentItem() {
		if (couponType == 1 || couponType == 2) {
			indicator.setCurrentItem(0);
			// A tab whose fragment has not been created yet is selected but not reloaded.
			if (couponListFragment != null) {
				couponListFragment.reload();
			}
		} else if (couponType == 3) {
			indicator.setCurrentItem(1);
			if (couponPartnerListFragment != null) {
				couponPartnerListFragment.reload();
			}
		}
	}
	
	/** 跳到优惠券兑换页面 */ 
	public void showCouponCodeActivity() {
		Intent intent = new Intent(this, CouponCodeActivity.class);
		// The result arrives in onActivityResult under this request code.
		startActivityForResult(intent, ACTIVITY_REQUEST_CODE_COUPON_CONVERT);
	}

	/**
	 * ThreadMode.MAIN delivers on the main thread, so the banner view can be changed directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CouponEventBus eventBus) {
		// The URL is stored for every event, whether or not the banner visibility changes below.
		this.inviteFriedUrl = eventBus.getUrl();
		// A type-1 event changes the banner only while the own-coupon tab is visible, and a type-2
		// event only while the partner tab is visible. Other cases leave the banner as it is.
		if (eventBus.getType() == 1 && couponListFragment.getUserVisibleHint()) {
			boolean status = eventBus.isStatus();
			if (status) {
				ll_getcoupon.setVisibility(View.VISIBLE);
			} else {
				ll_getcoupon.setVisibility(View.GONE);
			}

		} else if (eventBus.getType() == 2 && couponPartnerListFragment.getUserVisibleHint()) {
			boolean status = eventBus.isStatus();
			if (status) {
				ll_getcoupon.setVisibility(View.VISIBLE);
			} else {
				ll_getcoupon.setVisibility(View.GONE);
			}
		}
	}
}
