/*
 * Binds SValidRoomType entries to text chips whose background and text color follow each entry's
 * checked flag. getView inflates or reuses a row through ViewHolder, paints it, then attaches a
 * click handler that flips the checked state and reports the tap to the optional
 * LoadRoomListOnClickListener. In single mode a tap clears every entry and checks at most the
 * tapped one, tracking its position in selectItem and redrawing the whole list. In multi mode a
 * tap toggles just that entry and repaints its row in place.
 */
package com.raltalia.android.shortrent.mextra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.mextra.listener.LoadRoomListOnClickListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class FiltrateCommonTypeAdapter extends MayiAdapter<SValidRoomType>{
    
    private LayoutInflater mInflater;
    /**
     * Position checked in single mode, or -1 when none; only taps and setSelectItem change it, so
     * refreshData leaves it as it was.
     */
    private int selectItem = -1;//单选类型时，存放选中的item
    /**
     * Defaults to false (multi mode); it is read at click time, so changing it affects the next
     * tap without rebinding.
     */
    private boolean isSingle;
    
    // 回调接口
    private LoadRoomListOnClickListener loadRoomListOnClickListener;
    
    public void setLoadRoomListOnClickListener (LoadRoomListOnClickListener loadRoomListOnClickListener) {
        this.loadRoomListOnClickListener = loadRoomListOnClickListener;
    }
    
    public FiltrateCommonTypeAdapter(Context context, List<SValidRoomType> list) {
        super(context, list);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Assigns the caller's list itself, so checked flags set by later taps are visible through the
     * caller's reference too; then all rows redraw.
     */
    public void refreshData(List<SValidRoomType> newlist) {
        list = newlist;
        notifyDataSetChanged();
    }
    
    /**
     * Returns the live list whose entries carry the checked flags written by taps.
     */
    public List<SValidRoomType> getList() {
        return list;
    }
    
    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up once per new row; recycled rows reuse the holder stored in the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.filtrate_layout_common_item, parent, false);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.ll_bg = (LinearLayout)convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // 根据数据和状态设置显示内容
        final SValidRoomType type = list.get(position);

        // A null entry leaves whatever text and colors the recycled row last showed.
        if (type != null) {
            holder.tv_name.setText(type.getName());
            if (type.isChecked()) {
                holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filtrate_bedroom_select_corner_bg));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_17BD88));
            } else {
                holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filtrate_bedroom_unselect_corner_bg));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_484848));
            }
        }
        
        // A fresh listener is set on every bind, so the captured position, entry and holder always
        // match the row's current data.
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Null entries ignore taps but still close the trace bracket opened above.
                if (type == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Example: selectItem -1, tap position 2 clears all, checks 2 and stores 2;
                // tapping 2 again clears all and stores -1; then tapping 3 checks only 3.
                if (isSingle) {//单选
                    for (SValidRoomType t : list) {
                        if(t != null) t.setChecked(false);
                    }
                    if (position == selectItem) {
                        setSelectItem(-1);
                        type.setChecked(false);
                    } else {
                        setSelectItem(position);
                        type.setChecked(true);
                    }
                    // All rows redraw because rows other than this one may have been unchecked by
                    // the loop above.
                    notifyDataSetChanged();
                } else {//多选
                    // Multi mode repaints only this row with the same drawables getView uses,
                    // without notifyDataSetChanged.
                    if (type.isChecked()) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filtrate_bedroom_unselect_corner_bg));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_484848));
                        type.setChecked(false);
                    } else {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filtrate_bedroom_select_corner_bg));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_17BD88));
                        type.setChecked(true);
                    }
                }
                
                // Runs after the flag changes, so the callback sees the entry's new checked state.
                if (loadRoomListOnClickListener != null) {
                    loadRoomListOnClickListener.onItemLoadRoomListListener(position, type);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        LinearLayout ll_bg;
    }
    
    /**
     * A later tap on this same position in single mode unchecks it; -1 means no position is
     * stored.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

}
