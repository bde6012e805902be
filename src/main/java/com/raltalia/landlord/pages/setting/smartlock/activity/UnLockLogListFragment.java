/*
 * Shows the paged unlock records for one lock in a room. roomId and lockId are read from the
 * fragment arguments in onActivityCreated and passed to UnLockLogListModel in createModel. Each
 * finished load takes the model's list and either creates UnLockLogAdapter with it or hands it to
 * the adapter's refresh. Pull-to-refresh calls loadData and reaching the end calls loadMoreData;
 * both paths end in onModelDidFinishLoad, which stops both spinners. Item taps do nothing beyond
 * the trace calls.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.smartlock.adapter.UnLockLogAdapter;
import com.raltalia.landlord.pages.setting.smartlock.bean.UnLockInfo;
import com.raltalia.landlord.pages.setting.smartlock.data.UnLockLogListModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 开锁记录展示
 */
@NBSInstrumented
public class UnLockLogListFragment extends ModelFragment<UnLockInfo> implements RefreshListView.OnItemClickListener,RefreshListView.IRefreshListViewListener{
    protected ViewGroup containerView;
    private View loading_view;
    private View error_view;
    private FrameLayout fl_list;
    private View empty_view;
    private RefreshListView listView;
    /**
     * Holds the latest list returned by the model. It is null until the first load finishes.
     */
    private ArrayList<UnLockInfo> logs;
    private UnLockLogAdapter unLockLogAdapter;
    private long roomId;
    private String lockId;

    protected Bundle fragmentArgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.unlock_log_list_fragment, null, false);

        fl_list = (FrameLayout)containerView.findViewById(R.id.fl_list);
        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        listView.setRefreshBackgroundGreen();
        // 允许加载更多
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(this);
        // 允许刷新
        listView.setPullRefreshEnable(true);
        listView.setRefreshListViewListener(this);
        // 滚动时暂停加载图片
        listView.setOnScrollListener (new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        return containerView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        if (fragmentArgs != null){
            // If the arguments are missing, roomId stays 0 and lockId stays null. The model is
            // then built with those values.
            roomId = fragmentArgs.getLong("roomId", 0);
            lockId = fragmentArgs.getString("lockId");
        }
        Log.d("2017/08/04","UnLockLogListFragment  onActivityCreated    roomId=="+roomId+"     lockId="+lockId);
    }

    @Override
    protected void createModel() {
        super.createModel();
        // The model takes roomId and lockId as they are when this runs, so the arguments must
        // already have been read in onActivityCreated.
        setModel(new UnLockLogListModel(roomId,lockId));
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);

        ImageView iv_model_fragment_empty_icon = (ImageView)empty_view.findViewById(R.id.iv_model_fragment_empty_icon);
        TextView tv_model_fragment_empty_title = (TextView)empty_view.findViewById(R.id.tv_model_fragment_empty_title);
        // This reuses the base empty layout's icon and title ids with this screen's own picture
        // and text. getActivity() must be non-null here because it is dereferenced without a
        // check.
        iv_model_fragment_empty_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_no_evaluation));
        tv_model_fragment_empty_title.setText("暂无开锁记录哦!");
        tv_model_fragment_empty_title.setGravity(Gravity.CENTER);
    }

    @Override
    protected void configErrorView(View v) {
        super.configErrorView(v);
        // The listener is attached to the error_view field rather than to the parameter v. A tap
        // starts a fresh load through reload().
        error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // Both spinners are stopped because either a pull-to-refresh or a load-more can lead to
        // this callback.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (model != null && model instanceof UnLockLogListModel) {
            UnLockLogListModel mOrderModel = (UnLockLogListModel) model;
            if (mOrderModel != null) {
                // The first load builds the adapter from this list. Later loads pass the new list
                // to refresh instead of creating a new adapter.
                logs = mOrderModel.getListUnLockLog();
                if (unLockLogAdapter == null) {
                    unLockLogAdapter = new UnLockLogAdapter(getActivity(),logs);
                    listView.setAdapter(unLockLogAdapter);
                } else {
                    unLockLogAdapter.refresh(logs);
                }
                if (logs != null) {
                    // Load-more stays enabled only while the model reports more pages; once it
                    // reports none, the footer tip is shown. None of this runs when the list is
                    // null.
                    listView.setPullLoadEnable(mOrderModel.hasMoreData());
                    if (mOrderModel.hasMoreData()) {
                        listView.setShowFootTip(false);
                        listView.hideFootTips();
                    } else {
                        listView.setShowFootTip(true);
                        listView.showFootTips();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (getModel() != null) {
            // The results come back through onModelDidFinishLoad, which also stops the refresh
            // spinner.
            getModel().loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if (getModel() != null){
            getModel().loadMoreData();
        }
    }


    @Override
    protected View showViewOfState(FragmentViewState state) {
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
            // fl_list is shown and hidden together with listView in the MODEL state, both here and
            // in hideViewOfState.
            fl_list.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(FragmentViewState state) {
        super.hideViewOfState(state);
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.GONE);
            fl_list.setVisibility(View.GONE);
        } else if (state == FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.GONE);
        } else if (state == FragmentViewState.LOADING) {
            loading_view.setVisibility(View.GONE);
        } else if (state == FragmentViewState.ERROR) {
            error_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

}
