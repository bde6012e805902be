/*
 * Shows recommended overseas cities in a RecyclerView, one name label per row, and reports taps
 * back to a grid-click listener by position. The constructor stores the caller's list by
 * reference, so later changes the caller makes show up only after the usual adapter notify calls.
 * The listener receives only an index, so the caller must map that position back to its own list.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class OverseasRecyclerAdapter extends RecyclerView.Adapter<OverseasRecyclerAdapter.OverseasViewHolder> {

    private Context mContext;

    private OnCityGridItemClickListener overseasListener;

    private List<RecommendItem> mList;

    public OverseasRecyclerAdapter(Context context, List<RecommendItem> list, OnCityGridItemClickListener overseasListener) {
        this.mContext = context;
        this.mList = list;
        this.overseasListener = overseasListener;
    }

    @Override
    public OverseasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the view itself while
        // keeping the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_overseas_city_popup_view_item, parent, false);
        OverseasViewHolder myViewHolder = new OverseasViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(OverseasViewHolder holder, final int position) {
        RecommendItem cityItem = mList.get(position);
        holder.overseaName.setText("");
        if (cityItem != null) {
            String name = cityItem.getName();
            // A null item or an empty name leaves the text cleared, so a reused holder does not
            // keep whatever name it showed before.
            if (!TextUtils.isEmpty(name)) {
                holder.overseaName.setText(name);
            }
        }
        // The listener captures the position given at bind time; if items are inserted or removed
        // without a rebind, a tap reports that old position.
        holder.overseaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // A null listener makes taps do nothing, and the trace calls around the check run
                // either way.
                if (overseasListener != null) {
                    overseasListener.onCityGridItemClick(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }

    public class OverseasViewHolder extends RecyclerView.ViewHolder {
        TextView overseaName;

        public OverseasViewHolder(View itemView) {
            super(itemView);
            overseaName = (TextView) itemView.findViewById(R.id.tv_city_item_name);
        }
    }

}
