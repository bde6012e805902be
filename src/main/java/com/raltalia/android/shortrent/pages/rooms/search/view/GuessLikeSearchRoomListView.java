/*
 * Shows a horizontal strip of room cards built from a list of RoomBean inside an inflated template
 * whose root stays hidden until a non-empty list arrives. setGuessLikeList stores the list and
 * rebuilds the cards through getGuessLikeView. setTag rebuilds from the already stored list when
 * its NearbyRoomListItem has room info, so the list must be set first for setTag to show anything.
 * getGuessLikeView reuses child cards by index, trims extra ones and inflates missing ones. It
 * binds image, icons, title, prices, city and review text, and gives each card a click handler
 * that records an order statistics entry, sends two analytics events and opens the room detail
 * screen.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderSuccessStatisticsBean;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.home.bean.RoomModel;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class GuessLikeSearchRoomListView extends LinearLayout {

    private Context mContext;
    View convertView;
    private int index;
    View ll_root;
    LinearLayout id_gallery;
    private Typeface tf;
    /**
     * Shared by setGuessLikeList and setTag: setTag never receives a list itself and only redraws
     * from whatever list was stored here last.
     */
    private ArrayList<RoomModel.RoomBean> listGuessLike;
    private int position;
    private View line;

    public GuessLikeSearchRoomListView(Context context) {
        super(context);
        mContext = context;
        // Only this constructor loads the typeface; with the AttributeSet constructor tf stays
        // null and prices are drawn with setTypeface(null).
        tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN Alternate Bold.ttf");
        initView();
    }

    public GuessLikeSearchRoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the template's views are added to this LinearLayout, and the
        // returned view is this layout itself rather than the template root.
        convertView = inflater.inflate(R.layout.guess_like_room_templet, this, true);
        ll_root = convertView.findViewById(R.id.ll_root);
        line = convertView.findViewById(R.id.split_line);
        // Hidden from the start so an empty strip takes no space until setGuessLikeList or setTag
        // finds a non-empty list.
        ll_root.setVisibility(View.GONE);
        id_gallery = (LinearLayout) convertView.findViewById(R.id.id_gallery);

    }

    public void setLineGone(){
        if(line != null){
            line.setVisibility(View.GONE);
        }
    }

    /**
     * The list is kept by reference; a null or empty list hides the root but leaves any existing
     * cards in id_gallery untouched.
     */
    public void setGuessLikeList(ArrayList<RoomModel.RoomBean> list) {
        listGuessLike = list;
        if (listGuessLike != null && listGuessLike.size() > 0) {
            getGuessLikeView();
            ll_root.setVisibility(View.VISIBLE);
        } else {
            ll_root.setVisibility(View.GONE);
        }

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag must be a NearbyRoomListItem or null, since any other type fails this cast; a
        // null tag changes nothing beyond storing it.
        NearbyRoomListItem item = (NearbyRoomListItem) tag;
        if (item != null) {
            if (item.getRoomInfo() != null) {
                if (listGuessLike != null && listGuessLike.size() > 0) {
                    ll_root.setVisibility(View.VISIBLE);
                    getGuessLikeView();
                } else {
                    ll_root.setVisibility(View.GONE);
                }
            } else {
                ll_root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callers check that listGuessLike is non-null before calling, because the first step reads
     * its size.
     */
    private void getGuessLikeView() {
        final int itemCount = id_gallery.getChildCount();
        // Surplus cards are removed from the end, e.g. 5 existing children and a list of 3 gives
        // removeViews(3, 2), dropping children 3 and 4.
        if (listGuessLike.size() < itemCount) {
            id_gallery.removeViews(listGuessLike.size(), (itemCount - listGuessLike.size()));
        }
        for (int i = 0; i < listGuessLike.size(); i++) {
            final RoomModel.RoomBean room = listGuessLike.get(i);
            // A null entry gets no binding and no click handler.
            if (room == null) {
                continue;
            }
            final String roomTitle = room.getTitle();
            final String mainUrl = room.getMainUrl();
            final long price = room.getPrice();
            final long originalDayPrice = room.getOriginalDayPrice();
            final String cityName = room.getCityName();
            final String street = room.getStreet();
            final int commentNum = room.getCommentnum();
            final int orderNum = room.getSucOrders();
            final boolean isNewRoom = room.isNewOnline();
            final float ratingScore = room.getRatingscore();
            final String ratingscoreDesc = room.getRatingscoreDesc();
            final String chosenIcon = room.getChosenIcon();
            final String discountIcon = room.getDiscountIcon();

            // A fresh holder is made on every pass and is not stored on the card; it only groups
            // the view lookups for this binding.
            final ViewHolder viewHolder = new ViewHolder();
            View convertView;
            // Cards that already exist at this index are rebound in place; only indices past the
            // old child count are inflated and appended.
            if (i < itemCount) {
                convertView = id_gallery.getChildAt(i);
            } else {
                LayoutInflater inflaterConver = LayoutInflater.from(getContext());
                convertView = inflaterConver.inflate(R.layout.home_page_room_listview_item, id_gallery, false);
                //设置间距
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                // Margins are chosen only when a card is created, so a reused card keeps the
                // margins of the position it was built for. For a new list of 3: card 0 gets 16dp
                // left, card 1 gets 18dp left, card 2 gets 16dp left and right.
                if (i == 0) {
                    lp.setMargins(Utils.dipToPixel(getContext(), 16f), 0, 0, 0);
                } else if (i == (listGuessLike.size() - 1)) {
                    lp.setMargins(Utils.dipToPixel(getContext(), 16f), 0, Utils.dipToPixel(getContext(), 16f), 0);
                } else {
                    lp.setMargins(Utils.dipToPixel(getContext(), 18f), 0, 0, 0);
                }
                convertView.setLayoutParams(lp);
                id_gallery.addView(convertView);
            }

            viewHolder.iv_main_pic = (ImageView) SViewHolder.get(convertView, R.id.iv_main_pic);
            viewHolder.iv_chosen_icon = (ImageView) SViewHolder.get(convertView, R.id.iv_chosen_icon);
            viewHolder.iv_discount_icon = (ImageView) SViewHolder.get(convertView, R.id.iv_discount_icon);
            viewHolder.tv_price = (TextView) SViewHolder.get(convertView, R.id.tv_price);
            viewHolder.ll_original_day_price = (LinearLayout) SViewHolder.get(convertView, R.id.ll_original_day_price);
            viewHolder.tv_original_day_price = (TextView) SViewHolder.get(convertView, R.id.tv_original_day_price);
            // Strikes through the original price so it reads as the pre-discount figure next to
            // tv_price.
            viewHolder.tv_original_day_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_title = (TextView) SViewHolder.get(convertView, R.id.tv_title);
            viewHolder.tv_city_name = (TextView) SViewHolder.get(convertView, R.id.tv_city_name);
            viewHolder.rb_rating_score = (RatingBar) SViewHolder.get(convertView, R.id.rb_rating_score);
            viewHolder.tv_evaluate = (TextView) SViewHolder.get(convertView, R.id.tv_evaluate);
            viewHolder.tv_evaluate_score = (TextView) SViewHolder.get(convertView, R.id.tv_evaluate_score);
            viewHolder.tv_evaluate_rank = (TextView) SViewHolder.get(convertView, R.id.tv_evaluate_rank);
            viewHolder.rl_more = (RelativeLayout) SViewHolder.get(convertView, R.id.rl_more);
            viewHolder.ll_second_line = (LinearLayout) SViewHolder.get(convertView, R.id.ll_second_line);
            viewHolder.ll_third_line = (LinearLayout) SViewHolder.get(convertView, R.id.ll_third_line);
            viewHolder.tv_price.setTypeface(tf);

            // Only the last card can turn into the "more" tile: if its type is 10, picture, icons
            // and the second and third lines are hidden and rl_more is shown. Every visibility is
            // set in both branches because reused cards may carry the other state.
            if (i == listGuessLike.size() - 1) {
                if (listGuessLike.get(listGuessLike.size() - 1).getType() != 10) {
                    viewHolder.ll_second_line.setVisibility(View.VISIBLE);
                    viewHolder.ll_third_line.setVisibility(View.VISIBLE);
                    viewHolder.iv_main_pic.setVisibility(View.VISIBLE);
                    viewHolder.iv_discount_icon.setVisibility(View.VISIBLE);
                    viewHolder.iv_chosen_icon.setVisibility(View.VISIBLE);
                    viewHolder.rl_more.setVisibility(View.GONE);
                } else {
                    viewHolder.ll_second_line.setVisibility(View.GONE);
                    viewHolder.ll_third_line.setVisibility(View.GONE);
                    viewHolder.iv_main_pic.setVisibility(View.GONE);
                    viewHolder.iv_discount_icon.setVisibility(View.GONE);
                    viewHolder.iv_chosen_icon.setVisibility(View.GONE);
                    viewHolder.rl_more.setVisibility(View.VISIBLE);
                }

            } else {
                viewHolder.ll_second_line.setVisibility(View.VISIBLE);
                viewHolder.ll_third_line.setVisibility(View.VISIBLE);
                viewHolder.iv_main_pic.setVisibility(View.VISIBLE);
                viewHolder.iv_chosen_icon.setVisibility(View.VISIBLE);
                viewHolder.iv_discount_icon.setVisibility(View.VISIBLE);
                viewHolder.rl_more.setVisibility(View.GONE);
            }
            // Clearing the drawable keeps a reused card from showing the previous room's picture
            // when this room has no URL.
            if (!TextUtils.isEmpty(mainUrl)) {
                ImageUtils.loadCacheImage(getContext(), mainUrl, viewHolder.iv_main_pic);
            } else {
                viewHolder.iv_main_pic.setImageDrawable(null);
            }
            // These checks override the VISIBLE set above, so an icon shows only when its URL is
            // non-empty.
            if (!TextUtils.isEmpty(chosenIcon)) {
                viewHolder.iv_chosen_icon.setVisibility(View.VISIBLE);
                ImageUtils.loadCacheImage(getContext(), chosenIcon, viewHolder.iv_chosen_icon);
            } else {
                viewHolder.iv_chosen_icon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(discountIcon)) {
                viewHolder.iv_discount_icon.setVisibility(View.VISIBLE);
                ImageUtils.loadCacheImage(getContext(), discountIcon, viewHolder.iv_discount_icon);
            } else {
                viewHolder.iv_discount_icon.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(roomTitle)) {
                viewHolder.tv_title.setText("");
                viewHolder.tv_title.setVisibility(View.GONE);
            } else {
                viewHolder.tv_title.setText(roomTitle);
                viewHolder.tv_title.setVisibility(View.VISIBLE);
            }
            // Prices arrive in fen and PriceUtils turns them into the displayed amount.
            viewHolder.tv_price.setText(PriceUtils.toPositivePriceFromFen(price));

            // A zero original price hides the struck-through line; otherwise it is shown and the
            // strike flag is reapplied.
            if(originalDayPrice != 0){
                viewHolder.tv_original_day_price.setVisibility(View.VISIBLE);
                viewHolder.tv_original_day_price.setText(PriceUtils.toPositivePriceFromFen(originalDayPrice));
                viewHolder.tv_original_day_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                viewHolder.tv_original_day_price.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(cityName)) {
                viewHolder.tv_city_name.setText("");
                viewHolder.tv_city_name.setVisibility(View.GONE);
            } else {
                viewHolder.tv_city_name.setText(cityName);
                viewHolder.tv_city_name.setVisibility(View.VISIBLE);
            }

            // With 6 or more comments the score and rank are shown when the score is positive,
            // e.g. 4.5 with a description gives "4.5分", then the description plus " ·", then
            // "8条评价". A score of 0 hides score and rank but still shows the count.
            if (commentNum >= 6) {
                if (ratingScore > 0) {
                    viewHolder.tv_evaluate_score.setText(ratingScore + "分");
                    viewHolder.tv_evaluate_score.setVisibility(View.VISIBLE);
                    String showRatingDesc = " ·";
                    // The description is shown only for scores of 4.0 and above, so a 3.8 score
                    // gets a rank of just " ·".
                    if (ratingScore >= 4.0 && !TextUtils.isEmpty(ratingscoreDesc)) {
                        showRatingDesc = ratingscoreDesc + " ·";
                    }
                    viewHolder.tv_evaluate_rank.setText(showRatingDesc);
                    viewHolder.tv_evaluate_rank.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_evaluate_score.setVisibility(View.GONE);
                    viewHolder.tv_evaluate_rank.setVisibility(View.GONE);
                }
                viewHolder.tv_evaluate.setText(commentNum + "条评价");
                viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
            }

            else {
                // Under 6 comments the first true case wins: any comments show the count, else any
                // orders show "已订N晚", else a new room shows "新上房源", else "暂无评价". Score and rank
                // are always hidden here, e.g. 3 comments gives "3条评价" and no score.
                viewHolder.tv_evaluate.setText("");
                viewHolder.tv_evaluate.setVisibility(View.GONE);
                if (commentNum > 0) {
                    viewHolder.tv_evaluate.setText(commentNum + "条评价");
                    viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_evaluate.setVisibility(View.GONE);
                    if (orderNum > 0) {
                        viewHolder.tv_evaluate.setText("已订" + orderNum + "晚");
                        viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                    } else {
                        if (isNewRoom) {
                            viewHolder.tv_evaluate.setText("新上房源");
                            viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tv_evaluate.setText("暂无评价");
                            viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
                        }

                    }
                }
                viewHolder.tv_evaluate_score.setVisibility(View.GONE);
                viewHolder.tv_evaluate_rank.setVisibility(View.GONE);
            }
            // convertView is the card bound above, whether it was reused or just added.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every return path calls onClickEventExit so each onClickEventEnter is paired
                    // with an exit.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // A second tap in quick succession is ignored, so one visit records one
                    // statistics entry and opens one detail screen.
                    if (SAppUtils.isFastDoubleClick()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    OrderSuccessStatisticsBean orderSuccessStatisticsBean = new OrderSuccessStatisticsBean();
                    orderSuccessStatisticsBean.setRoomId(Long.valueOf(room.getRoomId()));
                    if (!TextUtils.isEmpty(room.getChannelType())) {
                        // Channel type and activity id are copied only when non-empty, and then
                        // must be numeric text or Integer.parseInt throws.
                        orderSuccessStatisticsBean.setChannelType(Integer.parseInt(room.getChannelType()));
                    }
                    if (!TextUtils.isEmpty(room.getActivityId())) {
                        orderSuccessStatisticsBean.setActivityId(Integer.parseInt(room.getActivityId()));
                    }
                    orderSuccessStatisticsBean.setTime(System.currentTimeMillis());
                    // The entry is stamped with the click time and queued before the detail screen
                    // opens.
                    OrderSuccessStatisticsUtil.addStatisticsToList(orderSuccessStatisticsBean);
                    Statistics.onEvent(getContext(), "Mayi_Home_GuessYouLike");
                    PageStatisticsUtils.onUmengEvent(getContext(), "CL-0525-1");
                    // Opens the detail screen for the clicked room; the room is the one captured
                    // in this loop pass, so a rebind replaces the listener with one for the new
                    // room.
                    IntentUtils.showDetailActivityWithHistory(getContext(), room.getRoomId(), true, null);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }

    class ViewHolder {
        TextView tv_street, tv_price, tv_original_day_price, tv_title, tv_city_name, tv_evaluate, tv_evaluate_score, tv_evaluate_rank;
        ImageView iv_main_pic, iv_discount_icon, iv_chosen_icon;
        LinearLayout ll_second_line, ll_third_line, ll_original_day_price;
        RatingBar rb_rating_score;
        View line_home;
        RelativeLayout rl_more;
    }

    private UpdateRoomItemClickListener roomItemClickListener;

    private UpdateRoomItemDateClickListener roomItemDateClickListener;

    public interface UpdateRoomItemClickListener {
        public void onRoomItemClick(int position, NearbyRoomListItem item);
    }

    public interface UpdateRoomItemDateClickListener {
        public void onRoomItemDateClick(int position, NearbyRoomListItem item);
    }
}
