/*
 * Shows the landlord's reviews in a pull-to-refresh list backed by a CommentManageListModel,
 * switching between list, empty, loading and error views as the base ModelFragment changes state.
 * onCreateView must run first, because it looks up the views that every other method uses.
 * createModel installs the model, and the list's refresh and load-more gestures call onRefresh and
 * onLoadMore, which ask that model for the first or the next page. When a load finishes,
 * onModelDidFinishLoad stops both spinners, passes the model's list into a single adapter created
 * on the first load, and sets paging and the footer tip from hasMoreData.
 */
package com.raltalia.landlord.pages.setting.comment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.comment.adapter.CommentManageListAdapter;
import com.raltalia.landlord.pages.setting.comment.bean.CommentObjItem;
import com.raltalia.landlord.pages.setting.comment.data.CommentManageListModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * Marks the class for the networkbench agent, whose NBSEventTraceEngine enter and exit calls wrap
 * each click handler below.
 */
@NBSInstrumented

public class CommentManageListFragment extends ModelFragment<CommentObjItem> implements RefreshListView.OnItemClickListener, RefreshListView.IRefreshListViewListener {

    /**
     * Root of the inflated layout; the state views and the list are all looked up from it.
     */
    protected ViewGroup containerView;
    private View error_view;

    private View loading_view;
    private View empty_view;
    private FrameLayout fl_list;

    private RefreshListView listView;
    /**
     * Latest list taken from the model; the same reference is handed to the adapter, with no copy
     * made here.
     */
    private ArrayList<CommentObjItem> orders;
    /**
     * Created on the first finished load and reused afterwards, so later loads only swap its list.
     */
    private CommentManageListAdapter commentManageListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned root is attached by the fragment machinery, not
        // here.
        containerView = (ViewGroup) inflater.inflate(R.layout.comment_manage_list_fragment, null, false);

        loading_view = containerView.findViewById(R.id.loading_view);

        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);

        error_view = containerView.findViewById(R.id.error_view);

        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Both pull directions start enabled; onModelDidFinishLoad later turns pull-to-load off
        // when the model reports no further pages.
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListViewListener(this);


        // With both flags true, Universal Image Loader pauses image loading while the list scrolls
        // and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();
        // This model's loadData and loadMoreData are what onRefresh and onLoadMore trigger, and
        // its list is what onModelDidFinishLoad reads.
        setModel(new CommentManageListModel());
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);

        // Replaces the generic empty look inside empty_view with a no-reviews icon and a centered
        // message.
        ImageView iv_model_fragment_empty_icon = (ImageView) empty_view.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView tv_model_fragment_empty_title = (TextView) empty_view.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        iv_model_fragment_empty_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_no_evaluation));
        tv_model_fragment_empty_title.setText("暂无评价哦!");
        tv_model_fragment_empty_title.setGravity(Gravity.CENTER);
    }

    @Override
    protected void configErrorView(View v) {
        super.configErrorView(v);

        // Tapping anywhere on the error view retries through reload().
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
        // Both pull indicators are stopped before any type check, so every finished load ends its
        // spinner, whether it was a refresh or a next page.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (model != null && model instanceof CommentManageListModel) {
            CommentManageListModel orderModel = (CommentManageListModel) model;
            if (orderModel != null) {
                orders = orderModel.getListComment();
                // The first load builds and attaches the adapter; every later load replaces the
                // adapter's list through refresh, so the rows always show the model's full current
                // list.
                if (commentManageListAdapter == null) {
                    commentManageListAdapter = new CommentManageListAdapter(getActivity(), orders);
                    listView.setAdapter(commentManageListAdapter);
                } else {
                    commentManageListAdapter.refresh(orders);
                }
                // With a null list, the paging and footer settings from the previous load stay as
                // they were.
                if (orders != null) {
                    // Example: if the model reports no more data, pull-to-load is switched off and
                    // the footer tip is shown to mark the end; if more remains, paging stays on
                    // and the tip is hidden.
                    listView.setPullLoadEnable(orderModel.hasMoreData());

                    if (orderModel.hasMoreData()) {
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
        // The null check covers a gesture that arrives before a model is set; loadData requests
        // the first page again.
        if (getModel() != null) {
            getModel().loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if (getModel() != null) {
            // Requests the next page; onModelDidFinishLoad stops the load-more spinner once the
            // load finishes.
            getModel().loadMoreData();
        }
    }

    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        // Here the base handling runs first, the reverse of showViewOfState, and only the view
        // matching the given state is hidden.
        super.hideViewOfState(state);

        if (state == BaseFragment.FragmentViewState.MODEL) {
            listView.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Reads the item from the adapter that the click came through, and opens the detail screen
        // only when that item is non-null.
        CommentObjItem commentObjItem = (CommentObjItem) parent.getAdapter().getItem(position + 1);
        if (commentObjItem != null) {
            Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
            // The detail screen receives the item's id under the key orderId.
            intent.putExtra("orderId", commentObjItem.getId());
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
