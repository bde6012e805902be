/*
 * Shows recommendation labels as toggle chips whose background image depends on both the checked
 * flag and which label it is. getView reuses rows through ViewHolder, hides the icon view, and
 * sets the name and text color. It picks the background by comparing the entry's name with four
 * string resources, falling back to a default pair of images. A tap flips the entry's checked flag
 * and repaints only that row using the same name-to-image mapping. It then hands the position and
 * entry to the optional LoadRoomListOnClickListener. Several labels can be checked at once, and
 * the flags live on the shared entries that getList returns.
 */
package com.raltalia.android.shortrent.mextra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.mextra.listener.LoadRoomListOnClickListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class RecommendLabelAdapter extends MayiAdapter<SValidRoomType>{
    
    /**
     * Obtained from the context's system service in the constructor and used only to inflate rows.
     */
    private LayoutInflater mInflater;
    
    // 回调接口
    private LoadRoomListOnClickListener loadRoomListOnClickListener;
    
    /**
     * Optional; when unset, taps still toggle and repaint but notify no one.
     */
    public void setLoadRoomListOnClickListener (LoadRoomListOnClickListener loadRoomListOnClickListener) {
        this.loadRoomListOnClickListener = loadRoomListOnClickListener;
    }
    
    public RecommendLabelAdapter(Context context, List<SValidRoomType> list) {
        super(context, list);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Assigns the caller's list itself rather than a copy, so checked flags set by taps appear
     * through the caller's reference; then every row redraws.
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
            convertView = mInflater.inflate(R.layout.filtrate_layout_rec_item, parent, false);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.iv_icon = (ImageView)convertView.findViewById(R.id.iv_icon);
            holder.ll_bg = (LinearLayout)convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // 根据数据和状态设置显示内容
        final SValidRoomType type = list.get(position);

        // A null entry leaves the recycled row's previous text and background untouched.
        if (type != null) {
            holder.tv_name.setText(type.getName());
            // The icon view is hidden on every bind of a non-null entry; only the background image
            // and text color mark the label's state.
            holder.iv_icon.setVisibility(View.GONE);
            if (type.isChecked()) {
                // Names are matched by exact equality with the localized resource text, so any
                // other spelling falls to the default image. Example: a checked entry whose name
                // equals search_filter_activity_real_photo gets icon_real_photo_select, while a
                // checked entry with any unmatched name gets icon_default_label_select.
                if (context.getString(R.string.search_filter_activity_best_choice).equals(type.getName())) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_good_choice_select));
                } else if (context.getString(R.string.search_filter_activity_set_speed).equals(type.getName())) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_quick_book_select));
                } else if (context.getString(R.string.search_filter_activity_real_photo).equals(type.getName())) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_real_photo_select));
                } else if (context.getString(R.string.search_filter_activity_limit_time_discount).equals(type.getName())) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_limit_time_discount_select));
                } else {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_default_label_select));
                }
                
                // Every checked label uses the same green text color, whatever background it got.
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_17BD88));
            } else {
                // Same name chain as above, with each label mapped to its _unselect image instead.
                if (context.getString(R.string.search_filter_activity_best_choice).equals(type.getName())) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_good_choice_unselect));
                } else if (context.getString(R.string.search_filter_activity_set_speed).equals(type.getName())) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_quick_book_unselect));
                } else if (context.getString(R.string.search_filter_activity_real_photo).equals(type.getName())) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_real_photo_unselect));
                } else if (context.getString(R.string.search_filter_activity_limit_time_discount).equals(type.getName())) {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_limit_time_discount_unselect));
                } else {
                    holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_default_label_unselect));
                }
                
                // Every unchecked label uses the same dark text color.
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_484848));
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
                // Checked to unchecked repaints through the same name chain as getView's unchecked
                // branch, so the row matches what a later rebind would draw.
                if (type.isChecked()) {
                    if (context.getString(R.string.search_filter_activity_best_choice).equals(type.getName())) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_good_choice_unselect));
                    } else if (context.getString(R.string.search_filter_activity_set_speed).equals(type.getName())) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_quick_book_unselect));
                    } else if (context.getString(R.string.search_filter_activity_real_photo).equals(type.getName())) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_real_photo_unselect));
                    } else if (context.getString(R.string.search_filter_activity_limit_time_discount).equals(type.getName())) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_limit_time_discount_unselect));
                    } else {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_default_label_unselect));
                    }
                    
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_484848));
                    // The flag flips after the repaint; the callback below sees the new value.
                    type.setChecked(false);
                } else {
                    // Unchecked to checked uses the _select images, mirroring getView's checked
                    // branch.
                    if (context.getString(R.string.search_filter_activity_best_choice).equals(type.getName())) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_good_choice_select));
                    } else if (context.getString(R.string.search_filter_activity_set_speed).equals(type.getName())) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_quick_book_select));
                    } else if (context.getString(R.string.search_filter_activity_real_photo).equals(type.getName())) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_real_photo_select));
                    } else if (context.getString(R.string.search_filter_activity_limit_time_discount).equals(type.getName())) {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_limit_time_discount_select));
                    } else {
                        holder.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_default_label_select));
                    }
                    
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_17BD88));
                    type.setChecked(true);
                }
                
                // Notifies the listener only after this row's state and look are both updated.
                if (loadRoomListOnClickListener != null) {
                    loadRoomListOnClickListener.onItemLoadRoomListListener(position, type);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        return convertView;
    }

    /**
     * iv_icon is held here so getView can hide it on each bind.
     */
    class ViewHolder {
        TextView tv_name;
        ImageView iv_icon;
        LinearLayout ll_bg;
    }
}
