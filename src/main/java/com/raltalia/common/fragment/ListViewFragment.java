package com.raltalia.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltalia.common.R;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Binds a model to a RefreshListView with pull-to-refresh and load-more, and load-more is enabled
 * from the start. onCreateView inflates the layout, takes the list by id, attaches the adapter
 * given to setAdapter and sends item clicks to onClickListItem. Refresh and load-more gestures
 * call the model's loadData and loadMoreData. The model's change callbacks reach the adapter, each
 * followed by notifyDataSetChanged. Finish and failure callbacks stop the indicators and set
 * load-more from the model's hasMoreData.
 */
public class ListViewFragment<T> extends ModelFragment<T>
                                  implements RefreshListView.IRefreshListViewListener, BaseListAdapter.ListAdapterListener {

	/**
	 * 当前Fragment放置子View的容器
	 */
	protected ViewGroup containerView;
	
	protected RefreshListView listView;
	
	protected BaseListAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		containerView = (ViewGroup) inflater.inflate(getFragmentContentResourceId(), null, false);
		listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
		
		// Load-more is on before any data arrives; onRefresh turns it off, and a finished or
		// failed load sets it from hasMoreData.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(new RefreshListView.OnItemClickListener(){

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// Click positions below zero are ignored, with the exit trace still recorded.
				if(position < 0){
					NBSEventTraceEngine.onItemClickExit();
					return;
				}
				onClickListItem(getAdapter().getItem(position), position );
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		// Needs an adapter already set through setAdapter, because getAdapter() is used here
		// without a null check.
		getAdapter().setAdapterListener(this);
		
		return containerView;
	}
	
	/**
	 * A subclass layout must still contain a RefreshListView with id lv_pull_refresh.
	 */
	protected int getFragmentContentResourceId(){
		return R.layout.base_listview_fragment;
	}
	
	public BaseListAdapter getAdapter() {
		return adapter;
	}
	
	public void setAdapter(BaseListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public RefreshListView getListView() {
		return listView;
	}
	
	@Override
	public ViewGroup getContainer() {
		// BaseFragment adds state views to this inflated root; it is null until onCreateView runs.
		return containerView;
	}

	public void setListView(RefreshListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void reload() {
		super.reload();
		//下拉刷新
		if(getModel().isDataLoaded() && getListView().getPullRefreshEnable()){
			// Reached only when data has loaded once and pull-refresh is on: jump to the first
			// row, then show the refresh indicator.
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
		
		// Example: showViewOfState(ERROR), with ERROR not yet showing, makes BaseFragment hide
		// LOADING, EMPTY and MODEL. Hiding MODEL runs this class's hideViewOfState and sets the
		// list GONE, and the error view then copies the list's layout params.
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
		// This runs whenever a non-MODEL state is shown, whether or not a MODEL view was recorded.
		if(state == FragmentViewState.MODEL){
			listView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);

		getListView().stopRefresh();
		// Load-more is turned back on here and on failure, and only if the model has more data.
		getListView().setPullLoadEnable(model.hasMoreData());
	}

	@Override
	public void onModelDidFailedLoad(Model model, Exception error) {
		super.onModelDidFailedLoad(model, error);

		getListView().stopRefresh();
		getListView().stopLoadMore();
		getListView().setPullLoadEnable(model.hasMoreData());
	}
	
	@Override
	public void onModelDataDidChanged(Model model, T[] newData) {
		// With no adapter the change is dropped; otherwise the adapter applies it and the list is
		// redrawn.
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

	@Override
	public void onAdapterCreateView(View view, Object item, int position) {
		
	}

	@Override
	public void onAdapterWillDisplayView(View view, Object item, int position) {
		
	}
	
	/**
	 * Gets getAdapter().getItem(position) and the position; empty so subclasses can fill it in.
	 */
	protected void onClickListItem(Object item, int position){
		//留给子类重载
	}

}
