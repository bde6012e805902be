package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.business.profile.model.FavoriteSpecialListVo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterListeners;
import unnamed.ItemViewHolder;

/**
 * The favourite themes: a ThemeCardView for each kept theme and, when loadMore is on, a footer
 * row that asks the OnLoadListener for the next page once it shows, until setNoMoreData.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<FavoriteSpecialListVo> items = new ArrayList<>();
    private final boolean loadMore;
    private boolean noMoreData;
    private boolean loading;
    private AdapterListeners.OnLoadListener onLoadListener;
    private AdapterListeners.OnItemClickListener<FavoriteSpecialListVo> onItemClickListener;

    public ThemeAdapter(Context context, List<FavoriteSpecialListVo> items, boolean loadMore) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        this.loadMore = loadMore;
    }

    public void setOnLoadListener(AdapterListeners.OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnItemClickListener(AdapterListeners.OnItemClickListener<FavoriteSpecialListVo> listener) {
        onItemClickListener = listener;
    }

    public void setItems(List<FavoriteSpecialListVo> list) {
        items.clear();
        noMoreData = false;
        appendItems(list);
    }

    public void appendItems(List<FavoriteSpecialListVo> list) {
        if (list != null) {
            items.addAll(list);
        }
        loading = false;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return items.size();
    }

    public void setNoMoreData() {
        noMoreData = true;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return loadMore && !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ITEM) {
            view = new ThemeCardView(context, null);
        } else {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            view = footer;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(noMoreData ? "没有更多了" : "加载中…");
            if (!noMoreData && !loading && onLoadListener != null) {
                loading = true;
                onLoadListener.onLoad(false);
            }
            return;
        }
        final FavoriteSpecialListVo theme = items.get(position);
        ((ThemeCardView) holder.itemView).setData(theme);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, theme, holder.getAdapterPosition());
                }
            }
        });
    }
}
