/*
 * Keeps its own copy of the given templates and shows each template's name in a row built from
 * item_find_publish_template. Each bind attaches a click object made from the adapter and the
 * row's position. That object reaches the list through the static accessor and the public listener
 * field, which setOnTemplateItemClickListener fills.
 */
package com.syvero.hotel.find.v.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalia.android.shortrent.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TemplateItem;

/**
 * The templates the publish page offers, in a row; a tap on one with a guide hands the guide to
 * the listener (see PublishContentTemplateAdapter$1).
 */
public class PublishContentTemplateAdapter extends RecyclerView.Adapter<PublishContentTemplateAdapter.TemplateHolder> {

    public interface OnTemplateItemClickListener {
        void onTemplateItemClick(String guideList);
    }

    private final List<TemplateItem> items = new ArrayList<>();
    public OnTemplateItemClickListener mTemplateItemClickListener;

    /**
     * Returns the adapter's own list rather than a copy, so a reader sees whatever the last
     * setItems left there.
     */
    static List<TemplateItem> access$200(PublishContentTemplateAdapter adapter) {
        return adapter.items;
    }

    public void setItems(List<TemplateItem> templates) {
        // The list is replaced, not appended to. A null argument leaves it empty, and every row is
        // redrawn.
        items.clear();
        if (templates != null) {
            items.addAll(templates);
        }
        notifyDataSetChanged();
    }

    public void setOnTemplateItemClickListener(OnTemplateItemClickListener listener) {
        mTemplateItemClickListener = listener;
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_publish_template, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        holder.nameView.setText(items.get(position).name);
        // A fresh click object on every bind, so a recycled row reports the position it now shows.
        holder.itemView.setOnClickListener(new PublishContentTemplateAdapter$1(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        TemplateHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.find_publish_template_name);
        }
    }
}
