/*
 * Shows the cities of one province by name in the shared setting row layout. Only the row at
 * position selectedId shows its tick. refreshAdapter moves the tick without touching the list,
 * which the adapter keeps by reference.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.room.add.bean.LCity;

import java.util.List;

/**
 * The cities of the chosen province for the hometown: one name a row, a tick on the selected one
 * (-1 = none).
 */
public class SettingSelectAreaListAdapter extends BaseAdapter {

    private final Context context;
    private final List<LCity> list;
    /**
     * A position in list, not a city id; -1 or any index past the end leaves every tick hidden.
     */
    private int selectedId;

    public SettingSelectAreaListAdapter(Context context, List<LCity> list, int selectedId) {
        this.context = context;
        this.list = list;
        this.selectedId = selectedId;
    }

    /**
     * Only the tick moves; to show other cities, a new adapter or a change to the same list object
     * is needed.
     */
    public void refreshAdapter(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so no row is requested.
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
            // Inflated only when there is no row to reuse; the text and tick below are always
            // reset.
            convertView = View.inflate(context, R.layout.setting_select_list_item_zs, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        ((ImageView) convertView.findViewById(R.id.img_selected))
                .setVisibility(position == selectedId ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
