/*
 * Backs a popup grid of valid cities, each cell showing one city name. updateData swaps in a new
 * list and redraws; a null list yields zero cells, and getItem then returns null. Cells are
 * recycled, and SViewHolder.get looks up each child by id on the reused cell.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.common.utils.SViewHolder;

import java.util.ArrayList;

public class SCityGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private ArrayList<SValidCityItem> svalidCitys;

    /**
     * 浮动框adapter
     */
    public SCityGridAdapter(Context context,
                            ArrayList<SValidCityItem> svalidCitys) {
        this.context = context;
        this.svalidCitys = svalidCitys;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference without copying, then notifyDataSetChanged makes the grid call
     * getCount and getView again.
     */
    public void updateData(ArrayList<SValidCityItem> svalidCitys) {
        this.svalidCitys = svalidCitys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return svalidCitys == null ? 0 : svalidCitys.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions come from getCount, so with a non-null list they stay in range.
        return svalidCitys == null ? null : svalidCitys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so the layout's root size attributes are not applied.
            convertView = mInflater.inflate(R.layout.layout_city_popup_view_item, null);
        }

        TextView textView = (TextView) SViewHolder.get(convertView, R.id.tv_city_item_name);
        // Clearing before the checks is what makes a null item blank too.
        textView.setText("");
        if (svalidCitys != null) {
            SValidCityItem cityItem = svalidCitys.get(position);
            if (cityItem != null) {
                String cityName = cityItem.getCityName();
                // An empty name leaves a reused cell blank.
                if (!TextUtils.isEmpty(cityName)) {
                    textView.setText(cityName);
                }
            }
            RelativeLayout relativeLayout = (RelativeLayout) SViewHolder.get(convertView, R.id.tv_city_item_name_layout);
        }

        return convertView;
    }
}
