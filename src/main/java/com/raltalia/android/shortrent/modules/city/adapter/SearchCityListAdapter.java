/*
 * Binds a list of City objects to rows of the shared city list layout. Each row shows the city
 * name, keeps the pinyin in the hidden cityCode view, and always hides the section header, because
 * these rows are not grouped.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;

import java.util.ArrayList;

/**
 * The cities that match the typed keyword: one row per city, its pinyin kept in the row's
 * cityCode view for the click handler.
 */
public class SearchCityListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<City> cities;

    public SearchCityListAdapter(Context context, ArrayList<City> cities) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A list that
        // is passed in is kept by reference, so later changes to it appear after
        // notifyDataSetChanged.
        this.cities = cities == null ? new ArrayList<City>() : cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_list_item, parent, false);
        }
        // The header is hidden on every bind, recycled rows included, because the grouped picker
        // list uses the same layout and may show the header there.
        convertView.findViewById(R.id.catalog).setVisibility(View.GONE);
        City city = cities.get(position);
        ((TextView) convertView.findViewById(R.id.cityName)).setText(city.getCityName());
        ((TextView) convertView.findViewById(R.id.cityCode)).setText(city.getPinyin());
        return convertView;
    }
}
