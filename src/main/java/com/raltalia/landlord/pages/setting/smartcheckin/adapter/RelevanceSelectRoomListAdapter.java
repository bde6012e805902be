/*
 * Builds the rows of a room list from which one room can be picked. Each row shows the room image,
 * title and address. Only the row whose position equals selectItem gets the selected icon. The
 * separator is hidden under the last row. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceRoomInfo;

import java.util.List;

public class RelevanceSelectRoomListAdapter extends MayiAdapter<RelevanceRoomInfo> {
    private LayoutInflater mInflater;
    private int screenWidth;
    /**
     * The value -1 marks no row. setSelectItem only stores the index, and the icons change when
     * the rows are next bound by getView.
     */
    private int selectItem = -1;


    public RelevanceSelectRoomListAdapter(Context context, List<RelevanceRoomInfo> list) {
        super(context, list);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder is stored in the tag; a recycled row reads the
        // holder back. Because of this, title and address are always overwritten, with "" when
        // empty, so nothing from an earlier room remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.relevance_select_room_list_item, parent, false);
            holder = new ViewHolder();
            holder.layout_room_info = (RelativeLayout) convertView.findViewById(R.id.layout_room_info);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.room_image = (RoundedImageView) convertView.findViewById(R.id.room_image);
            holder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.under_line = convertView.findViewById(R.id.under_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RelevanceRoomInfo relevanceRoomInfo = list.get(position);
        // A null item leaves the row unbound.
        if (relevanceRoomInfo != null) {
            String imgUrl = relevanceRoomInfo.getImgUrl();
            relevanceRoomInfo.getLodgeunitId();
            String roomAddress = relevanceRoomInfo.getRoomAddress();
            String title = relevanceRoomInfo.getTitle();

            ImageUtils.loadCacheImage(context, imgUrl, holder.room_image);

            if (!TextUtils.isEmpty(title)) {
                holder.tv_room_title.setText(title);
            } else {
                holder.tv_room_title.setText("");
            }
            if (!TextUtils.isEmpty(roomAddress)) {
                holder.tv_address.setText(roomAddress);
            } else {
                holder.tv_address.setText("");
            }

            // 设置选中
            if (position == selectItem) {
                holder.iv_select.setImageResource(R.drawable.icon_install_select);
            } else {
                holder.iv_select.setImageResource(R.drawable.icon_install_no_select);
            }
            // Hides the separator under the final row only.
            if (position == list.size() - 1) {
                holder.under_line.setVisibility(View.GONE);
            } else {
                holder.under_line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


    public int getSelectItem() {
        return selectItem;
    }

    class ViewHolder {
        RelativeLayout layout_room_info;
        ImageView iv_select;
        RoundedImageView room_image;
        TextView tv_room_title;
        TextView tv_address;
        View under_line;
    }
}
