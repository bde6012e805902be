/*
 * Picks each item's layout through the MultiItemTypeSupport: getItemViewType asks it for a type
 * from the item's position and data, and the base onCreateViewHolder inflates the layout it maps
 * that type to.
 */
package com.raltalia.common.adapter.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * A RecyclerView adapter whose items have layouts of several types, as the MultiItemTypeSupport
 * says.
 */
public abstract class MultiItemCommonAdapter<T> extends RecyclerViewAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> support) {
        // Layout id 0 goes unused, because getLayoutId below asks the support instead.
        super(context, 0, datas);
        this.mMultiItemTypeSupport = support;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mMultiItemTypeSupport.getLayoutId(viewType);
    }
}
