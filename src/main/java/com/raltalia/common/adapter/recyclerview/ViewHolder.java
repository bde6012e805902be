/*
 * Holds one RecyclerView item's view and finds its child views by id, caching each lookup so that
 * rebinding a recycled row doesn't search the view tree again. The setters return the holder so
 * calls chain, and images go through ImageUtils with the holder's context.
 */
package com.raltalia.common.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.common.utils.image.ImageUtils;

/**
 * The holder of a RecyclerViewAdapter item: finds the item's views once and fills them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id not found in the item is looked up again on each call, since a cached null reads
        // the same as a missing entry.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails at the caller's assignment
        // with a ClassCastException.
        return (T) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder loadImage(int id, String url) {
        ImageUtils.loadImage(context, url, (ImageView) getView(id));
        return this;
    }

    /** The picture with corners rounded to the radius (pixels). */
    public ViewHolder loadRoundCacheImage(int id, String url, int radius) {
        ImageUtils.loadRoundCacheImage(context, url, radius, 0, (ImageView) getView(id));
        return this;
    }
}
