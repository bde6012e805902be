/*
 * Fills list rows with HouseOrderBean orders: state, image, title, stay dates, night count, book
 * count and total money. Model callbacks drive it. A data change clears orderList, refills it and
 * hands it to setItems, while an append only adds to orderList. getView reads each row's order
 * from orderList by position and reuses a ViewHolder kept as the row view's tag.
 */
package com.raltalia.android.shortrent.chat.newmessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.HouseOrderBean;
import com.raltalia.android.shortrent.pages.rooms.search.view.SearchRoomListView;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomRelateOrderListAdapter extends BaseListAdapter {

    private Context context;
    private ArrayList<HouseOrderBean> orderList = new ArrayList<>();

    public RoomRelateOrderListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onModelDataDidChanged(Model model,
                                      Object[] objects) {
        // Clear first so that a fresh load replaces the rows instead of extending them. The cast
        // throws if the model delivers anything other than a HouseOrderBean array.
        orderList.clear();
        orderList.addAll(getListOrders((HouseOrderBean[]) objects));
        setItems(orderList);
    }

    @Override
    public void onModelDidAppendObjects(Model model,
                                        Object[] objects) {
        // Only orderList grows here; setItems is not called again. getView indexes orderList
        // directly, so the appended orders are what it reads at the new positions.
        orderList.addAll(getListOrders((HouseOrderBean[]) objects));

    }

    @Override
    public View createItemView(Object item, int index) {
        return new SearchRoomListView(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Inflate the layout and look up the child views only for a new row. A recycled row gets
        // its holder back from the tag, so findViewById is not repeated.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.room_relate_order_list_item, null);
            mHolder.tvOrderState = (TextView) convertView
                    .findViewById(R.id.tv_order_state);
            mHolder.mainImage = (RoundedImageView) convertView
                    .findViewById(R.id.room_image);
            mHolder.tvRoomTitle = (TextView) convertView
                    .findViewById(R.id.tv_room_title);
            mHolder.tvCheckinCheckoutDate = (TextView) convertView
                    .findViewById(R.id.tv_checkin_checkout_date);
            mHolder.tvBookCount = (TextView) convertView
                    .findViewById(R.id.tv_book_count);
            mHolder.getNightCount = (TextView) convertView
                    .findViewById(R.id.tv_night_count);
            mHolder.tvTotalMoney = (TextView) convertView
                    .findViewById(R.id.tv_total_money);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // position must fall inside orderList. If the entry is null, a recycled row keeps showing
        // its previous order.
        HouseOrderBean orderInfo = orderList.get(position);
        if (orderInfo != null) {
            mHolder.tvOrderState.setText(orderInfo.getStateAlias());
            // The image load is skipped for an empty URL, so a reused row keeps the image it
            // showed before.
            if (!TextUtils.isEmpty(orderInfo.getMainUrl())) {
                ImageUtils.loadImage(context, orderInfo.getMainUrl(),
                        mHolder.mainImage);
            }
            mHolder.tvRoomTitle.setText(orderInfo.getTitle());
            mHolder.tvCheckinCheckoutDate.setText(orderInfo.getCheckinDate()
                    + "-" + orderInfo.getCheckoutDate());
            // Prefixes a middle dot to the night total, so 3 becomes "·3".
            mHolder.getNightCount.setText("·" + orderInfo.getNightTotal());
            mHolder.tvBookCount.setText(orderInfo.getBookCount());
            // Shows the amount divided by 100 after a yen sign. If getMoney returns an integer
            // type, the fraction is dropped, so 12345 shows as ¥123.
            mHolder.tvTotalMoney.setText(String.format("¥%s",
                    orderInfo.getMoney() / 100L));
        }
        return convertView;
    }

    /**
     * Copies the array into a new list and returns an empty list for a null array, so callers can
     * use addAll without a null check.
     */
    private List<HouseOrderBean> getListOrders(HouseOrderBean[] orders) {
        ArrayList<HouseOrderBean> list = new ArrayList<>();
        if (orders != null) {
            for (HouseOrderBean orderInfo : orders) {
                list.add(orderInfo);
            }
        }
        return list;
    }

    /**
     * Holds one row's child views. getView stores it as the row view's tag.
     */
    class ViewHolder {
        TextView tvOrderState;
        RoundedImageView mainImage;
        TextView tvRoomTitle;
        TextView tvCheckinCheckoutDate;
        TextView tvBookCount;
        TextView getNightCount;
        TextView tvTotalMoney;
    }
}
