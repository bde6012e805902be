/*
 * Loads the saved history from the application's history manager when built and keeps a trimmed
 * copy of it. setHistoryList replaces that copy, and the BaseAdapter methods read only the copy.
 * setHistoryList doesn't refresh the list view, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.raltalia.android.shortrent.pages.district.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent searches of the keyword screen, newest first as the history DAO returns them, at most
 * maxCount rows; each row shows the searched keyword.
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private final Context context;
	private final int maxCount;
	/**
	 * Always the adapter's own list, never the caller's, so later changes to the source list don't
	 * reach the rows.
	 */
	private List<SearchHistory> historyList = new ArrayList<SearchHistory>();

	public SearchHistoryAdapter(Context context, int maxCount) {
		this.context = context;
		this.maxCount = maxCount;
		// Goes through the same trimming as later updates, so maxCount has to be assigned before
		// this call.
		setHistoryList(MayiApplication.getInstance().getSearchHistoryManager().getSearchHistory());
	}

	/** A null list empties the adapter. */
	public void setHistoryList(List<SearchHistory> list) {
		historyList = new ArrayList<SearchHistory>();
		if (list != null) {
			// The subList view is copied at once. With maxCount 5, eight saved searches keep the
			// first five and three saved searches keep all three. maxCount must not be negative,
			// or subList throws.
			historyList.addAll(list.subList(0, Math.min(maxCount, list.size())));
		}
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(historyList.get(position).getKeyword());
		return convertView;
	}
}
