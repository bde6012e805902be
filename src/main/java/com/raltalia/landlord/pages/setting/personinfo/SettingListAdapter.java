/*
 * Shows a list of strings, one row each, using the row layout shared with the other setting
 * pickers. Only the row whose position equals selectedId has its tick visible, so refreshAdapter
 * only has to change the index and redraw.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import java.util.List;

/**
 * The choices of a profile setting (age, blood type, constellation): one text a row, a tick on the
 * selected one (-1 = none).
 */
public class SettingListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    /**
     * A position in list, not an id; any value outside 0..size-1, such as -1, shows no tick.
     */
    private int selectedId;

    public SettingListAdapter(Context context, List<String> list, int selectedId) {
        this.context = context;
        this.list = list;
        this.selectedId = selectedId;
    }

    public void refreshAdapter(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the ListView asks for no rows and getItem and getView
        // are not reached.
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
            // Rows are recycled, and both the text and the tick are set on every call, so a reused
            // row never keeps an old tick.
            convertView = View.inflate(context, R.layout.setting_select_list_item_zs, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position));
        ((ImageView) convertView.findViewById(R.id.img_selected))
                .setVisibility(position == selectedId ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
