/*
 * Shows a pull-to-refresh list of partner coupons backed by a CouponPartnerListModel that the
 * caller passes to initWithModel. onCreate registers the fragment for the model's get-coupon
 * status callback, and createModel hands the same model to the ListViewFragment base class. When
 * the model reports a status, the fragment caches the status and URL and posts them in a
 * CouponEventBus event. It posts the cached values again each time the page becomes visible. After
 * each load it toggles its own empty layout and the list's footer tip, and tapping a coupon row
 * opens WebActivity at that coupon's jump URL.
 */
package com.raltalia.android.shortrent.pages.coupon.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponPartnerInfo;
import com.raltalia.android.shortrent.eventbus.CouponEventBus;
import com.raltalia.android.shortrent.pages.coupon.adapter.CouponPartnerListAdapter;
import com.raltalia.android.shortrent.pages.coupon.model.CouponPartnerListModel;
import com.raltalia.android.shortrent.pages.coupon.view.CouponPartnerListView;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.adapter.BaseCouponListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class CouponPartnerListFragment extends ListViewFragment<CouponPartnerInfo>
		implements CouponPartnerListModel.CouponPartnerCallBackListener {
	/**
	 * Shared with the base class through createModel; stays null until initWithModel is called.
	 */
	private CouponPartnerListModel couponListModel;
	private CouponPartnerListAdapter couponListAdapter;
	/**
	 * Last status and URL reported by the model; false and null until a fresh load returns a
	 * non-empty URL.
	 */
	private boolean mStatus;
	private LinearLayout mEmptyLinear;
	private TextView mTextView;
	private String inviteFriedUrl;

	/**
	 * Call this before onCreate, because onCreate registers the status callback only if the model
	 * is already set.
	 */
	public void initWithModel(CouponPartnerListModel model) {
		couponListModel = model;
		couponListModel.addListener(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MayiApplication.pageType = "CM-0302";
		Log.i("bmw", "==CouponPartnerListFragment=====");

		// Without a model no status callback is registered, so setGetCouponStatus is never called
		// and the cached values stay at their defaults.
		if( couponListModel != null ){
			couponListModel.setOnCouponPartnerCallBackListener(this);
		}
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Re-announces the cached status every time this tab is shown, with the same constant 2
		// that setGetCouponStatus posts.
		if (isVisibleToUser) {
			MayiApplication.pageType = "CM-0302";
			EventBus.getDefault().post(new CouponEventBus(mStatus, inviteFriedUrl,2));
			PageStatisticsUtils.onPageEvent(getActivity(), "CM-0302");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		couponListAdapter = new CouponPartnerListAdapter(getActivity());
		containerView = (ViewGroup) inflater.inflate(R.layout.coupon_list_fragment, null, false);
		listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
		mEmptyLinear = (LinearLayout) containerView.findViewById(R.id.emptyLinear);
		mTextView = (TextView) containerView.findViewById(R.id.getCoupon);

		// Only pull-to-refresh is enabled, so the list itself never triggers a load-more.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		// getAdapter returns the adapter created above, so the adapter must exist before this line
		// and before initView.
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);

		initView();

		return containerView;
	}

	@Override
	protected void createModel() {
		setModel(couponListModel);
	}

	@Override
	public BaseCouponListAdapter getAdapter() {
		return couponListAdapter;
	}

	/**
	 * Replaces the base class's empty view with this fragment's own layout. Its button reads
	 * inviteFriedUrl at click time, so it opens the most recently reported URL.
	 */
	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		setEmptyViewVisibile(View.GONE);
		mEmptyLinear.setVisibility(View.VISIBLE);
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.showWebViewActivity(getActivity(), "", inviteFriedUrl);
			}
		});
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		// The empty layout is hidden here once any item exists, but this method never shows it
		// again.
		super.onModelDidFinishLoad(model);
		if( couponListModel != null) {
			if (couponListModel.getCount() > 0) {
				mEmptyLinear.setVisibility(View.GONE);
			}

			// The footer tip shows only when every coupon is loaded and the total is nonzero. For
			// example, total 5 with count 5 shows it, total 0 with count 0 hides it, and total 30
			// with count 20 hides it.
			if (couponListModel.getTotalCouponNum() <= couponListModel.getCount()) {
				if (couponListModel.getTotalCouponNum() != 0) {
					listView.setShowFootTip(true);
					listView.showFootTips();
				} else {
					listView.setShowFootTip(false);
					listView.hideFootTips();
				}
			} else {
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
		}
	}

	private void initView(){
		// Each row view the adapter creates gets a handler, so taps reach this fragment.
		getAdapter().setOnGetViewListener(new BaseCouponListAdapter.OnGetViewListener() {
			@Override
			public void onCreateView(View view) {
				if (view instanceof CouponPartnerListView) {
					CouponPartnerListView conponView = (CouponPartnerListView) view;
					conponView
							.setOnHandleCouponListener(new CouponPartnerListView.OnHandleCouponListener() {
								@Override
								public void onGetCoupon(String title, String jumpUrl) {
									// The fragment may be detached by the time of the tap, and
									// then the tap is ignored.
									if (getActivity() != null) {
										Map<String, String> map_ekv = new HashMap<String, String>();
										map_ekv.put("coupon_title", title);
										// Records an analytics event tagged with the coupon title
										// before opening the page.
										MobclickAgent.onEvent(getContext(), "Mayi_My_Coupon_receive", map_ekv);
										// Opens the jump URL with an empty title and sharing off,
										// flagged as a partner coupon for WebActivity.
										Intent intent = new Intent(getActivity(), WebActivity.class);
										intent.putExtra("extra_title", "");
										intent.putExtra("extra_url", jumpUrl);
										intent.putExtra("extra_is_show_share", false);
										intent.putExtra("isCouponPartner", true);
										getActivity().startActivity(intent);
									}
								}
							});
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setGetCouponStatus(boolean status, String url) {
		// Cached so that setUserVisibleHint can post the same values later.
		mStatus = status;
		inviteFriedUrl = url;
		EventBus.getDefault().post(new CouponEventBus(mStatus, inviteFriedUrl,2));
	}
}
