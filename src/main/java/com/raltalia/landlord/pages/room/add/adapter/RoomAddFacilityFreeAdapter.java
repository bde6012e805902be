/*
 * Shows each facility of the list as a check box and keeps the ticks in isSelected by facility id,
 * all false at first, so the screen can read the choice back from the map. A tick updates the map
 * and then broadcasts a facility-change action through the context.
 */
package com.raltalia.landlord.pages.room.add.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.raltalia.landlord.pages.room.add.bean.LGetFacilitiesInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grid of free facilities: one check box a facility. isSelected maps each facility id to its
 * box; a tap tells the screen that the form changed, like the paid and service lists do.
 */
public class RoomAddFacilityFreeAdapter extends BaseAdapter {

    private final List<LGetFacilitiesInfo.Info> list;
    private final Context mContext;
    public Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    public RoomAddFacilityFreeAdapter(List<LGetFacilitiesInfo.Info> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        // Duplicate ids share one map entry, so their boxes show the same tick.
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(list.get(i).getId(), false);
        }
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LGetFacilitiesInfo.Info info = list.get(position);
        CheckBox checkBox = new CheckBox(mContext);
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setText(info.getName());
        Boolean selected = isSelected.get(info.getId());
        // An id missing from the map shows unticked. The state is set before the listener is
        // attached, so redrawing a cell does not write back into the map.
        checkBox.setChecked(selected != null && selected);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected.put(info.getId(), isChecked);
            }
        });
        // A tap toggles the box, which runs the change listener before this click listener, so the
        // map is already updated when the broadcast goes out.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.sendBroadcast(new Intent("com.raltalia.landlord.roomadd.facilitychange"));
            }
        });
        return checkBox;
    }
}
