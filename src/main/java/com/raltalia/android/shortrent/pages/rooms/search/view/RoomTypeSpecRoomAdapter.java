/*
 * Shows room types as selectable rows, each row's label taken from its SValidRoomType name.
 * Selection is kept in selectionMap, keyed by row position, which configSelections toggles on a
 * tap and getView reads to pick the selected or normal background and text color. The map can also
 * be read or replaced from outside through its getter and setter.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.common.utils.SViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RoomTypeSpecRoomAdapter extends BaseAdapter {

    protected ArrayList<SValidRoomType> arrayList;
    protected Context context;
    protected LayoutInflater mInflater;
    protected DisplayImageOptions options;

    /**
     * Null until set or first toggled; holds each position as both key and value, and a position
     * counts as selected just by being a key.
     */
    protected HashMap<Integer, Integer> selectionMap;

    public RoomTypeSpecRoomAdapter(Context context, ArrayList<SValidRoomType> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return arrayList != null ? arrayList.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return arrayList != null ? arrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; SViewHolder.get finds the two child views inside
        // it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_filter_room_type_popup_view_item, parent, false);
        }
        RelativeLayout itemLayout = (RelativeLayout) SViewHolder.get(convertView, R.id.layout_room_type_item);
        TextView tvRoomType = (TextView) SViewHolder.get(convertView, R.id.tv_room_type_item);
            
        SValidRoomType room = arrayList.get(position);
  
        String name = room.getName();
        // When the name is empty, the text is cleared so a recycled row's value is not shown.
        if (!TextUtils.isEmpty(name)) {
            tvRoomType.setText(name);
     
        } else {
            tvRoomType.setText("");
        }
            
        // Scans every key for one equal to this position; with keys {0, 2}, rows 0 and 2 are
        // selected and row 1 is not. A null map means no row is selected.
        boolean selected = false;
        if (selectionMap != null) {
            Iterator<Map.Entry<Integer, Integer>> iter = selectionMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> entry = iter.next();
                int key = entry.getKey();
                if (key == position) {
                   selected = true;
                }
            }
        }
            
        // 改变selected背景和字体颜色
        if (selected) {
            itemLayout.setBackgroundResource(R.drawable.checkbox_btn_selected);
            tvRoomType.setTextColor(context.getResources().getColor(R.color.tv_tab_home_selected));
        } else {
            itemLayout.setBackgroundResource(R.drawable.checkbox_btn_normal);
            tvRoomType.setTextColor(context.getResources().getColor(R.color.filter_item_statelist));
        }
        return convertView;
    }

    public HashMap<Integer, Integer> getSelectionMap() {

        return selectionMap;

    }

    public void setSelectionMap(HashMap<Integer, Integer> selectionMap) {

        this.selectionMap = selectionMap;

    }
    
    // 点击item, config selections
    public void configSelections(int position) {
        if (selectionMap == null) {
            selectionMap = new HashMap<Integer, Integer>();
        }
        if (selectionMap.containsKey(position)) {
            // Since each value equals its key, removing by the looked-up value removes this
            // position's own entry; tapping row 2 twice adds 2 and then removes it. The list is
            // not redrawn here.
            selectionMap.remove(selectionMap.get(position));
        } else {
            selectionMap.put(position, position);
        }
        
    }
}
