/*
 * Builds the rows of a list of orders from which one can be picked. Each row shows the room image,
 * room title, guest nickname, source name and stay dates. It marks the single row whose position
 * equals selectItem and hides the separator under the last row. Row views are recycled through a
 * ViewHolder stored in the view's tag.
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
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceOrderListResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RelevanceCheckInOrderListAdapter extends MayiAdapter<RelevanceOrderListResponse.RelevanceOrderItem> {
    private String format = "yyyy-MM-dd";
    private LayoutInflater mInflater;
    private int screenWidth;
    /**
     * The value -1 marks no row. setSelectItem only stores the index, so the marker moves the next
     * time getView runs for the affected rows.
     */
    private int selectItem = -1;
    /**
     * Built once in the constructor with the year-month-day pattern and reused for every row.
     */
    private final DateFormat dateFormat;

    public RelevanceCheckInOrderListAdapter(Context context, List<RelevanceOrderListResponse.RelevanceOrderItem> list) {
        super(context, list);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        dateFormat = new SimpleDateFormat(format);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder is cached in the tag. A recycled row reuses its
        // holder, which is why every text below is overwritten, with "" when the value is empty,
        // so a row never shows a previous item's data.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.relevance_check_in_order_list_item, parent, false);
            holder = new ViewHolder();
            holder.layout_room_info = (RelativeLayout) convertView.findViewById(R.id.layout_room_info);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.room_image = (RoundedImageView) convertView.findViewById(R.id.room_image);
            holder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
            holder.tv_source_name = (TextView) convertView.findViewById(R.id.tv_source_name);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.under_line = convertView.findViewById(R.id.under_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RelevanceOrderListResponse.RelevanceOrderItem relevanceOrderItem = list.get(position);
        String title = null;
        String nikeName = null;
        Date beginDate = null;
        Date endDate = null;
        long startDate, stopDate;
        String sourceName = null;
        // A null item skips all binding and returns the view unchanged.
        if (relevanceOrderItem != null) {
            relevanceOrderItem.getOrderId();
            relevanceOrderItem.getLodgeunitId();
            title = relevanceOrderItem.getTitle();
            nikeName = relevanceOrderItem.getNikeName();
            startDate = relevanceOrderItem.getCheckInDate();
            stopDate = relevanceOrderItem.getCheckOutDate();
            String imgUrl = relevanceOrderItem.getImgUrl();
            relevanceOrderItem.getMobile();
            relevanceOrderItem.getRoomAddress();
            relevanceOrderItem.getSourceId();
            sourceName = relevanceOrderItem.getSourceName();
            ImageUtils.loadCacheImage(context, imgUrl, holder.room_image);

            if (!TextUtils.isEmpty(title)) {
                holder.tv_room_title.setText(title);
            } else {
                holder.tv_room_title.setText("");
            }

            if (!TextUtils.isEmpty(nikeName)) {
                // The nickname is shown after a fixed guest label.
                holder.tv_name.setText("房客：" + nikeName);
            } else {
                holder.tv_name.setText("");
            }

            if (!TextUtils.isEmpty(sourceName)) {
                holder.tv_source_name.setText(sourceName);
            } else {
                holder.tv_source_name.setText("");
            }

            // 时间戳以秒为单位
            if (startDate != 0 && stopDate != 0) {
                beginDate = new Date(startDate * 1000);
                endDate = new Date(stopDate * 1000);
            }
            if (beginDate != null && endDate != null) {
                // Shown as the two formatted dates joined by a fixed "to" separator.
                holder.tv_time.setText(dateFormat.format(beginDate) + " 至 " + dateFormat.format(endDate));
            } else {
                holder.tv_time.setText("");
            }

            // 设置选中
            if (position == selectItem) {
                holder.iv_select.setImageResource(R.drawable.icon_install_select);
            } else {
                holder.iv_select.setImageResource(R.drawable.icon_install_no_select);
            }
            // The last position has no separator line; every other row shows one, and it is set
            // again on recycled rows.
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
        TextView tv_source_name;
        TextView tv_name;
        TextView tv_time;
        View under_line;
    }
}
