/*
 * Supplies a list adapter for order rows over an untyped ArrayList. It extends BaseAdapter
 * directly rather than BaseListAdapter and adds an OnGetViewListener. getView creates a row
 * through createItemView only when no recycled view is given, then fires the adapter listener's
 * create callback and afterwards the OnGetViewListener. On every call it binds the row with
 * updateItemView and fires the display callback. Subclasses override createItemView and
 * updateItemView to build and fill their rows.
 */
package com.raltalia.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltalia.common.model.Model;

import java.util.ArrayList;

public class BaseOrderListAdapter extends BaseAdapter {
	private ArrayList items;
	private ListAdapterListener adapterListener;
    private OnGetViewListener onGetViewListener;
	private Context context;
	
	public BaseOrderListAdapter(Context context){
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
	
	
	public OnGetViewListener getOnGetViewListener() {
        return onGetViewListener;
    }

    public void setOnGetViewListener(OnGetViewListener onGetViewListener) {
        this.onGetViewListener = onGetViewListener;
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
	
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int i) {
		// An index at or past the end returns null instead of throwing; a null list also returns
		// null.
		return items != null && items.size() > i ? items.get(i) : null;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// Creation and both create callbacks happen only for a null convertView, so a recycled row
		// never triggers them again.
		if (convertView == null) {
			convertView = createItemView(getItem(i), i);
			if (getAdapterListener() != null) {
				getAdapterListener().onAdapterCreateView(convertView, getItem(i), i);
			}
            if(onGetViewListener != null){
                // Fires after the adapter listener's create callback, once for each newly built
                // row.
                onGetViewListener.onCreateView(convertView);
            }
		}
		// Binding runs on every call, so per-item content has to be set here rather than at
		// creation.
		updateItemView(getItem(i), convertView, i);
		if (getAdapterListener() != null) {
			getAdapterListener().onAdapterWillDisplayView(convertView, getItem(i), i);
		}
		return convertView;
	}

	public View createItemView(Object nib, int index) {
		return null;
	}

	public void updateItemView(Object object, View view, int index) {
		// The default binding only stores the item as the view's tag.
		view.setTag(object);
	}
	
	public boolean isEmpty(){
		return items == null || items.size() == 0;
	}

	public static interface ListAdapterListener {
		void onAdapterCreateView(View rowView, Object dataItem, int index);
		void onAdapterWillDisplayView(View view, Object dataItem, int index);
	}

    public static interface OnGetViewListener {
        void onCreateView(View view);

    }
}
