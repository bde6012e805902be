package com.syvero.hotel.common.recyclerviewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.LoadMoreWrapperAdapter;

/**
 * The landlord page's lists' name for LoadMoreWrapperAdapter: the list's adapter with the loading
 * footer as its last row, asking its listener for the next page when the footer shows; a header
 * view, when added, is the first row.
 */
public class SeamlessAutoLoadRecyclerViewAdapter extends LoadMoreWrapperAdapter {
    static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter inner;
    private View headerView;

    public SeamlessAutoLoadRecyclerViewAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, boolean showFooter) {
        super(context, recyclerView, adapter, showFooter);
        this.inner = adapter;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int offset() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position - offset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = position - offset();
        if (row >= 0 && row < inner.getItemCount()) {
            inner.onBindViewHolder(holder, row);
        }
    }
}
