package com.raltalia.android.shortrent.pages.rooms.detail.activity;

import android.content.Context;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.adapter.recyclerview.RecyclerViewAdapter;
import com.raltalia.common.adapter.recyclerview.ViewHolder;
import com.raltalia.common.utils.PxUtils;

import java.util.List;

class RoomPicActivity$3 extends RecyclerViewAdapter<String> {
    final RoomPicActivity activity;

    RoomPicActivity$3(RoomPicActivity activity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    public void bindView(ViewHolder holder, String data, int position) {
        holder.loadImage(R.id.iv_pic, data);
        if (position != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.iv_pic).getLayoutParams();
            // Two pictures share a row with a 5dp total gap. For example, a 1080px screen at 3x
            // density gives (1080 - 15) / 2 = 532px each.
            layoutParams.width = ((PxUtils.getScreenWidth(activity) - PxUtils.dip2px(activity, 5.0F)) / 2);
            // Height keeps a 0.67 ratio, so 532px wide gives 356px high.
            layoutParams.height = ((int) (0.67D * layoutParams.width));
            // Position 0 fills the first row alone, so even positions land in the right column and
            // take the 2.5dp gutter as their left margin.
            if (position % 2 == 0) {
                layoutParams.leftMargin = PxUtils.dip2px(activity, 2.5F);
            } else {
                layoutParams.leftMargin = 0;
            }
            holder.getView(R.id.iv_pic).setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams firstLayoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.iv_pic).getLayoutParams();
            firstLayoutParams.width = PxUtils.getScreenWidth(activity);
            firstLayoutParams.height = ((int) (0.67D * firstLayoutParams.width));
            holder.getView(R.id.iv_pic).setLayoutParams(firstLayoutParams);
        }

        // The listener is rebuilt on every bind so a recycled holder opens the viewer at its
        // current position.
        holder.getView(R.id.ll_root).setOnClickListener(new RoomPicActivity$3$1(this, position));
    }
}
