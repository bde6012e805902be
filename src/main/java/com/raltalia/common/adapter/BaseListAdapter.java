/*
 * Supplies a generic BaseAdapter over an untyped ArrayList and leaves row creation and binding to
 * subclasses through createItemView and updateItemView. getView first passes the position to
 * setPosition. It then creates a row only when no recycled view is given, binds it, and calls the
 * optional ListAdapterListener around those steps. The model callbacks have empty bodies that
 * subclasses may override.
 */
package com.raltalia.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltalia.common.model.Model;

import java.util.ArrayList;

public class BaseListAdapter extends BaseAdapter {
	/**
	 * Kept as the same list object that was passed to setItems, so later edits to that list show
	 * up in the next getCount or getView.
	 */
	private ArrayList items;
	private ListAdapterListener adapterListener;
	private Context context;
	
	public BaseListAdapter(Context context){
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}

	public ListAdapterListener getAdapterListener() {
		return adapterListener;
	}

	public void setAdapterListener(ListAdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public void onModelDataDidChanged(Model model, Object[] resultInfo) {
	   //通知ListView更新了数据
	}
	
	public void onModelDidUpdateObject(Model model, Object object, int index) {
	   //通知ListView更新单行数据
	}
	
	public void onModelDidInsertObject(Model model, Object object, int index) {
	   //通知ListView插入单行数据
	}
	
	public void onModelDidDeleteObject(Model model, Object object, int index) {
	   //通知ListView删除单行数据
	}
	
	public void onModelDidAppendObjects(Model model, Object[] objects) {
	   //通知ListView加载下一页数据
	}
	
	public void onModelDidFailedLoad(Model model,Exception exception){
		
	}
	
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int i) {
		// An index at or past the end returns null instead of throwing; with 2 items, getItem(2)
		// is null.
		return items != null && items.size() > i ? items.get(i) : null;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// Called first for every position, whether the row is new or recycled. It is an empty hook
		// here.
		setPosition(i);
		if (convertView == null) {
			// Runs only when the list has no view to recycle. The create callback then sees the
			// same item the display callback will receive.
			convertView = createItemView(getItem(i), i);
			if (getAdapterListener() != null) {
				getAdapterListener().onAdapterCreateView(convertView, getItem(i), i);
			}
		}
		updateItemView(getItem(i), convertView, i);
		if (getAdapterListener() != null) {
			getAdapterListener().onAdapterWillDisplayView(convertView, getItem(i), i);
		}
		return convertView;
	}

	public void setPosition(int i){
		
	}
	
	public View createItemView(Object nib, int index) {
		return null;
	}

	public void updateItemView(Object object, View view, int index) {
		// The default binding stores the item as the row's tag, so it can be read back from the
		// view.
		view.setTag(object);
	}
	
	public boolean isEmpty(){
		return items == null || items.size() == 0;
	}

	public static interface ListAdapterListener {
		void onAdapterCreateView(View rowView, Object dataItem, int index);
		void onAdapterWillDisplayView(View view, Object dataItem, int index);
	}


}
