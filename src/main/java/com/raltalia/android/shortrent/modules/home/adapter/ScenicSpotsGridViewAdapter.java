/*
 * Feeds a grid of scenic-spot cards, one inflated card per list entry, reusing views through a
 * holder stored in each view's tag. getView hides the image, name or distance whenever that string
 * is empty, and hides the whole container when the entry is null. Visibility is set on both sides
 * of every check, so recycled cards do not keep old content.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ScenicSpotsBean;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.List;

public class ScenicSpotsGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater layoutInflater;
    private List<ScenicSpotsBean> spotList;
    private final int screenWidth;

    /**
     * Caches the inflater and reads the display width once from the window manager's default
     * display.
     */
    public ScenicSpotsGridViewAdapter(Context context, List<ScenicSpotsBean> spotList) {
        this.mContext = context;
        this.spotList = spotList;
        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * A null list reports zero items, so the grid never asks getView for a position.
     */
    public int getCount() {
        return spotList != null ? spotList.size() : 0;
    }

    /**
     * Returns null instead of throwing when no list was given; an out-of-range position still
     * throws from List.get.
     */
    public ScenicSpotsBean getItem(int position) {
        return spotList == null ? null : spotList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated card and cached in its tag; later calls get
        // them back from convertView instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.new_room_detail_scenic_spots, null);
            holder.ll_container_scenic = (LinearLayout) convertView.findViewById(R.id.ll_container_scenic);
            holder.iv_icon_spot = (ImageView) convertView.findViewById(R.id.iv_icon_spot);
            holder.tv_line_distance = (TextView) convertView.findViewById(R.id.tv_line_distance);
            holder.tv_spot_name = (TextView) convertView.findViewById(R.id.tv_spot_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScenicSpotsBean spotsBean = spotList.get(position);
        if (spotsBean != null) {
            holder.ll_container_scenic.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(spotsBean.getTitleImage())) {
                holder.iv_icon_spot.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(mContext, spotsBean.getTitleImage(), holder.iv_icon_spot);
            } else {
                holder.iv_icon_spot.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spotsBean.getTitleName())) {
                holder.tv_spot_name.setVisibility(View.VISIBLE);
                holder.tv_spot_name.setText(spotsBean.getTitleName());
            } else {
                holder.tv_spot_name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spotsBean.getDistance())) {
                holder.tv_line_distance.setVisibility(View.VISIBLE);
                holder.tv_line_distance.setText(spotsBean.getDistance());
            } else {
                holder.tv_line_distance.setVisibility(View.GONE);
            }
        } else {
            holder.ll_container_scenic.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one card's child views and lives as that card's tag.
     */
    class ViewHolder {
        LinearLayout ll_container_scenic;
        ImageView iv_icon_spot;
        TextView tv_spot_name;
        TextView tv_line_distance;
    }
}
