/*
 * Turns CommentObjItem entries into review rows, each showing a state icon, a colored state label,
 * a room title, a check-in time, a nickname and an avatar. The data lives in the inherited list
 * field. The fragment builds the adapter once and afterwards swaps data through refresh, which
 * triggers a redraw. getView uses the view-holder pattern, so a recycled row skips its view
 * lookups and only rebinds values.
 */
package com.raltalia.landlord.pages.setting.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.landlord.pages.setting.comment.bean.CommentObjItem;

import java.util.List;

public class CommentManageListAdapter extends MayiAdapter<CommentObjItem> {
    /**
     * Obtained once from the context's LAYOUT_INFLATER_SERVICE and reused for every new row.
     */
    private LayoutInflater mInflater;

    public CommentManageListAdapter(Context context, List<CommentObjItem> list) {
        super(context, list);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refresh(List<CommentObjItem> list) {
        // Keeps the caller's list reference as it is; notifyDataSetChanged makes the list view
        // redraw its visible rows from it.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated, its child views
        // are found once and stored in the tag; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comment_manage_list_item, parent, false);

            holder = new ViewHolder();
            holder.iv_state_icon = (ImageView) convertView.findViewById(R.id.iv_state_icon);
            holder.iv_touxiang = (CircleImageView) convertView.findViewById(R.id.iv_touxiang);

            holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
            holder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
            holder.tv_checkin_time = (TextView) convertView.findViewById(R.id.tv_checkin_time);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentObjItem commentObjItem = list.get(position);

        if (commentObjItem != null) {

            commentObjItem.getId();

            int state = commentObjItem.getState();
            String stateName = commentObjItem.getStateName();
            int stateColor = commentObjItem.getStateColor();

            String title = commentObjItem.getTitle();
            String checkInTime = commentObjItem.getCheckInTime();
            String icon = commentObjItem.getIcon();
            String nickName = commentObjItem.getNickName();

            // States 1 to 3 get the waiting icon, 4 the confirmed icon and 5 to 7 the intervention
            // icon; any other value sets nothing, so the row keeps whatever icon it already had.
            if (state == 1 || state == 2 || state == 3) {
                holder.iv_state_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_wait));
            } else if (state == 4) {
                holder.iv_state_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_confirm_hui));
            } else if (state == 5 || state == 6 || state == 7) {
                holder.iv_state_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_intervention_hui));
            }

            // Color codes 1, 2 and 3 map to black, green and red, matching the codes noted on
            // CommentDetailBean; any other value leaves the label's current color.
            switch (stateColor) {
                case 1:
                    holder.tv_order_state.setTextColor(context.getResources().getColor(com.raltalia.common.R.color.new_black));
                    break;
                case 2:
                    holder.tv_order_state.setTextColor(context.getResources().getColor(com.raltalia.pushlib.R.color.new_green));
                    break;
                case 3:
                    holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                    break;
                default:
                    break;
            }

            //头像
            ImageUtils.loadImage(context, icon, holder.iv_touxiang);

            //标题
            if (!TextUtils.isEmpty(title)) {
                holder.tv_room_title.setText(title);
            } else {
                // Empty or null text is written as an empty string rather than skipped, so a
                // recycled row never shows the previous item's text; the three fields below follow
                // the same rule.
                holder.tv_room_title.setText("");
            }
            //订单状态
            if (!TextUtils.isEmpty(stateName)) {
                holder.tv_order_state.setText(stateName);
            } else {
                holder.tv_order_state.setText("");
            }

            if (!TextUtils.isEmpty(checkInTime)) {
                holder.tv_checkin_time.setText(checkInTime);
            } else {
                holder.tv_checkin_time.setText("");
            }

            if (!TextUtils.isEmpty(nickName)) {
                holder.tv_name.setText(nickName);
            } else {
                holder.tv_name.setText("");
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row and is stored in that row's tag.
     */
    class ViewHolder {
        ImageView iv_state_icon;
        CircleImageView iv_touxiang;

        TextView tv_order_state;
        TextView tv_room_title;
        TextView tv_checkin_time;

        TextView tv_name;
    }
}
