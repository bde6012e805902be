/*
 * Shows the filters as chips made in code, one TextView per ClassificationMenuModel. Each bind
 * takes the title and the selected state from the model, and a click passes the chip's current
 * position to the listener. The list is held by reference and swapped in whole through the setter.
 */
package com.syvero.order.merchantorder.neworder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.order.merchantorder.neworder.model.response.ClassificationMenuModel;

import java.util.ArrayList;
import java.util.List;

/** The filters of the "all orders" tab as a row of chips; the chosen one is highlighted. */
public class OrderAllFilterTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private List<ClassificationMenuModel> orderAllFilterTypeList = new ArrayList<>();

    public OrderAllFilterTypeAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<ClassificationMenuModel> getOrderAllFilterTypeList() {
        return orderAllFilterTypeList;
    }

    public void setOrderAllFilterTypeList(List<ClassificationMenuModel> list) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        this.orderAllFilterTypeList = list == null ? new ArrayList<ClassificationMenuModel>() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 8 dp turned into pixels; at density 2.0 pad is 16 px, giving 32 px left and right and 16
        // px top and bottom.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(2 * pad, pad, 2 * pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ClassificationMenuModel model = orderAllFilterTypeList.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(model.title);
        view.setSelected(model.selected);
        view.setTextColor(model.selected ? Color.parseColor("#FF9645") : Color.parseColor("#666666"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not taken from the bind, so it
                    // stays right after items move; it is -1 (NO_POSITION) when the holder no
                    // longer shows an item.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderAllFilterTypeList.size();
    }
}
