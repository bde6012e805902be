/*
 * Binds a list of settlement records to rows that show the room name, stay dates, two amounts and
 * a colored status label. The fragment passes a list through the constructor and later swaps in
 * new lists with refreshAdapter, which also asks the list to redraw. Each row reuses a cached
 * holder of its text views, so view lookups happen only when a row is first inflated.
 */
package com.raltalia.landlord.pages.settlement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.SettlementItem;

import java.util.ArrayList;
import java.util.List;

public class SettlementListAdapter extends BaseAdapter {
    private Context context;
    private List<SettlementItem> items = new ArrayList<SettlementItem>();

    public SettlementListAdapter(Context context, List<SettlementItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces both the context and the list by reference rather than merging them, then notifies
     * the list view so that visible rows rebind.
     */
    public void refreshAdapter(Context context, List<SettlementItem> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public SettlementItem getItem(int i) {
        // Indices at or past the end, or any index when the list is null, give null, which the
        // click handler treats as nothing to open.
        return (items != null && items.size() > i) ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SettlementItem itemInfo = items.get(i);
        ViewHolder holder;
        // A fresh row is inflated and its text views are stored in the tag; a recycled row reuses
        // the stored holder.
        if (view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(context)
                    .inflate(R.layout.settlement_records_item_view_zs, null);

            holder.tvCumulativePayTotal = (TextView) view.findViewById(R.id.tv_cumulative_pay_total);
            holder.tvNeedPayTotal = (TextView) view.findViewById(R.id.tv_need_pay_total);
            holder.tvState = (TextView) view.findViewById(R.id.tv_state);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvRoomName = (TextView) view.findViewById(R.id.tv_room_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 金额以分为单位，显示为元
        holder.tvCumulativePayTotal.setText("￥" + SettlementDetailActivity.centsToYuan(itemInfo.getCumulativePayTotal()));
        String staus = "";
        holder.tvNeedPayTotal.setText("￥" + SettlementDetailActivity.centsToYuan(itemInfo.getNeedPayTotal()));
        // Check-in and check-out days are formatted separately and joined with a hyphen.
        holder.tvTime.setText(DateUtil.getDateStr(itemInfo.getCheckinDay()) + "-" + DateUtil.getDateStr(itemInfo.getCheckoutDay()));
        holder.tvRoomName.setText(itemInfo.getRoomName());
        // States 1 and 2 get orange text and states 3 and 4 red; any other state leaves the label
        // empty and keeps the color from the row's previous use.
        switch (itemInfo.getState()) {
            case 1:
                staus = "已结清";
                holder.tvState.setTextColor(context.getResources().getColor(R.color.color_orange));
                break;
            case 2:
                staus = "结算中";
                holder.tvState.setTextColor(context.getResources().getColor(R.color.color_orange));
                break;
            case 3:
                staus = "有冻结款项";
                holder.tvState.setTextColor(context.getResources().getColor(R.color.color_red_price));
                break;
            case 4:
                staus = "客服介入";
                holder.tvState.setTextColor(context.getResources().getColor(R.color.color_red_price));
                break;
        }

        holder.tvState.setText(staus);

        return view;
    }

    class ViewHolder {
        TextView tvNeedPayTotal;
        TextView tvCumulativePayTotal;
        TextView tvState;
        TextView tvTime;
        TextView tvRoomName;
    }
}
