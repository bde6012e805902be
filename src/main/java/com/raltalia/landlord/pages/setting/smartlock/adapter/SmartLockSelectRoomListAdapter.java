/*
 * Shows the rooms a landlord can pick for a smart-lock installation as list rows, with one row
 * marked as selected. Selection is a single stored list position, where -1 means nothing is
 * selected. getView compares each row's position with it to choose the tick icon and the row
 * background. The rows pick up a new selection only after the caller has the list redraw them.
 */
package com.raltalia.landlord.pages.setting.smartlock.adapter;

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
import com.raltalia.landlord.pages.setting.smartlock.bean.InstallSelectRoomListResponse;

import java.util.List;

public class SmartLockSelectRoomListAdapter extends MayiAdapter<InstallSelectRoomListResponse.LodgeUnitInfo> {
    private LayoutInflater mInflater;
    private int screenWidth;
    /**
     * -1 never equals a row position, so every row draws as unselected until setSelectItem is
     * called.
     */
    private int selectItem = -1;

    /**
     * Resolves the inflater and the display width once at construction.
     */
    public SmartLockSelectRoomListAdapter(Context context,
                                        List<InstallSelectRoomListResponse.LodgeUnitInfo> list) {
        super(context, list);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches child views only for a fresh row. A recycled row brings its holder
        // back through its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.smart_lock_select_room_list_item,
                    parent, false);
            holder = new ViewHolder();
            holder.layout_room_info = (RelativeLayout) convertView.findViewById(R.id.layout_room_info);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.room_image = (RoundedImageView) convertView.findViewById(R.id.room_image);
            holder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes the shared list directly. A null entry leaves the recycled row's
        // previous content in place.
        InstallSelectRoomListResponse.LodgeUnitInfo lodgeUnitInfo = list.get(position);

        if (lodgeUnitInfo != null) {
            String title = lodgeUnitInfo.getRoomTitle();
            String roomAddress = lodgeUnitInfo.getRoomAddress();
            String images = lodgeUnitInfo.getImages();

            // Reloads the image on every bind so a recycled row does not keep the previous room's
            // picture.
            ImageUtils.loadCacheImage(context, images, holder.room_image);

            // Empty or null title and address are written as "" so text from an earlier item does
            // not remain.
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

            // Both branches set the icon and the background. A recycled row that was once selected
            // is therefore reset when it is bound to another position.
            if(position == selectItem){
                holder.iv_select.setImageResource(R.drawable.icon_install_select);
                holder.layout_room_info.setBackgroundResource(R.drawable.install_select_room_item_corner_bg);
            }else{
                holder.iv_select.setImageResource(R.drawable.icon_install_no_select);
                holder.layout_room_info.setBackgroundResource(R.drawable.comment_detail_item_corner_bg);
            }
        }
        return convertView;
    }

    /**
     * Stores a position, not an item. If the list is reordered or shrunk, the same index marks a
     * different room or none. This method does not trigger a redraw.
     */
    public void setSelectItem(int position){
        selectItem = position;
    }
    /**
     * Returns -1 when nothing has been selected, so callers must check for it before indexing the
     * list.
     */
    public int getSelectItem(){
        return selectItem;
    }
    class ViewHolder {
        RelativeLayout layout_room_info;
        ImageView iv_select;
        RoundedImageView room_image;
        TextView tv_room_title;
        TextView tv_address;
    }

}
