/*
 * Drives one ListView column of a wheel picker. The control registers itself as the list's click
 * and scroll listener. It tracks one highlighted WheelListItem and tells
 * itemSelectionChangedListener when that item changes. updateItems must run before any other call,
 * because the highlight lookup, scrolling and snapping all read items and adapter. After a touch
 * scroll ends, the list is snapped to the nearest row and that row becomes the highlight. A tap
 * highlights the tapped row and scrolls toward it.
 */
package com.raltalia.android.shortrent.wheelview;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class WheelListViewControl implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private Context context;
	private ListView listView;
	/**
	 * Rebuilt on every updateItems call, and constructed with the column index.
	 */
	private WheelListViewAdapter adapter;
	private ArrayList<WheelListItem> items;
	private WheelListItem highlightedItem;
	
	private int index;
	
	public WheelListViewControl(Context context, ListView listView, int index){
		this.context = context;
		this.listView = listView;
		this.listView.setOnItemClickListener(this);
		this.listView.setOnScrollListener(this);
		this.index = index;
	}
	
	public void show(){
		listView.setVisibility(View.VISIBLE);
	}
	
	public void hide(){
		listView.setVisibility(View.GONE);
	}
	
	public void updateItems(ArrayList<WheelListItem> items){
		try {
			// The old highlight is cleared first, so getHighlightedItem then searches the new list
			// for an item already flagged. If none is flagged, the first item is used. An empty
			// list has no first item, so nothing is highlighted and no scroll is posted.
			if(highlightedItem != null){
				highlightedItem.setHighlighted(false);
				highlightedItem = null;
			}
			this.items = items;
			if(getHighlightedItem() == null && !items.isEmpty()){
				highlightedItem = items.get(0);
				highlightedItem.setHighlighted(true);
			}
			adapter = new WheelListViewAdapter(context, items, index);
			listView.setAdapter(adapter);
			listView.requestFocus();
			// idx is -1 when the list is empty. The scroll is posted to the view's queue so it
			// runs after this call has set the new adapter.
			final int idx = items.indexOf(highlightedItem);
			listView.setSelection(idx);
			if(idx >= 0) listView.post(new Runnable(){
				@Override
				public void run() {
					scrollToItem(idx);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lazily scans items for a flagged entry when no highlight is cached. This needs items to be
	 * set, so calling it before updateItems throws NullPointerException.
	 */
	public WheelListItem getHighlightedItem() {
		if(highlightedItem == null){
			for(WheelListItem item: items){
				if(item.isHighlighted()){
					highlightedItem = item;
					break;
				}
			}
		}
		return highlightedItem;
	}
	
	protected void setHighlightedItem(WheelListItem item){
		// Re-selecting the current item does nothing and fires no callback. The item passed in
		// must not be null.
		if(item != highlightedItem){
			if(highlightedItem != null){
				highlightedItem.setHighlighted(false);
			}
			item.setHighlighted(true);
			highlightedItem = item;
			adapter.notifyDataSetChanged();
			if(itemSelectionChangedListener != null){
				itemSelectionChangedListener.OnItemSelectionChanged(this, highlightedItem);
			}
		}
	}
	
	/**
	 * Scrolls by the difference between the target row's top (index times row height) and the
	 * adapter's reported offset. For example, with a row height of 40, index 3 and an offset of
	 * 100, it scrolls by 20.
	 */
	protected void scrollToItem(int index){
		int itemHeight = WheelListViewAdapter.listViewHeight();
		int y = index * itemHeight;
		int offsetY = adapter.getOffsetY(listView.getHeight());
		offsetY = y - offsetY;
		listView.smoothScrollBy(offsetY, 0);
	}

	private boolean isScrolling = false;
	/**
	 * Last scroll state received, which onScroll reads to tell a fling from a touch scroll.
	 */
	private int isScrollingType = -1;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		isScrollingType = scrollState;
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			listView.invalidateViews();
			break;
		default:
			break;
		}
		
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			// the tag marks a scroll started by the user's touch
			Object tag = listView.getTag();
			if(tag != null){
				// snap to the nearest item and select it
				int itemHeight = WheelListViewAdapter.listViewHeight();
				int offsetY = adapter.getOffsetY(listView.getHeight());
				// y is the distance past the last row boundary. If it is more than half a row, it
				// becomes negative so the snap moves forward. With a row height of 40, an offset
				// of 130 gives y = 10 and row (120 + 2dp) / 40 = 3. An offset of 150 gives y = -10
				// and row 4.
				int y = offsetY % itemHeight;
				if(y > itemHeight / 2){
					y -= itemHeight;
				}
				final int by = y;
				listView.post(new Runnable(){
					@Override
					public void run() {
						listView.smoothScrollBy(1 - by, 150);
					}
				});
				int index = (offsetY - y + DisplayUtil.dipToPixel(2.0F)) / itemHeight;
				WheelListItem item = items.get(index);
				setHighlightedItem(item);
				// Clearing the tag means the idle state that follows the snap scroll does not snap
				// again.
				listView.setTag(null);
			}
		}else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			listView.setTag(1);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only on API levels below 11: a fling that reaches the first or last item ends the
		// scrolling flag and redraws the rows.
		if(Build.VERSION.SDK_INT < 11){
			if(isScrolling && isScrollingType == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
				if(firstVisibleItem == 0 || firstVisibleItem == totalItemCount - visibleItemCount){
					isScrolling = false;
					listView.invalidateViews();
				}
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> a, View view, int position, long id) {
		WheelListItem item = (WheelListItem)adapter.getItem(position);
		if(item != null && item != highlightedItem){
			setHighlightedItem(item);
			// The target index is two less than the clicked position, so a click on position 0 or
			// 1 passes a negative index.
			scrollToItem(position - 2);
		}
	}

	/**
	 * Public and may be null. When it is null, selection changes are not reported.
	 */
	public OnItemSelectionChangedListener itemSelectionChangedListener;
	public interface OnItemSelectionChangedListener{
		public void OnItemSelectionChanged(WheelListViewControl listControl, WheelListItem selectedItem);
	}
	
}
