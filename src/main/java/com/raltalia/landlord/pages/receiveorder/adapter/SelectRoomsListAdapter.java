/*
 * Shows a fixed array of room selections as a list, building a fresh SelectRoomsManageItemView on
 * every getView call. An optional listener sees each new view before the view is tagged with its
 * item. A null array simply yields an empty list.
 */
package com.raltalia.landlord.pages.receiveorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltalia.landlord.beans.SelectRoomsDetail;
import com.raltalia.landlord.pages.receiveorder.view.SelectRoomsManageItemView;

public class SelectRoomsListAdapter extends BaseAdapter {
	public interface OnGetViewListener {
		public void onCreateView(View view);
	}

	private Context mContext;
	private SelectRoomsDetail[] orders = {};

	public SelectRoomsListAdapter(Context context, SelectRoomsDetail[] roomInfos) {
		super();
		mContext = context;
		orders = roomInfos;
	}

	private OnGetViewListener onGetViewListener;

	public OnGetViewListener getOnGetViewListener() {
		return onGetViewListener;
	}

	public void setOnGetViewListener(OnGetViewListener onGetViewListener) {
		this.onGetViewListener = onGetViewListener;
	}

	public int getCount() {
		return orders != null ? orders.length : 0;
	}

	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return (orders != null && orders.length > position) ? orders[position]
				: null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call builds a new row view and passes it the item
		// and its position.
		View view = createItemView(getItem(position), position);
		if (onGetViewListener != null) {
			onGetViewListener.onCreateView(view);
		}

		updateItemView(getItem(position), view, position);
		return view;
	}

	public View createItemView(Object item, int index) {
		SelectRoomsManageItemView view = new SelectRoomsManageItemView(mContext, item, index);
		return view;
	}

	public void updateItemView(final Object item, View view, int index) {
		// Tagging the view with its SelectRoomsDetail lets code that holds only the view read the
		// row's item back through getTag.
		view.setTag(item);
	}
}
