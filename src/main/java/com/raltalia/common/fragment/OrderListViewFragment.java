/*
 * List page built on ModelFragment. It shows the model's items in a pull-to-refresh list, starts
 * full loads on pull-down and paged loads on pull-up, and forwards per-item model changes to a
 * BaseListAdapter. The adapter must be supplied through setAdapter before onCreateView, which
 * wires the list, the adapter and item clicks. The list itself is the MODEL state view, so that
 * state toggles its visibility, and the other state views borrow its layout params. Load callbacks
 * end the list's refresh animations and keep load-more on only while the model reports more data.
 */
package com.raltalia.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltalia.common.R;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.OrderRefreshAndHideListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class OrderListViewFragment<T> extends ModelFragment<T>
        implements OrderRefreshAndHideListView.IRefreshListViewListener, BaseListAdapter.ListAdapterListener {

    protected ViewGroup containerView;
    protected OrderRefreshAndHideListView listView;
    protected BaseListAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses can swap the layout through getFragmentContentResourceId, but it must contain
        // an OrderRefreshAndHideListView with id lv_pull_refresh.
        containerView = (ViewGroup) inflater.inflate(getFragmentContentResourceId(), null, false);
        listView = (OrderRefreshAndHideListView) containerView.findViewById(R.id.lv_pull_refresh);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // getAdapter() is dereferenced here and below, so setAdapter must be called before the
        // view is created.
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        listView.setOnItemClickListener(new OrderRefreshAndHideListView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Negative positions are dropped; any other position goes unchanged to the
                // adapter's getItem.
                if (position < 0 ) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                onClickListItem(getAdapter().getItem(position), position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        getAdapter().setAdapterListener(this);
        return containerView;
    }

    protected int getFragmentContentResourceId() {
        return R.layout.order_listview_fragment;
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    public OrderRefreshAndHideListView getListView() {
        return listView;
    }

    public ViewGroup getContainer() {
        return containerView;
    }

    public void setListView(OrderRefreshAndHideListView listView) {
        this.listView = listView;
    }

    @Override
    public void reload() {
        super.reload();

        // When data is already loaded, the model view stays up and the loading view would not
        // appear. If pull-to-refresh is allowed, the list instead scrolls to the top and opens its
        // refresh header without sound.
        if (getModel().isDataLoaded() && getListView().getPullRefreshEnable()) {
            getListView().setSelection(0);
            getListView().startRefreshNoSound();
        }
    }

    @Override
    public void onRefresh() {
        getModel().loadData();
        // Load-more stays off during a pull refresh. onModelDidFinishLoad and onModelDidFailedLoad
        // turn it back on only if the model has more data.
        getListView().setPullLoadEnable(false);
    }

    @Override
    public void onLoadMore() {
        // Appends the next page. The finish and failure callbacks turn load-more off when the
        // model has no more data.
        getModel().loadMoreData();
    }

    /**
     * The list is the MODEL view, so it is made visible here. Any state view returned by the base
     * takes the list's layout params so it fills the same space.
     */
    protected View showViewOfState(FragmentViewState state) {
        View v = super.showViewOfState(state);
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
        }

        if (v != null) {
            v.setLayoutParams(listView.getLayoutParams());
        }

        return v;
    }

    protected void hideViewOfState(FragmentViewState state) {
        super.hideViewOfState(state);
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        // After the base clears the error and redraws, the refresh header closes and pull-up
        // paging stays on only when hasMoreData is true.
        super.onModelDidFinishLoad(model);
        getListView().stopRefresh();
        getListView().setPullLoadEnable(model.hasMoreData());
    }

    @Override
    public void onModelDidFailedLoad(Model model, Exception error) {
        super.onModelDidFailedLoad(model, error);
        // A failure may come from either a refresh or a page load, so both animations are stopped.
        getListView().stopRefresh();
        getListView().stopLoadMore();
        getListView().setPullLoadEnable(model.hasMoreData());
    }

    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    public void onModelDataDidChanged(Model model, T[] objects) {
        // Unlike the base, this does not redraw the state views; it only updates the adapter and
        // tells it to refresh its rows. Each per-object callback below follows the same
        // forward-then-notify pattern and does nothing without an adapter.
        if (getAdapter() != null) {
            getAdapter().onModelDataDidChanged(model, objects);
            getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    public void onModelDidUpdateObject(Model model, T object, int index) {
        if (getAdapter() != null) {
            getAdapter().onModelDidUpdateObject(model, object, index);
            getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    public void onModelDidInsertObject(Model model, T object, int index) {
        if (getAdapter() != null) {
            getAdapter().onModelDidInsertObject(model, object, index);
            getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    public void onModelDidDeleteObject(Model model, T object, int index) {
        if (getAdapter() != null) {
            getAdapter().onModelDidDeleteObject(model, object, index);
            getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    public void onModelDidAppendObjects(Model model, T[] objects) {
        if (getAdapter() != null) {
            getAdapter().onModelDidAppendObjects(model, objects);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Adapter hooks are left empty for subclasses.
     */
    @Override
    public void onAdapterCreateView(View view, Object object,
                                    int idx) {
    }

    @Override
    public void onAdapterWillDisplayView(View view, Object object, int idx) {
    }

    /**
     * Receives the adapter item at the clicked position; empty by default.
     */
    protected void onClickListItem(Object object, int idx) {
    }
}
