/*
 * Backs a popup grid of recommended cities, one name per cell, and updateData swaps in a new list.
 * It declares two view types, but getItemViewType returns the normal type for every position, so
 * each cell uses the plain name layout and the normal branch of getView. A null list gives zero
 * cells and a null getItem.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.image.ImageUtils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class SCityGridAdapter1 extends BaseAdapter {

    /**
     * Type values must stay in the range 0 to getViewTypeCount() minus 1, which is 0 and 1 here,
     * or the list's view recycler fails.
     */
    private static final int ITEM_TYPE_IMPORTANT_RECOMMENDED = 0;
    private static final int ITEM_TYPE_NORMAL_RECOMMENDED = 1;

    private Context context;
    private LayoutInflater mInflater;

    private ArrayList<RecommendItem> recommendItems;

    /**
     * 浮动框adapter
     */
    public SCityGridAdapter1(Context context,
                             ArrayList<RecommendItem> recommendItems) {
        this.context = context;
        this.recommendItems = recommendItems;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list by reference and asks the grid to rebind every visible cell.
     */
    public void updateData(ArrayList<RecommendItem> recommendItems) {
        this.recommendItems = recommendItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is never asked for a position in a null list.
        return recommendItems == null ? 0 : recommendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendItems == null ? null : recommendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // A reported count of 2 lets the framework keep a separate recycle pool for each type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Because every position returns this one value, a recycled convertView always comes from
        // the normal pool and matches the normal layout.
        return ITEM_TYPE_NORMAL_RECOMMENDED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and used both to pick the layout when inflating and to choose
        // how to fill it, so a reused view always matches its fill branch.
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == ITEM_TYPE_IMPORTANT_RECOMMENDED) {
                convertView = mInflater.inflate(R.layout.layout_city_impportant_rec_popup_view_item, null);
            } else {
                convertView = mInflater.inflate(R.layout.layout_city_popup_view_item, null);
            }
        }

        switch (type) {
            case ITEM_TYPE_IMPORTANT_RECOMMENDED:
                RelativeLayout rl_bg = (RelativeLayout) SViewHolder.get(convertView, R.id.rl_bg);
                ImageView img_bg = (ImageView) SViewHolder.get(convertView, R.id.img_bg);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dipToPixel(context, 80));
                img_bg.setLayoutParams(layoutParams);
                TextView tv_city_name = (TextView) SViewHolder.get(convertView, R.id.tv_city_name);
                if (recommendItems != null) {
                    RecommendItem cityItem = recommendItems.get(position);
                    if (cityItem != null) {
                        String name = cityItem.getName();
                        if (!TextUtils.isEmpty(name)) {
                            tv_city_name.setText(name);
                        }
                        String recUrl = cityItem.getHotRecIcon();
                        if (!TextUtils.isEmpty(recUrl)) {
                            ImageUtils.loadCacheImage(context, recUrl, R.drawable.thumbnails_home_channel_item, img_bg);
                        }
                    }
                }
                break;
            case ITEM_TYPE_NORMAL_RECOMMENDED:
                TextView textView = (TextView) SViewHolder.get(convertView, R.id.tv_city_item_name);
                // Clearing first keeps a recycled cell from showing the previous city when the new
                // item is null or unnamed.
                textView.setText("");
                // Items are fetched by position from the current list, and a null entry just
                // leaves the cell blank.
                if (recommendItems != null) {
                    RecommendItem cityItem = recommendItems.get(position);
                    if (cityItem != null) {
                        String name = cityItem.getName();
                        if (!TextUtils.isEmpty(name)) {
                            textView.setText(name);
                        }
                    }
                }
                break;
        }
        return convertView;
    }

    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), "image.jpg");
        } catch (IOException e) {
            Log.i("test", e.getMessage());
        }
        if (drawable == null) {
            Log.i("test", "null drawable");
        } else {
            Log.i("test", "not null drawable");
        }
        return drawable;
    }
}
