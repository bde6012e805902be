/*
 * Binds the cards of one horizontal home-page row, with sizing, edge margins and click actions
 * chosen by the model type of the shared HomeItemInfo. For each position, bindView first sizes the
 * card from the width given to setScreenWidth, then sets margins by position, then either shows a
 * "more" tile or fills in a room card. The more tile opens a list activity or posts a
 * HomeOpenPageEventBus to EventBus, depending on the model type, and a room card opens the room
 * detail page. Because holders are recycled, visibilities are set explicitly on both sides of each
 * check.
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
import android.widget.RelativeLayout;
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

public class HomeRoomNewAdapter extends RecyclerViewAdapter<HomeRoomInfo> {
    /**
     * Screen width in pixels; card and image widths for every model type except 10 are computed
     * from it, so it must be set before items bind or the computed widths come out negative.
     */
    private int screenWidth;
    /**
     * Captured once from the constructor's list and not updated afterwards; used only to recognise
     * the last position for its end margin.
     */
    private int itemCount = 0;
    /**
     * Section descriptor shared by all cards; its model type selects sizing, margins and the
     * more-tile action.
     */
    private HomeItemInfo homeItemInfo;

    public HomeRoomNewAdapter(Context context, int layoutId, List datas, HomeItemInfo homeItemInfo) {
        super(context, layoutId, datas);
        itemCount = datas.size();
        this.homeItemInfo = homeItemInfo;
    }

    /**
     * Cards that are already bound keep their old size until they are bound again.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * A null room is skipped entirely. Otherwise the steps run in a fixed order: size, margins,
     * then content. The layout params are changed in place, so requestLayout is called after each
     * change to make it take effect on a recycled view.
     */
    @Override
    public void bindView(ViewHolder holder, final HomeRoomInfo room, int position) {
        if (room != null) {
            ViewGroup.LayoutParams itemParams = holder.getView(R.id.rlRoot).getLayoutParams();
            if (homeItemInfo.getModelType() == 11) {
                // 单张大图，按屏幕宽度计算图片尺寸
                ImageView imageView = (ImageView) holder.getView(R.id.iv_main_pic);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                        .getLayoutParams();
                // The type 11 image spans the screen less 40dp and keeps a 335:180 aspect; e.g.
                // with screenWidth 1080 and dipToPixel(40) = 120, the width is 960 and the height
                // is 960*180/335 = 515 after integer division.
                int layoutWidth = screenWidth - Utils.dipToPixel(mContext, 40);
                params.width = layoutWidth;

                params.height = layoutWidth * 180 / 335;

                imageView.setLayoutParams(params);
                // The card root is 10dp wider than the image, e.g. 960 + 30 = 990 when 10dp maps
                // to 30 pixels.
                itemParams.width = layoutWidth + Utils.dipToPixel(mContext, 10);
                holder.getView(R.id.rlRoot).requestLayout();

            } else if (homeItemInfo.getModelType() != 10) {

                // 每屏两张图，按屏幕宽度计算图片尺寸
                ImageView imageView = (ImageView) holder.getView(R.id.iv_main_pic);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                        .getLayoutParams();
                // e.g. screenWidth 1080 with dipToPixel(51) = 153 gives (1080 - 153) / 2 = 463
                // wide and 463*108/162 = 308 high; type 10 skips both branches and keeps the
                // layout's own size.
                int layoutWidth = (screenWidth - Utils.dipToPixel(mContext, 51)) / 2;
                params.width = layoutWidth;

                params.height = layoutWidth * 108 / 162;

                imageView.setLayoutParams(params);
                itemParams.width = layoutWidth;
                holder.getView(R.id.rlRoot).requestLayout();
            }

            // The first card gets only a left margin: 15dp for type 11, none for type 10, 20dp for
            // other types. With a single item, position 0 takes this branch, so the last-card
            // right margin is never applied.
            if (position == 0) {// 第一个
                if (itemParams instanceof ViewGroup.MarginLayoutParams) {
                    {
                        if (homeItemInfo.getModelType() == 11) {
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
                            p.setMargins(Utils.dipToPixel(mContext, 15), 0, 0, 0);
                            holder.getView(R.id.rlRoot).requestLayout();
                        } else if (homeItemInfo.getModelType() == 10) {
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
                            p.setMargins(0, 0, 0, 0);
                            holder.getView(R.id.rlRoot).requestLayout();

                        } else {
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
                            p.setMargins(Utils.dipToPixel(mContext, 20), 0, 0, 0);
                            holder.getView(R.id.rlRoot).requestLayout();
                        }
                    }


                }
            } else if (position == itemCount - 1) {// 最后一个
                // The last card gets only a right margin: 15dp for type 11, none for type 10, 10dp
                // for other types.
                if (itemParams instanceof ViewGroup.MarginLayoutParams) {
                    if (homeItemInfo.getModelType() == 11) {
                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
                        p.setMargins(0, 0, Utils.dipToPixel(mContext, 15), 0);
                        holder.getView(R.id.rlRoot).requestLayout();
                    } else if (homeItemInfo.getModelType() == 10) {
                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
                        p.setMargins(0, 0, 0, 0);
                        holder.getView(R.id.rlRoot).requestLayout();
                    } else {
                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
                        p.setMargins(0, 0, Utils.dipToPixel(mContext, 10), 0);
                        holder.getView(R.id.rlRoot).requestLayout();
                    }
                }

            } else {
                // Middle cards get zero margins, clearing edge margins left behind by a recycled
                // holder that previously showed the first or last card.
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemParams;
                p.setMargins(0, 0, 0, 0);
                holder.getView(R.id.rlRoot).requestLayout();
            }


            if (homeItemInfo.getModelType() == 10) {
            }


            // A more tile replaces the room card; its click does nothing for model types other
            // than 2, 4 and 10.
            if (room.isMore()) {
                holder.getView(R.id.rl_more).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_room_item).setVisibility(View.GONE);
                holder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Types 2 and 4 start their list activities directly, while type 10 goes
                        // through EventBus instead.
                        if (homeItemInfo.getModelType() == 2) {// 跟踪
                            Intent intent = new Intent(mContext, HomeTrackListAcitivity.class);
                            mContext.startActivity(intent);
                        } else if (homeItemInfo.getModelType() == 4) {// 猜你喜欢
                            Intent intent = new Intent(mContext, HomeGuessLikeListActivity.class);
                            mContext.startActivity(intent);
                        } else if (homeItemInfo.getModelType() == 10) {
                            // Type 10 needs a current city from the application's filter manager;
                            // without a filter, or with an empty city pinyin, it posts an event
                            // built with 1 and stops there.
                            RoomSearchFilter roomSearchFilter = MayiApplication.getInstance().getFilterManager()
                                    .getSearchFilter();
                            if (roomSearchFilter == null || TextUtils.isEmpty(roomSearchFilter.getCityPinyin())) {
                                HomeOpenPageEventBus openPageEventBus = new HomeOpenPageEventBus(1);
                                EventBus.getDefault().post(openPageEventBus);
                                return;// 无城市不响应
                            }
                            PageStatisticsUtils.onUmengEvent(mContext, "CH-08-4");
                            // Only city id, name, pinyin and the check-in and check-out dates are
                            // copied into a new filter, and this code leaves the application's
                            // filter itself unmodified.
                            RoomSearchFilter tempRoomSearchFilter = new RoomSearchFilter();
                            tempRoomSearchFilter.setCityId(roomSearchFilter.getCityId());
                            tempRoomSearchFilter.setCityName(roomSearchFilter.getCityName());
                            tempRoomSearchFilter.setCityPinyin(roomSearchFilter.getCityPinyin());
                            tempRoomSearchFilter.setCheckinDate(roomSearchFilter.getCheckinDate());
                            tempRoomSearchFilter.setCheckoutDate(roomSearchFilter.getCheckoutDate());
                            // The event built with 2 carries subject flag 6 and the copied filter
                            // to EventBus subscribers.
                            HomeOpenPageEventBus openPageEventBus = new HomeOpenPageEventBus(2);
                            openPageEventBus.setSubjectFlag(6);
                            openPageEventBus.setTempRoomSearchFilter(tempRoomSearchFilter);
                            EventBus.getDefault().post(openPageEventBus);
                        }
                    }
                });
            } else {
                holder.getView(R.id.rl_more).setVisibility(View.GONE);
                holder.getView(R.id.ll_room_item).setVisibility(View.VISIBLE);


                Log.i("171717", "pos:" + position);
                String roomTitle = room.getTitle();
                String mainUrl = room.getMainUrl();
                long price = room.getPrice();
                long originalDayPrice = room.getOriginalDayPrice();
                String cityName = room.getCityName();

                room.getStreet();
                int commentNum = room.getCommentnum();
                int orderNum = room.getSucOrders();
                boolean isNewRoom = room.isNewOnline();

                float ratingScore = room.getRatingscore();
                String ratingscoreDesc = room.getRatingscoreDesc();

                String chosenIcon = room.getChosenIcon();
                String youJiaIconUrl = room.getYoujiaIcon();
                String discountIcon = room.getDiscountIcon();

                boolean isCollect = room.isCollect();
                // The main picture loads with corners rounded by 8dp; nothing is loaded when the
                // URL is empty.
                if (!TextUtils.isEmpty(mainUrl)) {
                    holder.loadRoundCacheImage(R.id.iv_main_pic, mainUrl, Utils.dipToPixel(mContext, 8));
                }

                // The youjia icon takes precedence: when its URL is present the chosen icon is
                // hidden even if it has a URL of its own. The chosen icon shows only when the
                // youjia URL is empty and its own URL is not.
                if (!TextUtils.isEmpty(youJiaIconUrl)) {
                    holder.getView(R.id.iv_chosen_icon).setVisibility(View.GONE);
                    holder.getView(R.id.iv_youjia_icon).setVisibility(View.VISIBLE);
                    ImageUtils.loadCacheImage(mContext, youJiaIconUrl, (ImageView) holder.getView(R.id.iv_youjia_icon));
                } else {
                    holder.getView(R.id.iv_youjia_icon).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(chosenIcon)) {
                        holder.getView(R.id.iv_chosen_icon).setVisibility(View.VISIBLE);
                        ImageUtils.loadCacheImage(mContext, chosenIcon, (ImageView) holder.getView(R.id.iv_chosen_icon));
                    } else {
                        holder.getView(R.id.iv_chosen_icon).setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(discountIcon)) {
                    holder.getView(R.id.iv_discount_icon).setVisibility(View.VISIBLE);
                    ImageUtils.loadCacheImage(mContext, discountIcon, (ImageView) holder.getView(R.id.iv_discount_icon));
                } else {
                    holder.getView(R.id.iv_discount_icon).setVisibility(View.GONE);
                }

                if (isCollect) {
                    holder.getView(R.id.ivCollect).setBackgroundResource(R.drawable.btn_no_collect);
                } else {
                    holder.getView(R.id.ivCollect).setBackgroundResource(R.drawable.collect_icon_none);
                }
                if (!TextUtils.isEmpty(roomTitle)) {
                    holder.setText(R.id.tv_title, roomTitle);     //房源名称
                    holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_title, "");     //房源名称
                    holder.getView(R.id.tv_title).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_price, PriceUtils.toPositivePriceFromFen(price));   //出租价

                // A zero original price hides the original-price view. Any other value is shown
                // struck through, and setFlags replaces the paint's previous flags with exactly
                // these two.
                if (originalDayPrice != 0) {
                    holder.getView(R.id.tv_original_day_price).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_original_day_price, PriceUtils.toPositivePriceFromFen(originalDayPrice));
                    // 原价加删除线
                    ((TextView) holder.getView(R.id.tv_original_day_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    holder.getView(R.id.tv_original_day_price).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(cityName)) {
                    holder.setText(R.id.tv_city_name, cityName);
                    holder.getView(R.id.tv_city_name).setVisibility(View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_city_name, "");
                    holder.getView(R.id.tv_city_name).setVisibility(View.GONE);
                }


                // Six or more comments use the scored layout. Fewer fall back, in order, to the
                // comment count, the nights booked, a new-listing label, or a no-reviews label.
                if (commentNum >= 6) {// 有评分 显示所有评分
                    if (ratingScore > 0) {
                        holder.setText(R.id.tv_evaluate_score, ratingScore + "分");
                        holder.getView(R.id.tv_evaluate_score).setVisibility(View.VISIBLE);

                        // The rank carries the description only when the score is at least 4.0 and
                        // the description is non-empty; e.g. 4.8 with a description shows it
                        // followed by " ·", while 3.9 shows just " ·".
                        if (ratingScore < 4.0 || TextUtils.isEmpty(ratingscoreDesc)) {
                            holder.setText(R.id.tv_evaluate_rank, " ·");
                        } else {
                            holder.setText(R.id.tv_evaluate_rank, ratingscoreDesc + " ·");
                        }

                        holder.getView(R.id.tv_evaluate_rank).setVisibility(View.VISIBLE);
                        // The 5dp left padding is applied only when a score is shown; without one
                        // the padding is zeroed.
                        holder.getView(R.id.tv_evaluate).setPadding(Utils.dipToPixel(mContext, 5), 0, 0, 0);
                    } else {
                        holder.getView(R.id.tv_evaluate).setPadding(0, 0, 0, 0);
                        holder.getView(R.id.tv_evaluate_score).setVisibility(View.GONE);
                        holder.getView(R.id.tv_evaluate_rank).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_evaluate, commentNum + "条评价");
                    holder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                } else {// 无评分,显示评价数、已订或新上房源
                    holder.setText(R.id.tv_evaluate, "");
                    holder.getView(R.id.tv_evaluate).setVisibility(View.GONE);
                    // e.g. 3 comments show "3条评价"; 0 comments with 2 orders show "已订2晚"; 0 of both
                    // shows the new-listing label only when isNewOnline is true.
                    if (commentNum > 0) {
                        holder.setText(R.id.tv_evaluate, commentNum + "条评价");
                        holder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_evaluate).setVisibility(View.GONE);
                        if (orderNum > 0) {
                            holder.setText(R.id.tv_evaluate, "已订" + orderNum + "晚");
                            holder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                        } else {//无已订 显示新上房源或无评价
                            if (isNewRoom) {
                                holder.setText(R.id.tv_evaluate, "新上房源");
                                holder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                            } else {
                                holder.setText(R.id.tv_evaluate, "暂无评价");
                                holder.getView(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // In this branch the score and rank are always hidden and the padding zeroed,
                    // undoing a scored layout that a recycled holder may still carry.
                    holder.getView(R.id.tv_evaluate).setPadding(0, 0, 0, 0);
                    holder.getView(R.id.tv_evaluate_score).setVisibility(View.GONE);
                    holder.getView(R.id.tv_evaluate_rank).setVisibility(View.GONE);
                }


                holder.setOnClickListener(R.id.ll_room_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored inside SAppUtils' fast double-click window and when
                        // the room has no id. Otherwise two statistics events are recorded around
                        // opening the detail page through IntentUtils.
                        if (!SAppUtils.isFastDoubleClick() && room.getRoomId() != null) {// 防止连续点击
                            Statistics.onEvent(mContext, "Mayi_Home_RecommendHouse");
                            IntentUtils
                                    .showDetailActivityWithHistory(mContext, room.getRoomId(), true, null);
                            PageStatisticsUtils.onUmengEvent(mContext, "CL-0520-1");
                        }
                    }
                });
            }
        }

    }

}
