/*
 * Wraps an inflated list view and resets its transcript mode on each scroll state change, so the
 * list follows newly added rows only while the user sits at the bottom; callers reach the list
 * through getListView.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;

public class ListViewWrapper extends LinearLayout implements AbsListView.OnScrollListener {

	private Context context;
	private ListView listView;
	
	/**
	 * Inflates nothing, so getListView returns null for a view built this way.
	 */
	public ListViewWrapper(Context context ) {
		super(context);
	}
	public ListViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.chatting_list_view_wrapper, this, true);
		listView = (ListView) findViewById(R.id.inner_list_view);
		listView.setOnScrollListener(this);
	}
	
	public ListView getListView(){
		return listView;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(isToBottom()){
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}else{
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * 滚到底部
	 * @return
	 */
	private boolean isToBottom() {
		// True when the last visible row is the adapter's last item, e.g. 20 items with position
		// 19 visible; an adapter must already be set.
		if(listView.getAdapter().getCount() - 1 == listView.getLastVisiblePosition()){
			return true;
		}else{
			return false;
		}
	}
}
