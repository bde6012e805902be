/*
 * Shows the user's coupons in a pull-to-refresh list backed by a CouponListModel supplied from
 * outside through initWithModel. The model feeds the CouponListAdapter through the base list
 * fragment and reports an invite status and URL through setStatus; each such report, and each time
 * the page becomes visible, posts a CouponEventBus event carrying those values. When the list is
 * empty a custom panel links to the invite URL in a web view, and after each load the footer tip
 * is shown only when all coupons have been loaded.
 */
package com.raltalia.android.shortrent.pages.coupon.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.eventbus.CouponEventBus;
import com.raltalia.android.shortrent.pages.coupon.adapter.CouponListAdapter;
import com.raltalia.android.shortrent.pages.coupon.model.CouponListModel;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.socialize.utils.Log;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class CouponListFragment extends ListViewFragment<CouponInfo> implements CouponListModel.CallBackListener{
    private CouponListAdapter couponListAdapter;
    private CouponListModel couponListModel;
    private LinearLayout mEmptyLinear;
    private TextView mTextView;
    private String inviteFriedUrl;
    private boolean mStatus;

    /**
     * Must run before the fragment is created, because createModel and onCreate read
     * couponListModel; it also subscribes the fragment to model events.
     */
    public void  initWithModel(CouponListModel model){
        this.couponListModel=model;
        couponListModel.addListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("bmw", "==CouponListFragment=====");
        MayiApplication.pageType = "CM-0301";
        if (couponListModel != null) {
            couponListModel.setOnCallBackListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("bmw", "=======");
            MayiApplication.pageType = "CM-0301";
            // Re-posts the last status and URL whenever this page is shown; before setStatus has
            // run these are false and null.
            EventBus.getDefault().post(new CouponEventBus(mStatus,inviteFriedUrl,1));
            /**页面统计事件**/
            PageStatisticsUtils.onPageEvent(getActivity(),"CM-0301");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is created here, so getAdapter returns null until the view exists.
        couponListAdapter = new CouponListAdapter(getActivity());
        containerView = (ViewGroup) inflater.inflate(R.layout.coupon_list_fragment, null, false);
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        mEmptyLinear = (LinearLayout) containerView.findViewById(R.id.emptyLinear);
        mTextView = (TextView) containerView.findViewById(R.id.getCoupon);
        // Only pull-to-refresh is enabled; loading more by pulling up is off.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);
        return containerView;
    }

    @Override
    protected void createModel() {
        setModel(couponListModel);
    }

    @Override
    public BaseListAdapter getAdapter() {
        return couponListAdapter;
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        // Hides the base empty view in favour of the custom panel, whose button opens the invite
        // URL in a web view with an empty title.
        setEmptyViewVisibile(View.GONE);
        mEmptyLinear.setVisibility(View.VISIBLE);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                IntentUtils.showWebViewActivity(getActivity(), "", inviteFriedUrl);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }
    @Override
    public void reload() {
        // Starts the refresh animation first, then triggers the same refresh as a manual pull.
        listView.startRefreshWithSound();
        onRefresh();
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (couponListModel != null) {
            // The empty panel is hidden once any coupon is loaded; this method never shows it
            // again.
            if (couponListModel.getCount() > 0) {
                mEmptyLinear.setVisibility(View.GONE);
            }
            // Footer tip shows only when all coupons are in and there is at least one: total 3
            // with 3 loaded shows it, total 10 with 5 loaded hides it, and total 0 hides it.
            if(couponListModel.getTotalCouponNum()<=couponListModel.getCount()){
                if(couponListModel.getTotalCouponNum()==0){
                    listView.setShowFootTip(false);
                    listView.hideFootTips();
                }else{
                    listView.setShowFootTip(true);
                    listView.showFootTips();
                }
            }else {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }
        }
    }
    @Override
    public void setStatus(boolean status,String url) {
        mStatus=status;
        inviteFriedUrl=url;
        EventBus.getDefault().post(new CouponEventBus(mStatus,inviteFriedUrl,1));
    }

}
