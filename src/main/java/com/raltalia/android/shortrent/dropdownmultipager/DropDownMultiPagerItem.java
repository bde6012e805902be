/*
 * Builds one card view for a RoomSimpleInfo, showing its image, title, rating and rank, review or
 * booking count, city and prices. All views are found and filled once, from the constructor's
 * object, inside init. setRoomSimpleInfo only stores a new object and does not refill the views.
 * With a null info the inflated layout keeps its default content.
 */
package com.raltalia.android.shortrent.dropdownmultipager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;

@SuppressLint("ViewConstructor")
public class DropDownMultiPagerItem extends LinearLayout {

    private final Context mContext;
    private RoomSimpleInfo roomSimpleInfo;
    private TextView tv_appear;
    private TextView tv_discount_coupon;
    private LinearLayout ll_original_day_price;
    private TextView tv_original_day_price;
    private LinearLayout ll_comment_room_resource;
    private TextView tv_score;
    private TextView tv_rank;
    private TextView tv_schedule;
    private TextView tv_city;
    private View line_address;
    private TextView tv_price;
    private TextView tv_room_title_trace;
    private RoundedImageView iv_order_room_image;

    public DropDownMultiPagerItem(Context context, RoomSimpleInfo roomSimpleInfo) {
        super(context);
        this.mContext = context;
        this.roomSimpleInfo = roomSimpleInfo;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout to this LinearLayout, so the
        // returned view is the card itself.
        LinearLayout convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_dropdownfootprint, this);

        iv_order_room_image = (RoundedImageView) convertView.findViewById(R.id.iv_order_room);

        tv_room_title_trace = (TextView) convertView.findViewById(R.id.tv_room_title_trace);
        tv_score = (TextView) convertView.findViewById(R.id.tv_score);
        tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
        tv_schedule = (TextView) convertView.findViewById(R.id.tv_schedule);
        tv_city = (TextView) convertView.findViewById(R.id.tv_city);
        line_address = convertView.findViewById(R.id.line_address);
        ll_original_day_price = (LinearLayout) convertView.findViewById(R.id.ll_original_day_price);

        tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        tv_appear = (TextView) convertView.findViewById(R.id.tv_appear);
        tv_original_day_price = (TextView) findViewById(R.id.tv_original_day_price);
        // setFlags replaces every paint flag with just strike-through and anti-aliasing, which
        // draws the original price crossed out.
        tv_original_day_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_discount_coupon = (TextView) findViewById(R.id.tv_discount_coupon);
        ll_comment_room_resource = (LinearLayout) convertView.findViewById(R.id.ll_comment_room_resource);

        if (roomSimpleInfo != null) {

            if (!TextUtils.isEmpty(roomSimpleInfo.getMainImage())) {
                ImageUtils.loadImage(mContext,roomSimpleInfo.getMainImage(),iv_order_room_image);
            }

            //设置标题
            if (!TextUtils.isEmpty(roomSimpleInfo.getTitle())) {
                tv_room_title_trace.setText(roomSimpleInfo.getTitle());
            }

            String ratingscore = roomSimpleInfo.getRatingscore();
            int commentNum = roomSimpleInfo.getCommentNum();
            int sucOrders = roomSimpleInfo.getSucOrders();

            //评分、排名
            if (TextUtils.isEmpty(ratingscore)) {
                ll_comment_room_resource.setVisibility(View.GONE);
            } else {
                // The score string must be numeric, or parseDouble throws NumberFormatException.
                // The text uses the double's form, so "5" shows as "5.0分".
                double ratingscoreD = Double.parseDouble(ratingscore);
                tv_score.setText(ratingscoreD + "分");
                // The rating row appears only with at least 6 comments. The rank comes from the
                // score: 5 gives "完美!", 4.6 up to 5 gives "超赞", 4.0 up to 4.6 gives "赞", and lower
                // scores give an empty rank. For example, 4.7 gives "超赞".
                if (commentNum >= 6) {
                    ll_comment_room_resource.setVisibility(View.VISIBLE);
                    if (ratingscoreD == 5) {
                        tv_rank.setText("完美!");
                    } else if (ratingscoreD < 5 && ratingscoreD >= 4.6) {
                        tv_rank.setText("超赞");
                    } else if (ratingscoreD < 4.6 && ratingscoreD >= 4.0) {
                        tv_rank.setText("赞");
                    } else {
                        tv_rank.setText("");
                    }
                } else {
                    ll_comment_room_resource.setVisibility(View.GONE);
                }
            }
            //评价数与已订晚数
            if (commentNum > 0) {
                tv_schedule.setVisibility(VISIBLE);
                tv_schedule.setText(commentNum + "评价");
            } else {
                if (sucOrders == 0) {
                    tv_schedule.setText("暂无评价");
                    tv_schedule.setVisibility(VISIBLE);
                } else {
                    if (sucOrders >= 1000) {
                        tv_schedule.setText("已订999+晚");
                    } else {
                        tv_schedule.setText(String.format("已订%d晚", sucOrders));
                    }
                }
            }
            // The city text and its separator line are shown or hidden together.
            if (!TextUtils.isEmpty(roomSimpleInfo.getCityName())) {
                tv_city.setText(roomSimpleInfo.getCityName());
                tv_city.setVisibility(VISIBLE);
                line_address.setVisibility(View.VISIBLE);
            } else {
                tv_city.setVisibility(View.GONE);
                line_address.setVisibility(View.GONE);
            }
            long startdayPrice = roomSimpleInfo.getStartdayPrice();
            String couponStr = roomSimpleInfo.getCouponsreducetip();
            // There are two price modes. Without a coupon tip, the main price is the day price and
            // the struck price is the original day price at size 12. With a tip, the main price is
            // the start-day price, the struck price is the day price at size 10, and the tip label
            // appears. A zero struck price leaves its text empty, but the row stays visible.
            if (TextUtils.isEmpty(couponStr)) {
                tv_price.setText(AppUtil.priceOfValue(roomSimpleInfo.getDayPrice()));
                if (roomSimpleInfo.getOriginalDayPrice() != 0) {
                    ll_original_day_price.setVisibility(VISIBLE);
                    tv_original_day_price.setText("￥" + AppUtil.priceOfValue(roomSimpleInfo.getOriginalDayPrice()));
                } else {
                    tv_original_day_price.setText("");
                    ll_original_day_price.setVisibility(VISIBLE);
                }
                tv_original_day_price.setTextSize(12);
                tv_appear.setVisibility(View.GONE);
                tv_discount_coupon.setVisibility(View.GONE);
            } else {
                tv_appear.setVisibility(VISIBLE);
                tv_price.setText(AppUtil.priceOfValue(startdayPrice));
                if (roomSimpleInfo.getDayPrice() != 0) {
                    ll_original_day_price.setVisibility(VISIBLE);
                    tv_original_day_price.setText("￥" + AppUtil.priceOfValue(roomSimpleInfo.getDayPrice()));
                } else {
                    tv_original_day_price.setText("");
                    ll_original_day_price.setVisibility(VISIBLE);
                }
                tv_original_day_price.setTextSize(10);
                String couponsreducetip = roomSimpleInfo.getCouponsreducetip();
                if (!TextUtils.isEmpty(couponsreducetip)) {
                    tv_discount_coupon.setText(couponsreducetip);
                    tv_discount_coupon.setVisibility(VISIBLE);
                } else {
                    tv_discount_coupon.setVisibility(View.GONE);
                }
            }
        }
    }


    public RoomSimpleInfo getRoomSimpleInfo() {
        return roomSimpleInfo;
    }

    public void setRoomSimpleInfo(RoomSimpleInfo roomSimpleInfo) {
        this.roomSimpleInfo = roomSimpleInfo;
    }
}
