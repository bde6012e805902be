/*
 * Drives a RefreshListView from a model through a BaseOrderListAdapter, with pull-to-refresh on
 * and load-more off when the view is created. onCreateView inflates the layout, finds the list,
 * attaches the adapter passed to setAdapter and routes item clicks to onClickListItem. Pull
 * gestures call the model's loadData or loadMoreData. The model's change callbacks are applied to
 * the adapter and followed by notifyDataSetChanged. The inflated root also serves as the container
 * for BaseFragment's state views.
 */
package com.raltalia.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltalia.common.R;
import com.raltalia.common.adapter.BaseOrderListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ListViewOrderFragment<T> extends ModelFragment<T>
        implements RefreshListView.IRefreshListViewListener, BaseOrderListAdapter.ListAdapterListener {

    /**
     * 当前Fragment放置子View的容器
     */
    protected ViewGroup containerView;
    protected RefreshListView listView;
    protected BaseOrderListAdapter adapter;
    public int lastSelectedIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        containerView = (ViewGroup) inflater.inflate(getFragmentContentResourceId(), null, false);
        // The layout must provide a RefreshListView with id lv_pull_refresh, or the cast fails.
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);

        // Load-more stays off until onModelDidFinishLoad or onModelDidFailedLoad sets it from
        // hasMoreData.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        listView.setOnItemClickListener(new RefreshListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Negative positions return early; both paths call onItemClickExit to close the
                // trace opened above.
                if (position < 0) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                onClickListItem(getAdapter().getItem(position), position);
                NBSEventTraceEngine.onItemClickExit();


            }
        });
        // setAdapter has to be called before onCreateView, because getAdapter() is dereferenced
        // here.
        getAdapter().setAdapterListener(this);

        return containerView;
    }

    protected int getFragmentContentResourceId() {
        return R.layout.base_listview_fragment;
    }

    public BaseOrderListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseOrderListAdapter adapter) {
        this.adapter = adapter;
    }

    public RefreshListView getListView() {
        return listView;
    }

    @Override
    public ViewGroup getContainer() {
        // Returns null before onCreateView; afterwards BaseFragment adds and removes state views
        // inside this root.
        return containerView;
    }

    public void setListView(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void reload() {
        super.reload();
        //下拉刷新
        if (getModel() != null && getModel().isDataLoaded() && getListView().getPullRefreshEnable()) {
            // Reached only with a model, a finished load and pull-refresh on: the list scrolls to
            // row 0 and shows the refresh indicator.
            getListView().setSelection(0);
            getListView().startRefreshNoSound();
        }
    }

    @Override
    public void onRefresh() {
        //下拉刷新、重载数据
        if(getModel() != null){
            // Without a model nothing loads, but load-more is still switched off below when the
            // list exists.
            getModel().loadData();
        }

        //等待当前请求的返回
        //在未返回之前，不允许再加载更多，以避免重复数据的出现
        if(getListView() != null){
            // Stays disabled until the load finishes or fails.
            getListView().setPullLoadEnable(false);
        }
    }

    @Override
    public void onLoadMore() {
        //加载更多数据
        getModel().loadMoreData();
    }

    @Override
    protected View showViewOfState(FragmentViewState state) {

        // Example: showViewOfState(EMPTY), with EMPTY not yet showing, makes BaseFragment hide
        // LOADING, ERROR and MODEL. Hiding MODEL runs this class's hideViewOfState and sets the
        // list GONE, and the empty view then copies the list's layout params.
        View v = super.showViewOfState(state);
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
        }

        if (v != null) {
            v.setLayoutParams(listView.getLayoutParams());
        }
        return v;
    }

    @Override
    protected void hideViewOfState(FragmentViewState state) {
        super.hideViewOfState(state);
        if (state == FragmentViewState.MODEL) {
            // Runs whenever a non-MODEL state is shown, whether or not a MODEL view was recorded.
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);

        getListView().stopRefresh();
        // Load-more turns on again when a load finishes or fails and the model reports more data.
        getListView().setPullLoadEnable(model.hasMoreData());
    }

    @Override
    public void onModelDidFailedLoad(Model model, Exception error) {
        super.onModelDidFailedLoad(model, error);

        // Both indicators are stopped, so a failed refresh or a failed load-more each ends its
        // animation.
        getListView().stopRefresh();
        getListView().stopLoadMore();
        getListView().setPullLoadEnable(model.hasMoreData());
    }

    @Override
    public void onModelDataDidChanged(Model model, T[] newData) {
        // Each change is applied to the adapter and then redrawn with notifyDataSetChanged;
        // nothing happens while no adapter is set.
        if (getAdapter() != null) {
            getAdapter().onModelDataDidChanged(model, newData);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onModelDidUpdateObject(Model model, T object, int index) {
        if (getAdapter() != null) {
            getAdapter().onModelDidUpdateObject(model, object, index);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onModelDidInsertObject(Model model, T object, int index) {
        if (getAdapter() != null) {
            getAdapter().onModelDidInsertObject(model, object, index);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onModelDidDeleteObject(Model model, T object, int index) {
        if (getAdapter() != null) {
            getAdapter().onModelDidDeleteObject(model, object, index);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onModelDidAppendObjects(Model model, T[] newData) {
        if (getAdapter() != null) {
            getAdapter().onModelDidAppendObjects(model, newData);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Empty adapter hooks for subclasses to override.
     */
    @Override
    public void onAdapterCreateView(View view, Object item, int position) {

    }

    @Override
    public void onAdapterWillDisplayView(View view, Object item, int position) {

    }

    /**
     * Receives the adapter item at the clicked index and the index itself; empty here.
     */
    protected void onClickListItem(Object item, int idx) {
        // 留给子类重载
    }

}
