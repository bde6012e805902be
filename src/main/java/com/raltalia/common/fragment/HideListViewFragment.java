/*
 * Shows a model's items in a RefreshAndHideListView with pull-to-refresh and load-more.
 * onCreateView inflates the layout, finds the list, attaches the adapter given to setAdapter and
 * routes item clicks to onClickListItem. Pull gestures call the model's loadData or loadMoreData.
 * Each model callback is forwarded to the adapter and followed by notifyDataSetChanged. Load-more
 * starts disabled, and in this class only a finished or failed load turns it on, when the model
 * has more data. The inflated root is also the container for BaseFragment's state views.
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
import com.raltalia.common.views.RefreshAndHideListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class HideListViewFragment<T> extends ModelFragment<T> 
                                  implements RefreshAndHideListView.IRefreshListViewListener, BaseListAdapter.ListAdapterListener {

	/**
	 * 当前Fragment放置子View的容器
	 */
	protected ViewGroup containerView;
	
	protected RefreshAndHideListView listView;
	
	protected BaseListAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		containerView = (ViewGroup) inflater.inflate(getFragmentContentResourceId(), null, false);
		// Any layout from getFragmentContentResourceId must hold a RefreshAndHideListView with id
		// lv_pull_refresh, or the cast or the calls below fail.
		listView = (RefreshAndHideListView) containerView.findViewById(R.id.lv_pull_refresh);
		
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(new RefreshAndHideListView.OnItemClickListener(){

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// A negative position is skipped, and onItemClickExit runs on both paths so each
				// enter is closed.
				if(position < 0){
					NBSEventTraceEngine.onItemClickExit();
					return;
				}

				onClickListItem(getAdapter().getItem(position), position);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		// getAdapter() is dereferenced here, so setAdapter must be called before the view is
		// created.
		getAdapter().setAdapterListener(this);
		
		return containerView;
	}
	
	protected int getFragmentContentResourceId(){
		return R.layout.base_listview_fragment;
	}
	
	public BaseListAdapter getAdapter() {
		return adapter;
	}
	
	public void setAdapter(BaseListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public RefreshAndHideListView getListView() {
		return listView;
	}
	
	@Override
	public ViewGroup getContainer() {
		return containerView;
	}

	public void setListView(RefreshAndHideListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void reload() {
		super.reload();
		//下拉刷新
		if(getModel().isDataLoaded() && getListView().getPullRefreshEnable()){
			// Runs only after a first load and with pull-refresh on: the list scrolls to the top
			// and the refresh indicator starts.
			getListView().setSelection(0);
			getListView().startRefreshNoSound();
		}
	}
	
	@Override
	public void onRefresh() {
		//下拉刷新、重载数据
		getModel().loadData();
		
		//等待当前请求的返回
		//在未返回之前，不允许再加载更多，以避免重复数据的出现
		getListView().setPullLoadEnable(false);
	}

	@Override
	public void onLoadMore() {
		//加载更多数据
		getModel().loadMoreData();
	}

	@Override
	protected View showViewOfState(FragmentViewState state) {
		
		// A state view takes the list's layout params so that it fills the list's place in the
		// container; showing MODEL also makes the list visible again.
		View v = super.showViewOfState(state);
		if(state == FragmentViewState.MODEL){
			listView.setVisibility(View.VISIBLE);
		}

		if(v != null){
			v.setLayoutParams(listView.getLayoutParams());
		}
		return v;
	}
	
	@Override
	protected void hideViewOfState(FragmentViewState state) {
		super.hideViewOfState(state);
		// BaseFragment calls this override for MODEL whenever another state is shown, so the list
		// goes GONE and takes no space while that state's view is up.
		if(state == FragmentViewState.MODEL){
			listView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);

		getListView().stopRefresh();
		// Load-more is re-enabled here and on failure, and only when the model reports more data.
		getListView().setPullLoadEnable(model.hasMoreData());
	}

	@Override
	public void onModelDidFailedLoad(Model model, Exception error) {
		super.onModelDidFailedLoad(model, error);

		// Both indicators are stopped, whichever gesture started the load.
		getListView().stopRefresh();
		getListView().stopLoadMore();
		getListView().setPullLoadEnable(model.hasMoreData());
	}
	
	@Override
	public void onModelDataDidChanged(Model model, T[] newData) {
		// The change is applied to the adapter and then redrawn; with no adapter set it is
		// ignored.
		if(getAdapter() != null){
			getAdapter().onModelDataDidChanged(model, newData);
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onModelDidUpdateObject(Model model, T object, int index) {
		if(getAdapter() != null){
			getAdapter().onModelDidUpdateObject(model, object, index);
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onModelDidInsertObject(Model model, T object, int index) {
		if(getAdapter() != null){
			getAdapter().onModelDidInsertObject(model, object, index);
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onModelDidDeleteObject(Model model, T object, int index) {
		if(getAdapter() != null){
			getAdapter().onModelDidDeleteObject(model, object, index);
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onModelDidAppendObjects(Model model, T[] newData) {
		if(getAdapter() != null){
			getAdapter().onModelDidAppendObjects(model, newData);
			getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Adapter hooks left empty for subclasses.
	 */
	@Override
	public void onAdapterCreateView(View view, Object item, int position) {
		
	}

	@Override
	public void onAdapterWillDisplayView(View view, Object item, int position) {
		
	}
	
	/**
	 * Receives the adapter's item at the clicked position; does nothing here.
	 */
	protected void onClickListItem(Object item, int position){
		//留给子类重载
	}

}
