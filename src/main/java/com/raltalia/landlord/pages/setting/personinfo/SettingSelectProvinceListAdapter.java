/*
 * Lists provinces by name in the shared setting row layout, with the tick hidden on every row,
 * because this adapter tracks no selection. refreshAdapter replaces both the context and the list
 * reference, then redraws.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.room.add.bean.LProvince;

import java.util.List;

/**
 * The provinces to pick the hometown from, one name a row.
 */
public class SettingSelectProvinceListAdapter extends BaseAdapter {

    private Context context;
    private List<LProvince> list;

    public SettingSelectProvinceListAdapter(Context context, List<LProvince> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the references without copying, so later edits to the passed list appear on the next
     * redraw; a null list empties the view.
     */
    public void refreshAdapter(Context context, List<LProvince> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.setting_select_list_item_zs, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        // Hidden on every call, because a recycled row from the shared layout could otherwise keep
        // a visible tick.
        convertView.findViewById(R.id.img_selected).setVisibility(View.INVISIBLE);
        return convertView;
    }
}
