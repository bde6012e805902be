/*
 * Provides a list adapter for coupon rows that keeps its own item list and context and overrides
 * the getters that read them. getView builds a row through createItemView only when no recycled
 * view is supplied, then fires the create hooks. On every call it binds the row with
 * updateItemView and fires the display hook. Subclasses supply the rows by overriding
 * createItemView and updateItemView.
 */
package com.raltalia.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.common.model.Model;

import java.util.ArrayList;

public class BaseCouponListAdapter extends BaseListAdapter {
    /**
     * Shadows the superclass field. getItems and setItems are overridden to use this one, so the
     * superclass list stays null.
     */
    private ArrayList items;
    /**
     * Typed by this class's nested ListAdapterListener, which shadows the one in BaseListAdapter.
     * As a result, setAdapterListener here overloads the inherited setter rather than overriding
     * it.
     */
    private ListAdapterListener adapterListener;
    private OnGetViewListener onGetViewListener;
    private Context context;

    public BaseCouponListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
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

    @Override
    public ArrayList getItems() {
        return items;
    }

    @Override
    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public void onModelDataDidChanged(Model model, Object[] resultInfo) {
    }

    @Override
    public void onModelDidUpdateObject(Model model, Object object, int index) {
    }

    @Override
    public void onModelDidInsertObject(Model model, Object object, int index) {
    }

    @Override
    public void onModelDidDeleteObject(Model model, Object object, int index) {
    }

    @Override
    public void onModelDidAppendObjects(Model model, Object[] objects) {
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int i) {
        // An index past the end returns null instead of throwing; with 3 items, getItem(3) is
        // null. A negative index is still passed to items.get.
        return items != null && items.size() > i ? items.get(i) : null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Only a null convertView triggers creation and the two create callbacks. Recycled rows go
        // straight to binding, so per-row data must be applied in updateItemView.
        if (convertView == null) {
            convertView = createItemView(getItem(i), i);
            if (adapterListener != null) {
                adapterListener.onAdapterCreateView(convertView, getItem(i), i);
            }
            if(getOnGetViewListener() != null){
                getOnGetViewListener().onCreateView(convertView);
            }
        }

        // Runs for new and recycled rows alike, and always before the display callback.
        updateItemView(getItem(i), convertView, i);
        if (adapterListener != null) {
            adapterListener.onAdapterWillDisplayView(convertView, getItem(i), i);
        }
        return convertView;
    }

    public View createItemView(Object nib, int index) {
        // Returns null by default. Subclasses must override it, because updateItemView calls
        // setTag on whatever view is returned.
        return null;
    }

    public void updateItemView(Object object, View view, int index) {
        // The default binding only stores the item as the view's tag, where getTag can read it
        // back.
        view.setTag(object);
    }

    public boolean isEmpty() {
        // A null list counts as empty, which matches getCount returning 0.
        return items == null || items.size() == 0;
    }

    public static interface ListAdapterListener {
        void onAdapterCreateView(View rowView, Object dataItem, int index);
        void onAdapterWillDisplayView(View view, Object dataItem, int index);
    }

    /**
     * Fires once for each newly created row, after the adapter listener's create callback.
     */
    public static interface OnGetViewListener {
        void onCreateView(View view);

    }
}
