/*
 * Binds a list of RoomSimpleInfo records to a RecyclerView, and each record's view type selects
 * one of nine row layouts: a full room card, a web play entry, a find request, a checked room, a
 * hot prompt, a check-in date image, a guess-like strip, a banner carousel or a youjia entry.
 * getItemViewType turns the record's type into one of the TYPE_ constants, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it according to the holder's class. Each
 * room card bind clears, refills and then hands the shared roomListItemLabelBeans list to
 * fillLabelData, which draws the labels as colored tags. Most row clicks are sent to the listener
 * given to setOnRoomItemClickListener, while the collect button goes through addCollect or
 * cancelCollect, which store the change locally when there is no account and send a request when
 * there is one. Banner and guess-like data come from their own setters and are read only when
 * those rows are bound.
 */
package com.raltalia.android.shortrent.pages.rooms.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.DrawableUtil;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.home.bean.RoomListBanner;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
import com.raltalia.android.shortrent.modules.home.bean.RoomModel;
import com.raltalia.android.shortrent.modules.home.ui.BannerImageCycleViewRoomList;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomSmallImagesAdapter;
import com.raltalia.android.shortrent.pages.rooms.search.view.GuessLikeSearchRoomListView;
import com.raltalia.android.shortrent.pages.rooms.search.view.HotPromptSearchRoomListView;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Description:新版搜索列表RecyclerAdapter
 */
@NBSInstrumented
public class NewSearchRoomListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * These values are the only ones getItemViewType returns. Each one has a branch in
     * onCreateViewHolder, and any other record type falls back to TYPE_ROOM.
     */
    public static final int TYPE_ROOM = 0;                //房间
    public static final int TYPE_FIND = 1;                //找房请求
    public static final int TYPE_CHECKED = 2;             //勾搭成功的房间
    public static final int TYPE_BOOK = 3;                //热门推荐
    public static final int TYPE_CHECKIN_DATE = 4;        //入住日期
    public static final int TYPE_GUESS_LIKE = 5;          //猜你喜欢入口
    public static final int TYPE_BANNER = 6;              //广告入口
    public static final int TYPE_YOUJIA = 7;              //优家房间入口
    public static final int TYPE_PLAY = 8;//玩法

    /**
     * Rows are read from here by position. refreshData replaces the reference, and a null list
     * makes getItemCount report zero rows.
     */
    private List<RoomSimpleInfo> mList;
    private Context mContext;
    /**
     * Screen width in pixels, read once in the constructor. A later display change does not update
     * it. SubRoomListViewHolder uses it to size the image gallery.
     */
    private final int screenWidth;

    /**
     * Loaded from the assets a single time and applied to the price text of every room card holder
     * as that holder is created.
     */
    private final Typeface typeFace;

    /**
     * Read when a TYPE_BANNER row is bound. setListBanner only stores the reference and does not
     * notify, so a new banner list shows up on the next bind.
     */
    private ArrayList<RoomListBanner> listBanner;
    /**
     * Read when a TYPE_GUESS_LIKE row is bound. Like the banner list, setting it triggers no
     * refresh on its own.
     */
    private ArrayList<RoomModel.RoomBean> listGuessLike;

    /**
     * Scratch list shared by every room card bind. It is cleared at the start of each bind and
     * then filled in a fixed order: new room, travelling, quick booking, cleaning, smart lock,
     * then server labels. fillLabelData reads it in that same call, so the contents never carry
     * over to another row.
     */
    ArrayList<RoomListItemLabelBean> roomListItemLabelBeans = new ArrayList<RoomListItemLabelBean>();

    /**
     * Keeps the context and list as given and measures the screen width. The font is loaded here
     * so that binding does not read the asset again for every row.
     */
    public NewSearchRoomListRecyclerAdapter(Context context, List<RoomSimpleInfo> list) {
        this.mContext = context;
        this.mList = list;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = wm.getDefaultDisplay().getWidth();

        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
    }

    /**
     * Swaps in the new list and redraws all rows, because notifyDataSetChanged carries no per-item
     * change information. Banner and guess-like rows also bind again, with whatever lists were
     * last set.
     */
    public void refreshData(List<RoomSimpleInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Stores the list only. The caller must refresh the adapter before an already bound guess-like
     * row will show it.
     */
    public void setListGuessLike(ArrayList<RoomModel.RoomBean> listGuessLike) {
        this.listGuessLike = listGuessLike;
    }

    /**
     * Stores the list only. The banner row uses it at its next bind, and its click handler reads
     * it again when an image is tapped.
     */
    public void setListBanner(ArrayList<RoomListBanner> listBanner) {
        this.listBanner = listBanner;
    }

    /**
     * Picks a layout or a custom view for each TYPE_ constant. Views inflated from layouts use the
     * parent for layout params without being attached, as RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ROOM) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.new_search_room_list__resource_page_list_item, parent, false);
            holder = new SubRoomListViewHolder(view);
        } else if (viewType == TYPE_PLAY) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.search_room_listview_play_room_item, parent, false);
            holder = new SubWebViewHolder(view);
        } else if (viewType == TYPE_FIND) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.search_room_listview_find_request_item, parent, false);
            holder = new SearchFindViewHolder(view);
        } else if (viewType == TYPE_CHECKED) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.search_room_listview_checked_room_item, parent, false);
            holder = new SearchCheckedViewHolder(view);
        } else if (viewType == TYPE_BOOK) {
            // The hot-prompt row is built in code rather than inflated. It therefore needs
            // explicit params to take the full width and wrap its own height.
            HotPromptSearchRoomListView rootView = new HotPromptSearchRoomListView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(params);
            holder = new SearchBookViewHolder(rootView);
        } else if (viewType == TYPE_CHECKIN_DATE) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.search_room_listview_checke_date_item, parent, false);
            holder = new SearchCheckInDateViewHolder(view);
        } else if (viewType == TYPE_GUESS_LIKE) {
            // The guess-like and banner rows are custom views with no inflated layout. Their
            // holders wrap them, and onBindViewHolder casts itemView back to the concrete type.
            GuessLikeSearchRoomListView rootView = new GuessLikeSearchRoomListView(mContext);
            holder = new NewSearchRoomListRecyclerAdapter.SearchGuessLikeViewHolder(rootView);
        } else if (viewType == TYPE_BANNER) {
            BannerImageCycleViewRoomList rootView = new BannerImageCycleViewRoomList(mContext);
            holder = new NewSearchRoomListRecyclerAdapter.SearchBannerViewHolder(rootView);
        }else if (viewType == TYPE_YOUJIA) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.search_room_listview_youjia_room_item, parent, false);
            holder = new SearchYouJiaViewHolder(view);
        }
        // Stays null only for a viewType outside 0 to 8. getItemViewType never produces such a
        // value.
        return holder;
    }

    /**
     * Reads the type stored on the record at this position. A null record gets -1, which the
     * mapping below turns into TYPE_ROOM.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        RoomSimpleInfo item = mList.get(position);
        if (item != null) {
            viewType = item.getViewType();
        }
        // Values 1 to 8 pass through unchanged, and anything else, including -1 or 9, becomes 0.
        // For example, a record typed 6 gets a banner holder, while one typed 12 is drawn as a
        // room card.
        return viewType == 1 ? 1 : viewType == 2 ? 2 : viewType == 3 ? 3 : viewType == 4 ? 4 : viewType == 5 ? 5 : viewType == 6 ? 6 : viewType == 7 ? 7 : viewType == 8 ? 8 : 0;
    }

    /**
     * Dispatches on the holder's class rather than on the view type. Each branch fetches the
     * record at this position itself, and the listeners set here capture that record, so a later
     * tap reports the record bound at that time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubRoomListViewHolder) {
            final RoomSimpleInfo roomSimpleInfo = mList.get(position);
            if (roomSimpleInfo != null) {
                //设置房东头像
                LandlordInfo landlordInfo = roomSimpleInfo.getLandlord();
                if (landlordInfo != null) {
                    String avatarImageUrl = landlordInfo.getHeadImageUrl();
                    landlordInfo.getUserId();

                    // The avatar is requested at 60dp square, converted to pixels for this device.
                    // Both values go into the image URL builder together with a quality argument
                    // of 6.
                    int imageWidth = Utils.dipToPixel(mContext, 60);
                    int imageHeight = Utils.dipToPixel(mContext, 60);
                    String touxiang_url = StringUtil.getImageUrlByArgAndQuality(avatarImageUrl, imageWidth, imageHeight, true, 6);
                    ImageUtils.loadImage(MayiApplication.getContext(), touxiang_url, R.drawable.thumbnails_home_channel_item, ((SubRoomListViewHolder) holder).iv_touxiang);
                } else {
                    ((SubRoomListViewHolder) holder).iv_touxiang.setImageResource(R.drawable.thumbnails_home_channel_item);
                }
                ((SubRoomListViewHolder) holder).iv_touxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar opens the same room as tapping the card. Nothing
                        // happens until a listener has been set.
                        if (onRoomItemClickListener != null) {
                            onRoomItemClickListener.OnRoomClick(roomSimpleInfo);
                        }
                    }
                });
                // Must run before any label is added below. Otherwise tags from the previously
                // bound room would be drawn again on this card.
                roomListItemLabelBeans.clear();

                //设置新房
                String isNewRoom = roomSimpleInfo.getNewOnline();
                if (!TextUtils.isEmpty(isNewRoom)) {
                    // Only the exact string "true" counts as a new room. "TRUE", "1" or an empty
                    // value all hide the badge and add no tag.
                    if ("true".equals(isNewRoom)) {
                        RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("超赞新房", 1);
                        roomListItemLabelBeans.add(roomListItemLabelBean);

                        ((SubRoomListViewHolder) holder).channel_listview_item_new.setVisibility(View.VISIBLE);
                    } else {
                        ((SubRoomListViewHolder) holder).channel_listview_item_new.setVisibility(View.GONE);
                    }
                } else {
                    ((SubRoomListViewHolder) holder).channel_listview_item_new.setVisibility(View.GONE);
                }

                // Market rooms get 3dp of padding inside a framed background. The else branch
                // resets both values because holders are reused between rooms.
                if (roomSimpleInfo.isMarket()) {

                    ((SubRoomListViewHolder) holder).rlll.setPadding(Utils.dipToPixel(mContext, 3)
                            , Utils.dipToPixel(mContext, 3)
                            , Utils.dipToPixel(mContext, 3)
                            , Utils.dipToPixel(mContext, 3));
                    ((SubRoomListViewHolder) holder).fl_item_root.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.greenbox2));
                } else {
                    ((SubRoomListViewHolder) holder).rlll.setPadding(0, 0, 0, 0);
                    ((SubRoomListViewHolder) holder).fl_item_root.setBackgroundDrawable(null);
                }
                //收藏相关
                if (MayiApplication.getInstance().getAccount() == null && CollectRoomUtil.isCollectRoom(roomSimpleInfo.getRoomId())) {
                    // Without an account, the local collect store is the source of truth. A room
                    // found there is marked as collected on the model itself, so the icon below
                    // and the click toggle both see it.
                    roomSimpleInfo.setCollect(true);
                }
                if (roomSimpleInfo.isCollect()) {//已经收藏
                    ((SubRoomListViewHolder) holder).ivCollect.setBackgroundResource(R.drawable.btn_collected);
                } else {
                    ((SubRoomListViewHolder) holder).ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
                }
                ((SubRoomListViewHolder) holder).ivCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (roomSimpleInfo == null) {
                            return;
                        }
                        // Toggles from the model's current flag. The add and cancel helpers update
                        // the flag and the icon, on success for logged-in users and at once
                        // otherwise.
                        long roomId = roomSimpleInfo.getRoomId();
                        boolean isCollect = roomSimpleInfo.isCollect();
                        if (isCollect) {
                            cancelCollect(roomId, roomSimpleInfo, ((SubRoomListViewHolder) holder).ivCollect);
                        } else {
                            addCollect(roomId, roomSimpleInfo, ((SubRoomListViewHolder) holder).ivCollect);
                        }
                    }
                });

                ((SubRoomListViewHolder) holder).tvRoomPrice.setText(AppUtil.priceOfValue(roomSimpleInfo.getDayPrice()));
                // A zero original price clears the struck-through text instead of hiding its row.
                // For example, 0 shows an empty row, while 399 shows "￥" followed by the formatted
                // 399.
                if (roomSimpleInfo.getOriginalDayPrice() != 0) {
                    ((SubRoomListViewHolder) holder).llOriginalDayPrice.setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) holder).tvOriginalDayPrice.setText("￥" + AppUtil.priceOfValue(roomSimpleInfo.getOriginalDayPrice()));
                } else {
                    ((SubRoomListViewHolder) holder).tvOriginalDayPrice.setText("");
                    ((SubRoomListViewHolder) holder).llOriginalDayPrice.setVisibility(View.VISIBLE);
                }
                String roomDesc = roomSimpleInfo.getTitle();

                ((SubRoomListViewHolder) holder).tvRoomTitle.setText(roomDesc);

                // Read here but used only after the title has been measured, to decide whether the
                // title must leave room for the preferential icon.
                boolean isPreferential = roomSimpleInfo.isPreferential();
                boolean isCheckedRoom = roomSimpleInfo.isCheckedRoom();

                // Each true flag from here on adds a typed tag to the shared list and shows its
                // icon. A false flag hides the icon so that a reused holder does not show it.
                if (roomSimpleInfo.isTravelling()) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("商旅", 2);
                    roomListItemLabelBeans.add(roomListItemLabelBean);
                    ((SubRoomListViewHolder) holder).iv_travelling.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) holder).iv_travelling.setVisibility(View.GONE);
                }
                if (isCheckedRoom) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("速订", 3);
                    roomListItemLabelBeans.add(roomListItemLabelBean);
                    ((SubRoomListViewHolder) holder).iv_quick_booking.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) holder).iv_quick_booking.setVisibility(View.GONE);
                }
                if (roomSimpleInfo.isMayiSelfSupport()) {//蚂蚁自营
                    ((SubRoomListViewHolder) holder).ivMayiZiYing.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) holder).ivMayiZiYing.setVisibility(View.GONE);
                }
                if (roomSimpleInfo.isZeroPressSleep()) {
                    ((SubRoomListViewHolder) holder).ivZeroPressSleep.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) holder).ivZeroPressSleep.setVisibility(View.GONE);
                }

                if (roomSimpleInfo.isMayiClean()) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("蚂蚁保洁", 4);
                    roomListItemLabelBeans.add(roomListItemLabelBean);

                    ((SubRoomListViewHolder) holder).iv_mayi_clean.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) holder).iv_mayi_clean.setVisibility(View.GONE);
                }
                if (roomSimpleInfo.isSmart()) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("智能门锁", 5);
                    roomListItemLabelBeans.add(roomListItemLabelBean);

                    ((SubRoomListViewHolder) holder).iv_smart_lock.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) holder).iv_smart_lock.setVisibility(View.GONE);
                }
                // Space for the title line: the screen width minus 20dp. On a 1080px screen where
                // 20dp converts to 60px, maxAddrWidth is 1020.
                int maxwidth = Utils.dipToPixel(mContext, 20);
                int maxAddrWidth = SDeviceUtil.getScreenWidth() - maxwidth;

                // The title is first sized to its own measured text width. A null title leaves the
                // width at 0.
                TextPaint tvPaint = ((SubRoomListViewHolder) holder).tvRoomTitle.getPaint();
                double tvWidth = 0;
                if (roomDesc != null) {
                    tvWidth = tvPaint.measureText(roomDesc);
                }
                ((SubRoomListViewHolder) holder).tvRoomTitle.setWidth((int) tvWidth);

                // The preferential icon's intrinsic pixel width, reserved beside the title when
                // the room is preferential.
                int minVal = mContext.getResources().getDrawable(R.drawable.icon_preferential).getIntrinsicWidth();
                // Adds the measured title width and the icon width. The double value of this sum
                // is what gets compared with maxAddrWidth.
                BigDecimal a1 = new BigDecimal(tvWidth);
                BigDecimal a2 = new BigDecimal(minVal);
                double sumVal = a1.add(a2).doubleValue();

                int paddingINT = 5;

                // Caps the title only when it would overflow and the room is preferential. For
                // example, a 1000px title with a 90px icon gives 1090, which is more than 1020, so
                // the width becomes 1020 - 90 - 5 = 925.
                if (!(sumVal <= maxAddrWidth) && isPreferential) {
                    int tvMaxWidth = maxAddrWidth - minVal - paddingINT;
                    ((SubRoomListViewHolder) holder).tvRoomTitle.setWidth(tvMaxWidth);
                }

                String score = roomSimpleInfo.getRatingscore();
                String rank = roomSimpleInfo.getRatingscoreDesc();
                int commentNum = roomSimpleInfo.getCommentNum();
                roomSimpleInfo.getGuestNum();

                int bedNum = roomSimpleInfo.getBedroomnum();
                Log.i("1028", "bedNum:" + bedNum);

                int sucOrder = roomSimpleInfo.getSucOrders();
                // An empty score hides the whole rating block, whatever the comment count is.
                if (TextUtils.isEmpty(score)) {
                    ((SubRoomListViewHolder) holder).ll_comment_room_resource.setVisibility(View.GONE);
                } else {

                    // The score string must parse as a double; Double.parseDouble throws
                    // NumberFormatException otherwise. "4.8" displays as "4.8分", and "5" displays
                    // as "5.0分".
                    double scoreD = Double.parseDouble(score);
                    ((SubRoomListViewHolder) holder).tvRoomScore.setText(scoreD + "分");

                    // The score is shown only once a room has at least six comments. With five or
                    // fewer, the block stays hidden even when a score exists.
                    if (commentNum >= 6) {
                        ((SubRoomListViewHolder) holder).ll_comment_room_resource.setVisibility(View.VISIBLE);
                        // The rank text appears only when the score is 4 or more and a rank is
                        // present. For example, 3.9 with a rank shows an empty rank.
                        if (scoreD >= 4 && !TextUtils.isEmpty(rank)) {
                            ((SubRoomListViewHolder) holder).tvRoomRank.setText(rank);
                        } else {
                            ((SubRoomListViewHolder) holder).tvRoomRank.setText("");
                        }
                    } else {
                        ((SubRoomListViewHolder) holder).ll_comment_room_resource.setVisibility(View.GONE);
                    }
                }

                // Priority order: the comment count if there is any, then "暂无评价" when there are no
                // orders either, then the booked-nights count. For example, 0 comments and 1500
                // orders show "已订999+晚", while 0 comments and 12 orders show "已订12晚".
                if (commentNum > 0) {
                    ((SubRoomListViewHolder) holder).tvRoomSchedule.setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) holder).tvRoomSchedule.setText(commentNum + "评价");
                } else if (sucOrder == 0) {
                    ((SubRoomListViewHolder) holder).tvRoomSchedule.setText("暂无评价");
                    ((SubRoomListViewHolder) holder).tvRoomSchedule.setVisibility(View.VISIBLE);
                } else {
                    if (sucOrder >= 1000) {
                        ((SubRoomListViewHolder) holder).tvRoomSchedule.setText("已订999+晚");
                    } else {
                        ((SubRoomListViewHolder) holder).tvRoomSchedule.setText(String.format("已订%d晚", roomSimpleInfo
                                .getSucOrders()));
                    }
                }
                // Addresses longer than six characters are cut to the first six plus "...". For
                // example, "abcdefgh" becomes "abcdef...", and "abcdef" is shown whole.
                if (!TextUtils.isEmpty(roomSimpleInfo.getDisplayAddress())) {
                    ((SubRoomListViewHolder) holder).tvRoomAddress.setVisibility(View.VISIBLE);
                    if (roomSimpleInfo.getDisplayAddress().length() > 6) {
                        ((SubRoomListViewHolder) holder).tvRoomAddress.setText(roomSimpleInfo.getDisplayAddress().substring(0,6) + "...");
                    } else {
                        ((SubRoomListViewHolder) holder).tvRoomAddress.setText(roomSimpleInfo.getDisplayAddress());
                    }

                } else {
                    ((SubRoomListViewHolder) holder).tvRoomAddress.setText("");
                    ((SubRoomListViewHolder) holder).tvRoomAddress.setVisibility(View.GONE);
                }
                //距离提示
                double distanceVal = roomSimpleInfo.getDistance();

                // The keyword of the current search filter becomes part of the distance text. It
                // stays empty when no filter manager or search filter exists.
                FilterManager mmFilterManager = MayiApplication.getInstance().getFilterManager();
                String searchKeyword = "";
                if (mmFilterManager != null && mmFilterManager.getSearchFilter() != null){
                    searchKeyword = mmFilterManager.getSearchFilter().getKeyword();
                }
                // The distance form is used only when the distance is above zero and the address
                // text set above is not empty. For example, 1.5 with keyword K hides the address
                // and shows "距K1.5km" in layout_distance.
                if (distanceVal > 0 && !TextUtils.isEmpty(((SubRoomListViewHolder) holder).tvRoomAddress.getText())) {

                    ((SubRoomListViewHolder) holder).tvRoomDistance.setVisibility(View.GONE);
                    ((SubRoomListViewHolder) holder).tvRoomAddress.setVisibility(View.GONE);
                    ((SubRoomListViewHolder) holder).bed_right_line.setVisibility(View.GONE);

                    ((SubRoomListViewHolder) holder).tvRoomDistance.setText(String.format("%skm", String.valueOf(distanceVal)));
                    ((SubRoomListViewHolder) holder).layout_distance.setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) holder).tv_distance_desc.setText("距" + searchKeyword + String.format("%skm", String.valueOf(distanceVal)));
                } else {
                    // Without a usable distance, the address and its divider follow the address
                    // value, and the distance layout is hidden.
                    if (!TextUtils.isEmpty(roomSimpleInfo.getDisplayAddress())) {//有地址显示地址
                        ((SubRoomListViewHolder) holder).tvRoomAddress.setVisibility(View.VISIBLE);
                        ((SubRoomListViewHolder) holder).bed_right_line.setVisibility(View.VISIBLE);
                    }else{
                        ((SubRoomListViewHolder) holder).tvRoomAddress.setVisibility(View.GONE);
                        ((SubRoomListViewHolder) holder).bed_right_line.setVisibility(View.GONE);
                    }
                    ((SubRoomListViewHolder) holder).tvRoomDistance.setVisibility(View.GONE);
                    ((SubRoomListViewHolder) holder).layout_distance.setVisibility(View.GONE);
                }
                // Keeps the address pin icon in step with the distance text view's visibility as
                // set above.
                if (((SubRoomListViewHolder) holder).tvRoomDistance.getVisibility() == View.GONE) {
                    ((SubRoomListViewHolder) holder).imgRoomAddress.setVisibility(View.GONE);
                } else {
                    ((SubRoomListViewHolder) holder).imgRoomAddress.setVisibility(View.VISIBLE);
                }
                ((SubRoomListViewHolder) holder).imgLine.setVisibility(View.GONE);
                /** 设置图片 **/
                if (roomSimpleInfo.getImgurls() != null) {
                    // A new image adapter is set on every bind. Tapping any image reports the
                    // whole room to the click listener. With no image URLs the adapter is cleared,
                    // so a reused card shows no old images.
                    int pos = roomSimpleInfo.getImgurls().length;
                    ((SubRoomListViewHolder) holder).galleryTopImages.setAdapter(new RoomSmallImagesAdapter(mContext, roomSimpleInfo
                            .getImgurls()));
                    ((SubRoomListViewHolder) holder).galleryTopImages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    ((SubRoomListViewHolder) holder).galleryTopImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (onRoomItemClickListener != null) {
                                onRoomItemClickListener.OnRoomClick(roomSimpleInfo);
                            }
                        }
                    });
                } else {
                    ((SubRoomListViewHolder) holder).galleryTopImages.setAdapter(null);
                }

                /**
                 * 设置懂你icon
                 * */
                String chosenIconUrl = roomSimpleInfo.getChosenIcon();
                // The youjia icon takes priority: when it is present, the chosen icon is hidden
                // even if it has a URL. Both icons are requested at 640 by 460.
                String youJiaIconUrl = roomSimpleInfo.getYoujiaIcon();//获取优家icon
                if (!TextUtils.isEmpty(youJiaIconUrl)) {
                    ((SubRoomListViewHolder) holder).imgYouJiaIcon.setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) holder).imgChosenIcon.setVisibility(View.GONE);
                    String urlYouJia = StringUtil.getImageUrlByArgAndQuality(youJiaIconUrl, 640, 460, true, 6);
                    ImageUtils.loadImage(MayiApplication.getContext(), urlYouJia, R.drawable.thumbnails_home_channel_item, ((SubRoomListViewHolder) holder).imgYouJiaIcon);
                }else {
                    ((SubRoomListViewHolder) holder).imgYouJiaIcon.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(chosenIconUrl)) {
                        ((SubRoomListViewHolder) holder).imgChosenIcon.setVisibility(View.VISIBLE);
                        String url = StringUtil.getImageUrlByArgAndQuality(chosenIconUrl, 640, 460, true, 6);
                        ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item, ((SubRoomListViewHolder) holder).imgChosenIcon);
                    } else {
                        ((SubRoomListViewHolder) holder).imgChosenIcon.setVisibility(View.GONE);
                    }
                }

                // Shows the early-order icon when a URL exists. The activity block below may then
                // replace it in the same view.
                String earlyOrderIcon = roomSimpleInfo.getEarlyOrderIcon();
                if (!TextUtils.isEmpty(earlyOrderIcon)) {
                    ((SubRoomListViewHolder) holder).imgEarlyOrderIcon.setVisibility(View.VISIBLE);
                    String url = StringUtil.getImageUrlByArgAndQuality(earlyOrderIcon, 640, 460, true, 6);
                    ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item, ((SubRoomListViewHolder) holder).imgEarlyOrderIcon);
                } else {
                    ((SubRoomListViewHolder) holder).imgEarlyOrderIcon.setVisibility(View.GONE);
                }

                // This block reuses imgEarlyOrderIcon and runs after the early-order block. An
                // activityIcon replaces the early-order image; with neither the view is hidden.
                String activityIcon = roomSimpleInfo.getActivityIcon();
                if (!TextUtils.isEmpty(activityIcon)) {
                    ((SubRoomListViewHolder) holder).imgEarlyOrderIcon.setVisibility(View.VISIBLE);
                    String url = StringUtil.getImageUrlByArgAndQuality(activityIcon, 640, 460, true, 6);
                    ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item, ((SubRoomListViewHolder) holder).imgEarlyOrderIcon);
                } else if (TextUtils.isEmpty(earlyOrderIcon)) {
                    ((SubRoomListViewHolder) holder).imgEarlyOrderIcon.setVisibility(View.GONE);
                }

                ((SubRoomListViewHolder) holder).tv_label_name.setText("");
                // Server labels are added to the tag list as type 6, which fillLabelData styles
                // with the grey default. They are also joined into one text, so ["A","B","C"]
                // becomes "A | B | C".
                final String[] listLabel = roomSimpleInfo.getListLabel();
                if (listLabel != null && listLabel.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < listLabel.length; i++) {
                        RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(listLabel[i], 6);
                        roomListItemLabelBeans.add(roomListItemLabelBean);
                        if (i == listLabel.length - 1) {
                            builder.append(listLabel[i]);
                        } else {
                            builder.append(listLabel[i] + " | ");
                        }
                    }
                    Log.i("labelDebug", "listLabel===" + builder.toString());

                    ((SubRoomListViewHolder) holder).tv_label_name.setText(builder.toString());

                }

                ((SubRoomListViewHolder) holder).ll_label_container.removeAllViews();

                // With an empty list the container stays empty, since no scroll view is added.
                if (roomListItemLabelBeans.size() > 0) {
                    fillLabelData(roomListItemLabelBeans, ((SubRoomListViewHolder) holder).ll_label_container);
                }

                // Zero bedrooms hides the row, 1 to 9 show "N居", and anything above 9 shows "9+居".
                // For example, 12 shows "9+居".
                if (roomSimpleInfo.getBedroomnum() == 0) {
                    ((SubRoomListViewHolder) holder).ll_bed_num.setVisibility(View.GONE);
                } else {
                    ((SubRoomListViewHolder) holder).ll_bed_num.setVisibility(View.VISIBLE);
                    if (roomSimpleInfo.getBedroomnum() > 9) {
                        ((SubRoomListViewHolder) holder).tv_bed_num.setText("9+居");
                    } else {
                        ((SubRoomListViewHolder) holder).tv_bed_num.setText(roomSimpleInfo.getBedroomnum() + "居");
                    }
                }
            }
        }
        // Play rows show the description and a fixed button text. The whole layout opens the play
        // URL in WebActivity.
        if (holder instanceof SubWebViewHolder) {
            final RoomSimpleInfo roomSimpleInfo = mList.get(position);
            if (roomSimpleInfo != null) {
                String title = roomSimpleInfo.getPlayWayDesc();
                final String url = roomSimpleInfo.getPlayWayUrl();
                if(!TextUtils.isEmpty(title)){
                    ((SubWebViewHolder) holder).tv_desc.setText(title);
                }else{
                    ((SubWebViewHolder) holder).tv_desc.setText("");
                }

                ((SubWebViewHolder) holder).btn_jump.setText("查看玩法详情");
                ((SubWebViewHolder) holder).layout_web.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The extras ask WebActivity for an empty title and no share button, with
                        // a white title bar and a grey back icon. "from" marks the page as opened
                        // from this recommendation entry.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("extra_url", url);
                        intent.putExtra("extra_title","");
                        intent.putExtra("extra_is_show_share", false); //是否展现分享按钮
                        intent.putExtra("extra_is_show_title_text", false); //是否展示title
                        intent.putExtra("from","recommendPlay");
                        intent.putExtra("isTitleBarWhite", true);//是否设置白色标题
                        intent.putExtra("isGrayBack", true);//设置返回图标
                        mContext.startActivity(intent);

                    }
                });
            }
        }
        // Find-request rows have no text to bind. They only forward a tap on their layout,
        // together with the row's record.
        if (holder instanceof SearchFindViewHolder) {
            final RoomSimpleInfo roomSimpleInfo = mList.get(position);
            ((SearchFindViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRoomItemClickListener != null) {
                        onRoomItemClickListener.OnRoomClick(roomSimpleInfo);
                    }
                }
            });
        }
        // Checked-room rows bind only a click listener. tv_desc is located in the holder but not
        // filled here.
        if (holder instanceof SearchCheckedViewHolder) {
            final RoomSimpleInfo roomSimpleInfo = mList.get(position);
            ((SearchCheckedViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRoomItemClickListener != null) {
                        onRoomItemClickListener.OnRoomClick(roomSimpleInfo);
                    }
                }
            });
        }
        // Passes the time and tip strings to the custom hot-prompt view. A null record leaves the
        // view as it was.
        if (holder instanceof SearchBookViewHolder) {
            RoomSimpleInfo roomSimpleInfo = mList.get(position);
            if (roomSimpleInfo != null) {
                String tip_top_info = roomSimpleInfo.getHotPromptTimeInfo();
                String tip_bottom_info = roomSimpleInfo.getHotPromptTipInfo();

                ((HotPromptSearchRoomListView)((SearchBookViewHolder) holder).itemView).setHotPromptTimeTipInfo(tip_top_info,tip_bottom_info);
            }
        }
        if (holder instanceof SearchCheckInDateViewHolder) {
            final RoomSimpleInfo roomSimpleInfo = mList.get(position);
            if (roomSimpleInfo != null) {
                String url = roomSimpleInfo.getCheckInViewImgUrl();//入住日期入口图片地址
                // Without an image URL, neither the image nor a click listener is set, so a reused
                // holder keeps whatever it had before.
                if (url != null && url.length() > 0){
                    ImageUtils.loadImage(mContext, url, R.drawable.thumbnails_home_channel_item, ((SearchCheckInDateViewHolder) holder).iv_check_date);
                    ((SearchCheckInDateViewHolder) holder).iv_check_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRoomItemClickListener != null) {
                                onRoomItemClickListener.OnRoomClick(roomSimpleInfo);
                            }
                        }
                    });
                }
            }
        }
/*
猜你喜欢入口
 */

        if (holder instanceof SearchGuessLikeViewHolder){
            // An empty or unset guess-like list skips binding, and the view keeps its earlier
            // content.
            if (listGuessLike != null && listGuessLike.size() > 0){
                GuessLikeSearchRoomListView guessLikeSearchRoomListView = (GuessLikeSearchRoomListView)(((SearchGuessLikeViewHolder)holder).itemView);
                guessLikeSearchRoomListView.setGuessLikeList(listGuessLike);
            }
        }
        /**
         *
         * 广告入口
         * */
        if (holder instanceof SearchBannerViewHolder) {
            // The banner view receives the list and a click callback only when the list has
            // entries.
            if (listBanner != null && listBanner.size() > 0) {
                BannerImageCycleViewRoomList bannerImageCycleViewRoomList = (BannerImageCycleViewRoomList)
                        (((SearchBannerViewHolder) holder).itemView);
                bannerImageCycleViewRoomList.setImageResources(listBanner, new BannerImageCycleViewRoomList.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(int position, View imageView) {
                        // Taps arriving too close together are dropped before any event is logged
                        // or any page is opened.
                        if(SAppUtils.isFastDoubleClick()) return;//防抖动

                        // The position is checked against the current list, because listBanner can
                        // be replaced through setListBanner after this callback was created.
                        if (position >= 0 && position < listBanner.size()) {
                            RoomListBanner rlb = listBanner.get(position);
                            if (rlb != null && mContext != null) {
                                //统计
                                Map<String, String> map_ekv = new HashMap<>();
                                // Reports the banner's activity id to the analytics event before
                                // opening the banner's jump URL in a white-title web view.
                                map_ekv.put("activity_id", "" + rlb.getActivityId());
                                MobclickAgent.onEvent(mContext, "Mayi_Roomlist_Banner", map_ekv);

                                IntentUtils.showWebViewActivityWhiteTitleBar(mContext, "", rlb.getJumpUrl(), true);
                            }
                        }
                    }
                });
            }
        }

        /*
        * 优家房源入口
        * */
        if (holder instanceof SearchYouJiaViewHolder) {
            // Youjia rows forward a tap anywhere on the row to the room listener, with the record
            // at this position.
            final RoomSimpleInfo roomSimpleInfo = mList.get(position);
            ((SearchYouJiaViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRoomItemClickListener != null) {
                        onRoomItemClickListener.OnRoomClick(roomSimpleInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Callback for taps on room cards, avatars, gallery images and most entry rows. Each tap
     * passes the bound record, which may be null for non-room rows.
     */
    public interface OnRoomItemClickListener {
        void OnRoomClick(RoomSimpleInfo roomInfo);
    }

    /**
     * Empty. Rows respond through listeners set on their own views in onBindViewHolder, not
     * through this adapter-level handler.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Inner class, so it can read the adapter's typeFace and screenWidth. It looks up every view
     * once at creation, and onBindViewHolder then sets or resets them for each room.
     */
    class SubRoomListViewHolder extends RecyclerView.ViewHolder {

        private int position;

        private Gallery galleryTopImages;
        private LinearLayout llCollect;
        private ImageView ivCollect;
        private ImageView imgChosenIcon;
        private ImageView imgYouJiaIcon;
        private ImageView imgEarlyOrderIcon;

        private LinearLayout llOriginalDayPrice;
        private TextView tvOriginalDayPrice;
        private TextView tvRoomPrice;
        private TextView tvRoomTitle;
        private ImageView imgRoomAddress;
        private TextView tvRoomAddress;
        private TextView tvRoomDistance;
        private View line_address;
        private TextView tvRoomSchedule;

        private RatingBar rb_comment;
        private LinearLayout ll_comment_room_resource;
        private TextView tvRoomScore;
        private TextView tvRoomRank;
        private LinearLayout ll_item_root;
        private FrameLayout fl_item_root;
        private RelativeLayout rlll;

        private ImageView channel_listview_item_new;
        private ImageView ivMayiZiYing;
        private ImageView ivZeroPressSleep;

        private ImageView iv_quick_booking;
        private ImageView iv_travelling;
        private ImageView iv_mayi_clean;
        private ImageView iv_smart_lock;

        private TextView tv_label_name;

        private LinearLayout ll_bed_num;
        private TextView tv_bed_num;

        private ImageView iv_touxiang;

        private LinearLayout layout_distance;//距离
        private TextView  tv_distance_desc;//描述
        private LinearLayout ll_label_container;
        private View bed_right_line;
        private ImageView imgLine;

        /**
         * The root is painted white once here, because it never changes per room.
         */
        public SubRoomListViewHolder(View itemView) {
            super(itemView);
            ll_item_root = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            rlll = (RelativeLayout) itemView.findViewById(R.id.rlll);
            fl_item_root = (FrameLayout) itemView.findViewById(R.id.fl_item_root);
            ll_item_root.setBackgroundColor(Color.WHITE);
            galleryTopImages = (Gallery) itemView.findViewById(R.id.gallery_room_detail_top_images);
            llCollect = (LinearLayout) itemView.findViewById(R.id.llCollect);
            ivCollect = (ImageView) itemView.findViewById(R.id.ivCollect);


            imgChosenIcon = (ImageView) itemView.findViewById(R.id.img_chosen_icon);
            imgYouJiaIcon = (ImageView) itemView.findViewById(R.id.img_youjia_icon);
            imgEarlyOrderIcon = (ImageView) itemView.findViewById(R.id.img_early_order_icon);
            llOriginalDayPrice = (LinearLayout) itemView.findViewById(R.id.ll_original_day_price);
            tvOriginalDayPrice = (TextView) itemView.findViewById(R.id.tv_original_day_price);
            // Replaces the paint flags with strike-through plus anti-aliasing, so the original
            // price always appears crossed out.
            tvOriginalDayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvRoomPrice = (TextView) itemView.findViewById(R.id.tv_price);

            tvRoomTitle = (TextView) itemView.findViewById(R.id.tv_room_name);
            imgRoomAddress = (ImageView) itemView.findViewById(R.id.img_address);
            tvRoomAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvRoomDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            line_address = itemView.findViewById(R.id.line_address);
            tvRoomSchedule = (TextView) itemView.findViewById(R.id.tv_schedule);

            ll_comment_room_resource = (LinearLayout) itemView.findViewById(R.id.ll_comment_room_resource);
            tvRoomScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvRoomRank = (TextView) itemView.findViewById(R.id.tv_rank);

            channel_listview_item_new = (ImageView) itemView.findViewById(R.id.channel_listview_item_new);
            ivMayiZiYing = (ImageView) itemView.findViewById(R.id.channel_listview_item_ziying);
            ivZeroPressSleep = (ImageView) itemView.findViewById(R.id.channel_listview_item_zero_press_sleep);

            iv_quick_booking = (ImageView) itemView.findViewById(R.id.iv_quick_booking);
            iv_travelling = (ImageView) itemView.findViewById(R.id.iv_travelling);
            iv_mayi_clean = (ImageView) itemView.findViewById(R.id.iv_mayi_clean);
            iv_smart_lock = (ImageView) itemView.findViewById(R.id.iv_smart_lock);

            tv_label_name = (TextView) itemView.findViewById(R.id.tv_label_name);
            ll_bed_num = (LinearLayout) itemView.findViewById(R.id.ll_bed_num);
            tv_bed_num = (TextView) itemView.findViewById(R.id.tv_bed_num);

            iv_touxiang = (ImageView) itemView.findViewById(R.id.iv_touxiang);

            // Applies the adapter's shared font to the price at creation, so binding never has to
            // set it.
            tvRoomPrice.setTypeface(typeFace);
            layout_distance = (LinearLayout)itemView.findViewById(R.id.layout_distance);
            tv_distance_desc = (TextView)itemView.findViewById(R.id.tv_distance_desc);
            ll_label_container = (LinearLayout)itemView.findViewById(R.id.ll_label_container);
            bed_right_line = itemView.findViewById(R.id.bed_right_line);
            imgLine = (ImageView)itemView.findViewById(R.id.img_spacing_line);
            View viewS = itemView.findViewById(R.id.view);
            // This view is also set to white once and not changed during binding.
            viewS.setBackgroundColor(Color.WHITE);

            //图片高度为屏幕宽度的3/5
            galleryTopImages.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (screenWidth * 0.6)));
        }
    }

    /**
     * Holds the description, button text and tappable layout of a play row. All three are filled
     * in onBindViewHolder.
     */
    class SubWebViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout_web;
        private TextView tv_desc;
        private TextView btn_jump;
        public SubWebViewHolder(View itemView) {
            super(itemView);
            layout_web = (LinearLayout) itemView.findViewById(R.id.layout_web);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            btn_jump = (TextView) itemView.findViewById(R.id.btn_jump);
        }
    }

    /**************************************** 标签处理 *******start begin*******************************************/

    /**
     * 填充标签内容
     *
     * @param listInfo
     *            标签列表
     * @param ll_container
     *            放置容器
     */
    private void fillLabelData(ArrayList<RoomListItemLabelBean> listInfo, LinearLayout ll_container) {

        // Builds a new ScrollView with a FlowLayout inside on each call, and adds it to the given
        // container before the tags are added. The caller is expected to clear the container
        // first.
        ScrollView scrollView = new ScrollView(mContext);

        // The tag padding is half of each value: 4dp left and right, and 2dp top and bottom. The
        // scroll view gets 4dp on the right and bottom only.
        int iPadding = Utils.dipToPixel(mContext,4);
        int hPadding = Utils.dipToPixel(mContext,8);
        int vPadding = Utils.dipToPixel(mContext,4);
        scrollView.setPadding(0, 0, iPadding, iPadding);
        FlowLayout flowLayout = new FlowLayout(mContext);

        scrollView.addView(flowLayout);
        ll_container.addView(scrollView);
        // One TextView per bean, in list order. The tags wrap through the FlowLayout.
        for (int i = 0; i < listInfo.size(); i++) {

            TextView tvLandMarkItem = new TextView(mContext);

            RoomListItemLabelBean landMarkInfo = listInfo.get(i);
            int type = landMarkInfo.getType();

            tvLandMarkItem.setText(landMarkInfo.getLabelName());
            tvLandMarkItem.setTextSize(10);
            tvLandMarkItem.setGravity(Gravity.CENTER);
            // Halving the values gives each tag compact 10sp text with 4dp horizontal and 2dp
            // vertical padding.
            tvLandMarkItem.setPadding(hPadding / 2, vPadding / 2,
                    hPadding / 2, vPadding / 2);

            int red = new Random().nextInt(210) + 30;
            int green = new Random().nextInt(210) + 30;
            int blue = new Random().nextInt(210) + 30;
            int color = Color.rgb(red, green, blue);

            GradientDrawable drawableNormal ;
            GradientDrawable drawablePress ;
            // Types 1 to 5 each get their own background and text color pair. Every other type,
            // including the server labels marked 6, uses the grey default in the final branch.
            if (type == 1){//超赞新房
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB), 0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB), 0, Utils.dipToPixel(mContext, 2));
                tvLandMarkItem.setTextColor(mContext.getResources().getColor(R.color.color_FF3F3F));
                tvLandMarkItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (type == 2){//商旅
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF), 0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF), 0, Utils.dipToPixel(mContext, 2));
                tvLandMarkItem.setTextColor(mContext.getResources().getColor(R.color.color_4CAAFD));
                tvLandMarkItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (type == 3){//速订
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2), 0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2), 0, Utils.dipToPixel(mContext, 2));
                tvLandMarkItem.setTextColor(mContext.getResources().getColor(R.color.color_FA9A00));
                tvLandMarkItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (type == 4){//蚂蚁保洁
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5), 0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5), 0, Utils.dipToPixel(mContext, 2));
                tvLandMarkItem.setTextColor(mContext.getResources().getColor(R.color.color_FA8100));
                tvLandMarkItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            else if (type == 5){//智能门锁

                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB), 0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB), 0, Utils.dipToPixel(mContext, 2));
                tvLandMarkItem.setTextColor(mContext.getResources().getColor(R.color.color_695EE0));
                tvLandMarkItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else{
                // Default styling for any type not matched above.
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(mContext, 2));
                tvLandMarkItem.setTextColor(mContext.getResources().getColor(R.color.color_767676));
                tvLandMarkItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // The normal and pressed drawables use the same color, so a press does not change how
            // a tag looks.
            StateListDrawable stateListDrawable = DrawableUtil.getStateListDrawable(drawableNormal, drawablePress);
            // setBackground exists only from API 16. Older devices use the older setter with the
            // same drawable.
            if (Build.VERSION.SDK_INT >= 16) {
                tvLandMarkItem.setBackground(stateListDrawable);
            } else {
                tvLandMarkItem.setBackgroundDrawable(stateListDrawable);
            }

            tvLandMarkItem.setTag(false);
            tvLandMarkItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            // Tags are added after styling, so the flow layout measures them with their final
            // padding and text.
            flowLayout.addView(tvLandMarkItem);
        }
    }


    /**************************************** 标签处理 *******end*******************************************/

    /**
     * 收藏房源，未登录时存到本地，登录后提交到服务器
     * @param roomId
     * @param item
     * @param ivCollect
     */
    private void addCollect(long roomId, final RoomSimpleInfo item, final ImageView ivCollect) {

        // The account decides where the collect goes: the local store when absent, the server when
        // present.
        MayiApplication app = MayiApplication.getInstance();
        MayiAccount account = app.getAccountManager().getAccount();

        if (account == null) {
            // Offline collects take effect at once. The room is saved locally, the icon is flipped
            // and the model flag is set without waiting for anything.
            CollectRoomUtil.addCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(item));
            Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
            ivCollect.setBackgroundResource(R.drawable.btn_collected);
            item.setCollect(true);
        } else {
            long userId = account.getUserId();
            // Action code 1 is the one this method sends; cancelCollect sends 2 with the same
            // factory method.
            HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(userId, 1, roomId);
            // The icon and the model flag change only in onSuccess. A failed request shows a toast
            // and leaves both as collected-off, so the next tap tries to add again.
            collectRequest.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    ivCollect.setBackgroundResource(R.drawable.btn_collected);
                    item.setCollect(true);
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                }
            });
            MayiApplication.getInstance().getHttpEngine().submitRequest(collectRequest);
        }
    }

    /**
     * Mirrors addCollect. Without an account the room is removed from the local store at once;
     * otherwise a request is sent and the state changes only on success.
     */
    private void cancelCollect(long roomId,final RoomSimpleInfo item, final ImageView ivCollect) {
        //取消收藏
        MayiApplication app = MayiApplication.getInstance();
        MayiAccount account = app.getAccountManager().getAccount();
        if (account == null) {
            CollectRoomUtil.deleteCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(item));
            Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
            ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
            item.setCollect(false);
        } else {
            // Sends action code 2 with the user's id and the room id.
            HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(account.getUserId(), 2, roomId);
            collectRequest.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
                    item.setCollect(false);
                }

                // On failure the icon and the flag stay collected, so the next tap tries to cancel
                // again.
                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                }
            });
            MayiApplication.getInstance().getHttpEngine().submitRequest(collectRequest);
        }
    }


    /**
     * Null until setOnRoomItemClickListener is called. Every click handler checks it first, so
     * taps before that do nothing.
     */
    private OnRoomItemClickListener onRoomItemClickListener;

    /**
     * Can be set after binding, because the handlers read this field when a tap happens, not when
     * the row is bound.
     */
    public void setOnRoomItemClickListener(OnRoomItemClickListener listener) {
        onRoomItemClickListener = listener;
    }

    /**
     * 优家
     */
    class SearchYouJiaViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no view references. onBindViewHolder attaches its click listener directly to
         * itemView.
         */
        public SearchYouJiaViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Banner广告条
     */
    class SearchBannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * itemView is the banner carousel view created in onCreateViewHolder. Binding casts it
         * back to feed the images.
         */
        public SearchBannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 猜你喜欢
     */
    class SearchGuessLikeViewHolder extends RecyclerView.ViewHolder {

        /**
         * itemView is the guess-like view created in onCreateViewHolder, and it is cast back when
         * the list is set.
         */
        public SearchGuessLikeViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SearchCheckInDateViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_check_date;

        /**
         * Only the date image is looked up. Binding loads it and attaches the click only when a
         * URL exists.
         */
        public SearchCheckInDateViewHolder(View itemView) {
            super(itemView);
            iv_check_date = (ImageView) itemView.findViewById(R.id.iv_check_date);
        }
    }

    /**
     * itemView is the hot-prompt view, which binding casts back to set its two tip strings.
     */
    class SearchBookViewHolder extends RecyclerView.ViewHolder {

        public SearchBookViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 勾搭成功
     */
    class SearchCheckedViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private TextView tv_desc;

        /**
         * Looks up the tappable layout and a description view. Binding uses only the layout.
         */
        public SearchCheckedViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * 单独提交找房请求
     */
    class SearchFindViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;

        /**
         * Only the tappable layout is needed, because the row has no per-record content.
         */
        public SearchFindViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
