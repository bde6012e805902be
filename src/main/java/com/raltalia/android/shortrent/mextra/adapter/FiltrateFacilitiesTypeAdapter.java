/*
 * Shows facility entries as icon-and-label chips that toggle independently, so any number can be
 * checked at once. getView reuses rows through ViewHolder and sets the name, background, text
 * color and an icon loaded from a URL on the entry: getCheckIcon when checked, getIcon otherwise.
 * A tap flips the entry's checked flag and repaints only that row in place. It then passes the
 * position and entry to the optional LoadRoomListOnClickListener. The flags live on the shared
 * entries that getList returns, so callers read the choices from there.
 */
package com.raltalia.android.shortrent.mextra.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.mextra.listener.LoadRoomListOnClickListener;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class FiltrateFacilitiesTypeAdapter extends MayiAdapter<SValidRoomType>{
    
    private LayoutInflater mInflater;
    
    // 回调接口
    private LoadRoomListOnClickListener loadRoomListOnClickListener;
    
    /**
     * Optional; when unset, taps still toggle and repaint but notify no one.
     */
    public void setLoadRoomListOnClickListener (LoadRoomListOnClickListener loadRoomListOnClickListener) {
        this.loadRoomListOnClickListener = loadRoomListOnClickListener;
    }
    
    public FiltrateFacilitiesTypeAdapter(Context context, List<SValidRoomType> list) {
        super(context, list);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Assigns the caller's list itself rather than a copy, so flags set by taps show through the
     * caller's reference; then all rows redraw.
     */
    public void refreshData(List<SValidRoomType> newlist) {
        list = newlist;
        notifyDataSetChanged();
    }
    
    /**
     * Returns the live list; each entry's checked flag reflects the taps so far.
     */
    public List<SValidRoomType> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up once per new row; recycled rows reuse the holder kept in the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.filtrate_layout_facilities_item, parent, false);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.iv_icon = (ImageView)convertView.findViewById(R.id.iv_icon);
            holder.ll_bg = (LinearLayout)convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // 根据数据和状态设置显示内容
        final SValidRoomType type = list.get(position);

        // A null entry leaves the recycled row's previous name, colors and icon in place.
        if (type != null) {
            // The checked-icon URL is read here for use by the checked branch below.
            String checkIcon = type.getCheckIcon();
            holder.tv_name.setText(type.getName());
            // The plain icon loads only when its URL is non-empty; the branch below loads an icon
            // again in both states, with no such check.
            if (!TextUtils.isEmpty(type.getIcon())) {
                // While the image loads, the unselected background drawable is shown as the
                // placeholder.
                ImageUtils.loadImage(MayiApplication.getContext(),type.getIcon(),R.drawable.filtrate_facilities_unselect_corner_bg,holder.iv_icon);
            }

            // Checked rows get the selected background, the green text color and the check icon,
            // with the selected background as placeholder.
            if (type.isChecked()) {
                holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filtrate_facilities_select_corner_bg));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_17BD88));
                ImageUtils.loadImage(MayiApplication.getContext(),checkIcon,R.drawable.filtrate_facilities_select_corner_bg,holder.iv_icon);
            } else {
                holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filtrate_facilities_unselect_corner_bg));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_484848));
                ImageUtils.loadImage(MayiApplication.getContext(),type.getIcon(),R.drawable.filtrate_facilities_unselect_corner_bg,holder.iv_icon);
            }
        }
        
        // A new listener on each bind keeps the captured position, entry and holder in step with
        // recycled rows.
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Null entries ignore taps but still close the trace bracket.
                if (type == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The row is repainted with the same drawables and icon choice getView uses for
                // the new state, so a later rebind draws the same thing.
                if (type.isChecked()) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filtrate_facilities_unselect_corner_bg));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_484848));
                    ImageUtils.loadImage(MayiApplication.getContext(),type.getIcon(),R.drawable.filtrate_facilities_unselect_corner_bg,holder.iv_icon);
                    type.setChecked(false);
                } else {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filtrate_facilities_select_corner_bg));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_17BD88));
                    ImageUtils.loadImage(MayiApplication.getContext(),type.getCheckIcon(),R.drawable.filtrate_facilities_select_corner_bg,holder.iv_icon);
                    type.setChecked(true);
                }
                
                // Runs after the flag changes, so the callback sees the new checked state.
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
        ImageView iv_icon;
        LinearLayout ll_bg;
    }
}
