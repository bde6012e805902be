/*
 * Binds room cards for one home-page section, described by homeItemInfo. Each HomeRoomInfo is one
 * of two kinds. A "more" entry shows rl_more, and tapping it opens a list screen or posts a
 * HomeOpenPageEventBus, chosen by the section's model type. A real room fills ll_room_item with
 * its picture, badges, price, city and a rating or booking line, and opens the room detail when
 * tapped. Holders are recycled, so every branch sets visibility, text, padding and margins in both
 * directions rather than relying on the layout's defaults.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.home.activity.HomeGuessLikeListActivity;
import com.raltalia.android.shortrent.modules.home.activity.HomeTrackListAcitivity;
import com.raltalia.android.shortrent.modules.home.newbean.HomeItemInfo;
import com.raltalia.android.shortrent.modules.home.newbean.HomeOpenPageEventBus;
import com.raltalia.android.shortrent.modules.home.newbean.HomeRoomInfo;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.adapter.recyclerview.RecyclerViewAdapter;
import com.raltalia.common.adapter.recyclerview.ViewHolder;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeRoomAdapter extends RecyclerViewAdapter<HomeRoomInfo> {

    /**
     * Its getModelType decides where the "more" entry leads. It is read only inside that click
     * handler, so it must be non-null by the time such an entry is tapped.
     */
    private HomeItemInfo homeItemInfo;

    public HomeRoomAdapter(Context context, int layoutResId, List<HomeRoomInfo> data,HomeItemInfo homeItemInfo) {
        super(context, layoutResId, data);
        this.homeItemInfo = homeItemInfo;
    }

    @Override
    public void bindView(ViewHolder viewHolder, final HomeRoomInfo room,final int position) {

        if (room != null) {

            ViewGroup.LayoutParams lp = viewHolder.getView(R.id.rlRoot).getLayoutParams();
            // Only position 0 gets a 20dp left margin, and every other position resets it to 0.
            // Without the reset, a holder first bound at position 0 would keep the margin when
            // reused elsewhere. requestLayout is needed because the params object is changed in
            // place.
            if (position == 0) {


                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                    params.setMargins(Utils.dipToPixel(mContext, 20), 0, 0, 0);
                    viewHolder.getView(R.id.rlRoot).requestLayout();
                }
            } else {

                if (lp instanceof ViewGroup.MarginLayoutParams) {

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                    params.setMargins(0, 0, 0, 0);
                    viewHolder.getView(R.id.rlRoot).requestLayout();
                }

            }


            // A "more" entry hides the room card entirely, and a real room hides rl_more, so
            // exactly one of the two is visible per holder.
            if (room.isMore()) {


                viewHolder.getView(R.id.rl_more).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_room_item).setVisibility(View.GONE);
                viewHolder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // Model types 2 and 4 start fixed activities and 10 posts an event; any
                        // other type leaves the tap with no effect.
                        if (homeItemInfo.getModelType()==2)
                        {
                            Intent intent = new Intent(mContext,HomeTrackListAcitivity.class);
                            mContext.startActivity(intent);
                        }else if (homeItemInfo.getModelType()==4)
                        {
                            Intent intent = new Intent(mContext,HomeGuessLikeListActivity.class);
                            mContext.startActivity(intent);
                        }else if (homeItemInfo.getModelType()==10){

                            RoomSearchFilter roomSearchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
                            // If no search filter exists, nothing happens. A filter with an empty
                            // city pinyin posts an event built with 1. Otherwise an event built
                            // with 2 is posted, carrying subject flag 6 and a filter copy.
                            if (roomSearchFilter != null && TextUtils.isEmpty(roomSearchFilter.getCityPinyin()))
                            {
                                EventBus.getDefault().post(new HomeOpenPageEventBus(1));
                            }else if (roomSearchFilter != null){
                                PageStatisticsUtils.onUmengEvent(mContext,"CH-08-4");
                                // A new filter is built with only the city id, name, pinyin and
                                // the check-in and check-out dates. The event receiver therefore
                                // works on its own object and cannot alter the application's
                                // shared filter.
                                RoomSearchFilter tempRoomSearchFilter = new RoomSearchFilter();
                                tempRoomSearchFilter.setCityId(roomSearchFilter.getCityId());
                                tempRoomSearchFilter.setCityName(roomSearchFilter.getCityName());
                                tempRoomSearchFilter.setCityPinyin(roomSearchFilter.getCityPinyin());
                                tempRoomSearchFilter.setCheckinDate(roomSearchFilter.getCheckinDate());
                                tempRoomSearchFilter.setCheckoutDate(roomSearchFilter.getCheckoutDate());

                                HomeOpenPageEventBus openPageEventBus = new HomeOpenPageEventBus(2);
                                openPageEventBus.setSubjectFlag(6);
                                openPageEventBus.setTempRoomSearchFilter(tempRoomSearchFilter);
                                EventBus.getDefault().post(openPageEventBus);
                            }

                        }

                    }
                });

            } else {

                viewHolder.getView(R.id.rl_more).setVisibility(View.GONE);
                viewHolder.getView(R.id.ll_room_item).setVisibility(View.VISIBLE);

                Log.i("171717","pos:"+position);
                String roomTitle = room.getTitle();
                String mainUrl = room.getMainUrl();
                long price = room.getPrice();
                long originalDayPrice = room.getOriginalDayPrice();
                String cityName = room.getCityName();
                String street = room.getStreet();
                int commentNum = room.getCommentnum();
                int orderNum = room.getSucOrders();
                boolean isNewRoom = room.isNewOnline();
                float ratingScore = room.getRatingscore();
                String ratingscoreDesc = room.getRatingscoreDesc();
                String chosenIcon = room.getChosenIcon();
                String youJiaIconUrl = room.getYoujiaIcon();
                String discountIcon = room.getDiscountIcon();
                boolean isCollect = room.isCollect();

                if (!TextUtils.isEmpty(mainUrl)) {
                    viewHolder.loadRoundCacheImage(R.id.iv_main_pic,mainUrl,Utils.dipToPixel(mContext, 6));
                }

                // A youjia icon takes precedence over the chosen icon, so at most one of the two
                // badges is visible. Each is hidden whenever its URL is empty.
                if (!TextUtils.isEmpty(youJiaIconUrl)) {
                    viewHolder.getView(R.id.iv_chosen_icon).setVisibility(View.GONE);
                    viewHolder.getView(R.id.iv_youjia_icon).setVisibility(View.VISIBLE);
                    ImageUtils.loadCacheImage(mContext,youJiaIconUrl,(ImageView) viewHolder.getView(R.id.iv_youjia_icon));
                } else {
                    viewHolder.getView(R.id.iv_youjia_icon).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(chosenIcon)) {
                        viewHolder.getView(R.id.iv_chosen_icon).setVisibility(View.VISIBLE);
                        ImageUtils.loadCacheImage(mContext,chosenIcon,(ImageView) viewHolder.getView(R.id.iv_chosen_icon));
                    } else {
                        viewHolder.getView(R.id.iv_chosen_icon).setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(discountIcon)) {
                    viewHolder.getView(R.id.iv_discount_icon).setVisibility(View.VISIBLE);
                    ImageUtils.loadCacheImage(mContext,discountIcon,(ImageView) viewHolder.getView(R.id.iv_discount_icon));
                } else {
                    viewHolder.getView(R.id.iv_discount_icon).setVisibility(View.GONE);
                }

                // The collect flag only selects which background drawable the collect button
                // shows.
                if (isCollect) {
                    viewHolder.getView(R.id.ivCollect).setBackgroundResource(R.drawable.btn_no_collect);
                } else {
                    viewHolder.getView(R.id.ivCollect).setBackgroundResource(R.drawable.collect_icon_none);
                }
                if (!TextUtils.isEmpty(roomTitle)) {
                    viewHolder.setText(R.id.tv_title, roomTitle);
                    viewHolder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.setText(R.id.tv_title, "");
                    viewHolder.getView(R.id.tv_title).setVisibility(View.GONE);
                }

                // The current price is always shown. The original day price appears only when
                // non-zero.
                viewHolder.setText(R.id.tv_price, PriceUtils.toPositivePriceFromFen(price));

                if (originalDayPrice != 0) {

                    viewHolder.getView(R.id.tv_original_day_price).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_original_day_price, PriceUtils.toPositivePriceFromFen(originalDayPrice));
                    ((TextView) viewHolder.getView(R.id.tv_original_day_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                } else {
                    viewHolder.getView(R.id.tv_original_day_price).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(cityName)) {
                    viewHolder.setText(R.id.tv_city_name, cityName);
                    viewHolder.getView(R.id.tv_city_name).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.setText(R.id.tv_city_name, "");
                    viewHolder.getView(R.id.tv_city_name).setVisibility(View.GONE);
                }

                // With 6 or more comments, the score, rank and count are shown. For example, 10
                // comments with score 4.6 and a non-empty description give "4.6分", the description
                // plus " ·", and "10条评价", with the count padded 5dp from the left. A score of 3.5
                // shows only " ·" as the rank. A score of 0 hides both score and rank and drops
                // the padding.
                if (commentNum >= 6) {

                    if (ratingScore > 0) {
                        viewHolder.setText(R.id.tv_evaluate_score, ratingScore + "分");
                        viewHolder.getView(R.id.tv_evaluate_score).setVisibility(View.VISIBLE);
                        if (ratingScore >= 4.0 && !TextUtils.isEmpty(ratingscoreDesc)) {
                            viewHolder.setText(R.id.tv_evaluate_rank, ratingscoreDesc + " ·");
                        } else {
                            viewHolder.setText(R.id.tv_evaluate_rank, " ·");
                        }
                        viewHolder.getView(R.id.tv_evaluate_rank).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.tv_evaluate).setPadding(Utils.dipToPixel(mContext, 5), 0, 0, 0);
                    } else {
                        viewHolder.getView(R.id.tv_evaluate).setPadding(0, 0, 0, 0);
                        viewHolder.getView(R.id.tv_evaluate_score).setVisibility(View.GONE);
                        viewHolder.getView(R.id.tv_evaluate_rank).setVisibility(View.GONE);
                    }
                    viewHolder.setText(R.id.tv_evaluate, commentNum + "条评价");
                    viewHolder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);

                } else {
                    viewHolder.setText(R.id.tv_evaluate, "");
                    viewHolder.getView(R.id.tv_evaluate).setVisibility(View.GONE);

                    if (commentNum > 0) {
                        viewHolder.setText(R.id.tv_evaluate, commentNum + "条评价");
                        viewHolder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.getView(R.id.tv_evaluate).setVisibility(View.GONE);
                        if (orderNum > 0) {
                            viewHolder.setText(R.id.tv_evaluate, "已订" + orderNum + "晚");
                            viewHolder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                        } else {
                            if (isNewRoom) {
                                viewHolder.setText(R.id.tv_evaluate, "新上房源");
                                viewHolder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.setText(R.id.tv_evaluate, "暂无评价");
                                viewHolder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    viewHolder.getView(R.id.tv_evaluate).setPadding(0, 0, 0, 0);
                    viewHolder.getView(R.id.tv_evaluate_score).setVisibility(View.GONE);
                    viewHolder.getView(R.id.tv_evaluate_rank).setVisibility(View.GONE);
                }


                viewHolder.setOnClickListener(R.id.ll_room_item,new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Repeated taps inside SAppUtils' fast-double-click window are dropped
                        // before any event is logged or activity opened.
                        if (SAppUtils.isFastDoubleClick()) return;
                        Statistics.onEvent(mContext, "Mayi_Home_RecommendHouse");
                        // The room captured at bind time is used, so a recycled holder opens the
                        // room it currently shows. The true and null arguments are passed through
                        // unchanged to IntentUtils.
                        IntentUtils.showDetailActivityWithHistory(mContext, room.getRoomId(), true, null);
                        PageStatisticsUtils.onUmengEvent(mContext,"CL-0520-1");
                    }
                });

            }

        }

    }

}
