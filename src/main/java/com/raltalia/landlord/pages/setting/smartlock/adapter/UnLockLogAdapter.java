/*
 * Binds UnLockInfo records to rows of unlock_log_list_item using the view-holder pattern. The open
 * time is formatted as a date, and missing fields show as blank text. refresh swaps in a new list
 * and redraws.
 */
package com.raltalia.landlord.pages.setting.smartlock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.pages.setting.smartlock.bean.UnLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a lock's unlock records: the time (yyyy.MM.dd HH:mm), the way it opened and who opened
 * it.
 */
public class UnLockLogAdapter extends MayiAdapter<UnLockInfo> {

    public UnLockLogAdapter(Context context, List<UnLockInfo> list) {
        super(context, list);
    }

    /** Shows the given records in place of the old ones. */
    public void refresh(List<UnLockInfo> logs) {
        // A null argument becomes an empty list, so getView never reads from null. The given list
        // is kept as the same reference, not copied, so later changes to it show on the next
        // redraw.
        list = logs == null ? new ArrayList<UnLockInfo>() : logs;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its three views looked up; a reused row gets them
        // back from its tag, which avoids findViewById on every scroll.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.unlock_log_list_item, null);
            holder = new ViewHolder();
            holder.tv_unlock_time = (TextView) convertView.findViewById(R.id.tv_unlock_time);
            holder.tv_unlock_type = (TextView) convertView.findViewById(R.id.tv_unlock_type);
            holder.tv_unlock_user = (TextView) convertView.findViewById(R.id.tv_unlock_user);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnLockInfo info = list.get(position);
        // Zero or a negative time shows an empty cell instead of a date near the epoch. HH uses
        // the 24-hour clock.
        holder.tv_unlock_time.setText(info.getOpenTime() > 0
                ? DateUtil.getDateString2(info.getOpenTime(), "yyyy.MM.dd HH:mm") : "");
        // Null descriptions and names show as empty text.
        holder.tv_unlock_type.setText(info.getOpenTypeDesc() == null ? "" : info.getOpenTypeDesc());
        holder.tv_unlock_user.setText(info.getUserName() == null ? "" : info.getUserName());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; each row's tag holds one holder.
     */
    static class ViewHolder {
        TextView tv_unlock_time;
        TextView tv_unlock_type;
        TextView tv_unlock_user;
    }
}
