/*
 * Shows the stored search history as a list in a fragment and reports choices to a
 * SearchWordNavigationView.UpdateSearchWordListener. When the view is built, the clear row is
 * shown only if the adapter has entries, and the entry at position 0 is passed at once to
 * onSearchWordUpdate. Tapping an entry passes it to onSearchWordChanged. Tapping the clear row
 * wipes stored history through the application's search history manager and empties the adapter.
 * The listener must be set before onCreateView runs whenever history is non-empty, because it is
 * called there without a null check.
 */
package com.raltalia.android.shortrent.pages.district.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.pages.district.adapter.SearchHistoryAdapter;
import com.raltalia.android.shortrent.pages.district.view.SearchWordNavigationView;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.views.SListView;

@SuppressLint("ValidFragment")
public class SearchHistoryFragment extends BaseFragment implements
		View.OnClickListener {
	public static final String SEARCH_HISTORY = "search_history";
	protected ViewGroup containerView;
	private SearchWordNavigationView.UpdateSearchWordListener updateListener;
	private SListView mAutoListView;
	private SearchHistoryAdapter mSearchAutoAdapter;
	private LinearLayout layoutClear;

	public SearchWordNavigationView.UpdateSearchWordListener getUpdateListener() {

		return updateListener;
	}

	public void setUpdateListener(SearchWordNavigationView.UpdateSearchWordListener updateListener) {

		this.updateListener = updateListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		containerView = (ViewGroup) inflater.inflate(
				R.layout.search_history_fragment, null, false);

		// No list is handed to the adapter here, so whatever getCount reports next comes from the
		// adapter itself.
		mSearchAutoAdapter = new SearchHistoryAdapter(getActivity(), 10);

		layoutClear = (LinearLayout) containerView
				.findViewById(R.id.layout_search_history_clear);
		if (mSearchAutoAdapter.getCount() > 0) {
			layoutClear.setVisibility(View.VISIBLE);
		} else {
			layoutClear.setVisibility(View.GONE);
		}
		layoutClear.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MayiApplication.getInstance().getSearchHistoryManager()
						.clearSearchhistory();
				// Clearing storage alone would leave old rows on screen. Dropping the adapter's
				// list and notifying redraws it empty, and the count check below then hides the
				// clear row.
				mSearchAutoAdapter.setHistoryList(null);
				mSearchAutoAdapter.notifyDataSetChanged();
				if (mSearchAutoAdapter.getCount() > 0) {
					layoutClear.setVisibility(View.VISIBLE);
				} else {
					layoutClear.setVisibility(View.GONE);
				}
			}
		});

		mAutoListView = (SListView) containerView
				.findViewById(R.id.auto_listview);
		mAutoListView.setAdapter(mSearchAutoAdapter);
		mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				SearchHistory data = (SearchHistory)mSearchAutoAdapter.getItem(position);
				updateListener.onSearchWordChanged(data);
			}
		});
		// On first display, item 0 goes to onSearchWordUpdate, a different callback from the one a
		// tap uses, so the listener can tell the two apart.
		if(mSearchAutoAdapter.getCount()>0){
			SearchHistory data = (SearchHistory)mSearchAutoAdapter.getItem(0);
			updateListener.onSearchWordUpdate(data);
		}

		return containerView;

	}
	/**
	 * Does nothing; the clear row and the list items use their own listeners set in onCreateView.
	 */
	@Override
	public void onClick(View v) {

	}
}
