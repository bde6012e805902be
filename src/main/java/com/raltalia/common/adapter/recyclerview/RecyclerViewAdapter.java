/*
 * Adapts a list of data items to RecyclerView rows: onCreateViewHolder inflates the layout from
 * getLayoutId into a ViewHolder, onBindViewHolder hands the item at the row's position to the
 * subclass's bindView, and getItemCount follows the list's size. notifyData swaps in a new list
 * and redraws every row.
 */
package com.raltalia.common.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of items of one layout: subclasses fill an item in bindView.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public RecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // A null list becomes an empty one, so getItemCount and get never see null.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract void bindView(ViewHolder holder, T data, int position);

    /** The layout of the item of this view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }

    /** Shows these items instead. */
    public void notifyData(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the RecyclerView adds the view itself, while the
        // parent's layout params still apply to it.
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new ViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindView(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
