/*
 * Binds a list of smart-lock installation applications to list rows, each showing a room image,
 * title, address and a coloured state dot. Rows are grouped under a state header that appears only
 * where an item's state description differs from the item above it, so the list must arrive
 * ordered by state for each group to get one header. Row widgets are looked up once per inflated
 * view and cached in a tag-attached holder, and recycled views are refilled on every bind.
 */
package com.raltalia.landlord.pages.setting.smartlock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.setting.smartlock.bean.ApplicationLockInfo;

import java.util.List;

public class SmartLockApplicationListAdapter extends MayiAdapter<ApplicationLockInfo> {
    private LayoutInflater mInflater;
    private int screenWidth;

    /**
     * Resolves the inflater and the display width once, from the same context that is handed to
     * the base adapter.
     */
    public SmartLockApplicationListAdapter(Context context,
            List<ApplicationLockInfo> list) {
        super(context, list);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Read once here, so the value is not updated if the display width changes later.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means the list has no row to recycle, so one is inflated and its
        // child lookups are cached in a holder. Otherwise the holder stored on the recycled view
        // is reused.
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row's layout params come from the
            // parent without adding the row to it, which the list does itself.
            convertView = mInflater.inflate(R.layout.smart_lock_application_list_item,
                    parent, false);
            holder = new ViewHolder();
            holder.space_line = convertView.findViewById(R.id.space_line);
            holder.ll_state_line = (LinearLayout) convertView.findViewById(R.id.ll_state_line);
            holder.ll_state = (LinearLayout) convertView.findViewById(R.id.ll_state);
            holder.iv_state_icon = (ImageView) convertView.findViewById(R.id.iv_state_icon);
            holder.room_image = (RoundedImageView) convertView.findViewById(R.id.room_image);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is used directly as an index into the shared list, so the list must not
        // change size between a data-set notification and the next bind.
        ApplicationLockInfo applicationLockInfo = list.get(position);

        // A null entry skips all binding, so a recycled row keeps whatever the previous item put
        // in it.
        if (applicationLockInfo != null) {
            applicationLockInfo.getId();
            int state = applicationLockInfo.getState();
            applicationLockInfo.getStateDesc();
            String title = applicationLockInfo.getRoomTitle();
            String roomAddress = applicationLockInfo.getRoomAddress();
            String images = applicationLockInfo.getImages();

            // Show the state header only on the first item of each state group
            String desc = null;
            // The first row has no row above it to compare with, so it always shows its header and
            // hides the spacer that separates groups.
            if (position == 0) {
                holder.space_line.setVisibility(View.GONE);
                desc = list.get(position).getStateDesc();
            } else {
                holder.space_line.setVisibility(View.VISIBLE);
                String desc_pre = list.get(position - 1).getStateDesc();
                String desc_current = list.get(position).getStateDesc();
                // TextUtils.equals treats two nulls as equal. For descriptions "A", "A", "B", rows
                // 0 and 2 get headers and row 1 gets none. For "A", "B", "A", all three rows get
                // headers, because only neighbours are compared.
                if (!TextUtils.equals(desc_pre, desc_current)) {
                    desc = desc_current;
                }
            }
            holder.tv_state.setText(desc);

            // Only a null desc hides the header. An empty-string description that differs from the
            // row above still shows an empty header line.
            holder.ll_state_line.setVisibility(desc == null ? View.GONE : View.VISIBLE);
            // States 4 and 6 get the red dot, and every other state value, including 0 from a
            // missing field, gets the green one.
            if(state == 4 || state == 6){
                holder.iv_state_icon.setBackgroundResource(R.drawable.icon_smart_lock_red_point);
            }else{
                holder.iv_state_icon.setBackgroundResource(R.drawable.icon_smart_lock_green_point);
            }

            // The images string is passed unchanged to the image loader. Every bind reloads it, so
            // a recycled row's old picture is replaced.
            ImageUtils.loadCacheImage(context, images, holder.room_image);

            // Resetting empty or null titles to "" clears text left over from a recycled row's
            // previous item.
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
        }
        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding a recycled row skips repeated findViewById
     * calls. One instance is created per inflated row and is stored as the row's tag.
     */
    class ViewHolder {
        ImageView iv_state_icon;
        TextView tv_state;
        LinearLayout ll_state_line;
        LinearLayout ll_state;
        View space_line;
        RoundedImageView room_image;
        TextView tv_room_title;
        TextView tv_address;
    }

}
