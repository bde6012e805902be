package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * The index list of the city picker. Each entry is "section|city name|code" (the code is the
 * city's pinyin, or dingwei / location_fail on the GPS row); the first row of a section shows the
 * section header, and the code is kept in the row's cityCode view for the click handler.
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    private final LayoutInflater inflater;
    private String[] cityList = new String[0];

    public CityListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setCityList(String[] cityList) {
        this.cityList = cityList == null ? new String[0] : cityList;
    }

    @Override
    public int getCount() {
        return cityList.length;
    }

    @Override
    public Object getItem(int position) {
        return cityList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String part(String entry, int index) {
        String[] parts = entry == null ? new String[0] : entry.split("\\|");
        return index < parts.length ? parts[index] : "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_list_item, parent, false);
        }
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        TextView name = (TextView) convertView.findViewById(R.id.cityName);
        TextView code = (TextView) convertView.findViewById(R.id.cityCode);
        String section = part(cityList[position], 0);
        boolean first = position == 0 || !section.equals(part(cityList[position - 1], 0));
        catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        catalog.setText(section);
        name.setText(part(cityList[position], 1));
        code.setText(part(cityList[position], 2));
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first row of the section whose header starts with the given character, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < cityList.length; i++) {
            String header = part(cityList[i], 0);
            if (header.length() > 0 && header.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String header = part(cityList[position], 0);
        return header.length() == 0 ? -1 : header.charAt(0);
    }
}
