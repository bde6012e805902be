/*
 * Shows a list of RoomSimpleInfo entries in a RecyclerView as two kinds of row: room cards, and
 * web-link rows for entries whose view type is 8. onCreateViewHolder inflates one layout per kind.
 * onBindViewHolder fills a card from its entry: avatar, prices, badges, rating and booking text,
 * address or distance, image gallery, icons and a flow of colored labels built by fillLabelData
 * from the shared roomListItemLabelBeans list. Avatar and gallery taps go to the registered
 * OnRoomItemClickListener. The favourite button goes to addCollect or cancelCollect, which save
 * locally when there is no account and otherwise send a request and change the icon only on
 * success.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.DrawableUtil;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomSmallImagesAdapter;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class SubRoomListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnClickListener {
    /**
     * The only two view types this adapter produces. getItemViewType maps every entry to one of
     * them, so the null that onCreateViewHolder starts with is never returned for a type that came
     * from this adapter.
     */
    private final int TYPE_ROOM = 0;
    private final int TYPE_PLAY = 8;

    private Context mContext;
    /**
     * Loaded once in the constructor and applied to every room card's price text in the
     * SubRoomListViewHolder constructor, so each holder does not read the font asset again.
     */
    private final Typeface typeFace;
    /**
     * Display width read at construction; each room holder uses 60% of it as its gallery height,
     * e.g. a width of 1080 px gives a 648 px tall gallery.
     */
    private final int screenWidth;
    /**
     * May be null; getItemCount then reports 0, so no bind or type lookup reads from it.
     */
    private List<RoomSimpleInfo> mList;

    /**
     * Inserted into the distance line as the place the distance is measured from. A null keyword
     * is printed as the text null by string concatenation.
     */
    private String keyword;
    /**
     * Null until setOnRoomItemClickListener is called; each click path checks for null before
     * calling it, so taps before registration do nothing.
     */
    private OnRoomItemClickListener onRoomItemClickListener;

    /**
     * One list shared by all room binds. Each bind clears it, appends badge labels and then
     * listLabel entries, and hands it to fillLabelData in the same call. fillLabelData reads every
     * bean while building its views, so reusing the list across rows is enough.
     */
    ArrayList<RoomListItemLabelBean> roomListItemLabelBeans = new ArrayList<RoomListItemLabelBean>();

    /**
     * Stores the caller's list by reference, so later changes to that list show up only after
     * notifyDataSetChanged or refreshData. Typeface.createFromAsset throws if the font file is not
     * in the assets, so a missing font fails here rather than at bind time.
     */
    public SubRoomListRecyclerAdapter(Context context, List<RoomSimpleInfo> mList, String keyword) {
        this.mContext = context;
        this.mList = mList;
        this.keyword = keyword;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
    }

    /**
     * Swaps in a new list and keyword and redraws every visible row through notifyDataSetChanged.
     * Like any adapter notification it must run on the main thread. Passing a null list empties
     * the view.
     */
    public void refreshData(List<RoomSimpleInfo> mList, String keyword) {
        this.mList = mList;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_ROOM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.new_search_room_list__resource_page_list_item, parent, false);
            holder = new SubRoomListViewHolder(view);
        } else if (viewType == TYPE_PLAY) {
            view = LayoutInflater.from(mContext).inflate(R.layout.subject_item_web, parent, false);
            holder = new SubWebViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        RoomSimpleInfo mRoomSimpleInfo = mList.get(position);
        if (mRoomSimpleInfo != null) {
            viewType = mRoomSimpleInfo.getViewType();
        }
        return viewType == 8 ? TYPE_PLAY : TYPE_ROOM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SubRoomListViewHolder) {
            final RoomSimpleInfo roomSimpleInfo = mList.get(position);

            if (roomSimpleInfo != null) {
                // When there is no landlord, nothing is loaded into iv_touxiang. The click
                // listener below is set either way.
                LandlordInfo mLandlordInfo = roomSimpleInfo.getLandlord();
                if (mLandlordInfo != null) {
                    final String headImageUrl = mLandlordInfo.getHeadImageUrl();
                    final long landlordId = mLandlordInfo.getUserId();
                    // Requests the avatar at the same size on both sides, derived from 60 dp, so
                    // the image server can return a square thumbnail.
                    int landlordIconWidth = Utils.dipToPixel(mContext, 60);
                    int landlordIconHeight = Utils.dipToPixel(mContext, 60);
                    String touxiang_url = StringUtil.getImageUrlByArgAndQuality(headImageUrl, landlordIconWidth, landlordIconHeight, true, 6);

                    // Loads through the application context, with a placeholder drawable shown
                    // until the image arrives or if it fails.
                    ImageUtils.loadImage(MayiApplication.getContext(),
                            touxiang_url, R.drawable.thumbnails_home_channel_item,
                            ((SubRoomListViewHolder) viewHolder).iv_touxiang);
                }
                ((SubRoomListViewHolder) viewHolder).iv_touxiang.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRoomItemClickListener != null) {
                            onRoomItemClickListener.OnRoomClick(roomSimpleInfo);
                        }
                    }
                });

                // The top spacer appears only above the first row and is hidden again whenever a
                // holder is rebound at any other position.
                if (position == 0) {
                    ((SubRoomListViewHolder) viewHolder).top_space_view.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).top_space_view.setVisibility(View.GONE);
                }

                // Must come before any badge step, since those steps append to this shared list
                // and it still holds the previous row's labels.
                roomListItemLabelBeans.clear();
                String newOnline = roomSimpleInfo.getNewOnline();
                if (!TextUtils.isEmpty(newOnline)) {
                    // Only the exact text true shows the new-room badge and adds a type-1 label.
                    // The text false or any other value hides it, as does an empty value.
                    if ("true".equals(newOnline)) {
                        RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("超赞新房", 1);
                        roomListItemLabelBeans.add(roomListItemLabelBean);
                        ((SubRoomListViewHolder) viewHolder).channel_listview_item_new.setVisibility(View.VISIBLE);
                    } else {
                        ((SubRoomListViewHolder) viewHolder).channel_listview_item_new.setVisibility(View.GONE);
                    }

                } else {
                    ((SubRoomListViewHolder) viewHolder).channel_listview_item_new.setVisibility(View.GONE);
                }

                // Market rooms get 3 dp padding inside a framed background. Other rooms reset both
                // to zero padding and no background, so a reused holder does not keep the frame.
                if (roomSimpleInfo.isMarket()) {
                    ((SubRoomListViewHolder) viewHolder).rlll.setPadding(Utils.dipToPixel(mContext, 3), Utils.dipToPixel(mContext, 3), Utils.dipToPixel(mContext, 3), Utils.dipToPixel(mContext, 3));
                    ((SubRoomListViewHolder) viewHolder).fl_item_root.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.greenbox2));
                } else {
                    ((SubRoomListViewHolder) viewHolder).rlll.setPadding(0, 0, 0, 0);
                    ((SubRoomListViewHolder) viewHolder).fl_item_root.setBackgroundDrawable(null);
                }

                // 先判断是否拥有账号，再判断本地是否收藏了房源
                if (MayiApplication.getInstance().getAccount() == null
                        && CollectRoomUtil.isCollectRoom(roomSimpleInfo.getRoomId())) {
                    // This only ever raises the flag, and it changes the data entry itself. Only
                    // cancelCollect clears it.
                    roomSimpleInfo.setCollect(true);
                }

                // The icon follows the entry's flag, which may have just been raised from local
                // storage above.
                if (roomSimpleInfo.isCollect()) {
                    ((SubRoomListViewHolder) viewHolder).ivCollect.setBackgroundResource(R.drawable.btn_collected);
                } else {
                    ((SubRoomListViewHolder) viewHolder).ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
                }

                ((SubRoomListViewHolder) viewHolder).ivCollect
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The flag is read at tap time, not at bind time. After addCollect
                                // sets it, a second tap on the same row goes to cancelCollect.
                                if (roomSimpleInfo == null) {
                                    return;
                                }
                                long roomId = roomSimpleInfo.getRoomId();

                                boolean isCollect = roomSimpleInfo.isCollect();
                                if (isCollect) {
                                    // The holder's icon view is passed so the request callbacks
                                    // can switch its image when they finish.
                                    cancelCollect(roomId, roomSimpleInfo, ((SubRoomListViewHolder) viewHolder).ivCollect);
                                } else {
                                    addCollect(roomId, roomSimpleInfo, ((SubRoomListViewHolder) viewHolder).ivCollect);
                                }
                            }
                        });


                ((SubRoomListViewHolder) viewHolder).tvRoomPrice
                        .setText(AppUtil.priceOfValue(roomSimpleInfo.getDayPrice()));

                // The original price is shown only when it is non-zero, prefixed with a currency
                // sign and struck through (flag set in the holder constructor). For zero the text
                // is cleared; the container's visibility is set to VISIBLE in both branches.
                if (roomSimpleInfo.getOriginalDayPrice() != 0) {
                    ((SubRoomListViewHolder) viewHolder).llOriginalDayPrice.setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) viewHolder).tvOriginalDayPrice
                            .setText("￥" + AppUtil.priceOfValue(roomSimpleInfo.getOriginalDayPrice()));
                } else {
                    ((SubRoomListViewHolder) viewHolder).tvOriginalDayPrice.setText("");
                    ((SubRoomListViewHolder) viewHolder).llOriginalDayPrice.setVisibility(View.VISIBLE);
                }

                String roomDesc = roomSimpleInfo.getTitle();
                ((SubRoomListViewHolder) viewHolder).tvRoomTitle.setText(roomDesc);

                // Used only below, to decide whether the title is narrowed to leave room for the
                // discount icon.
                boolean isPreferential = roomSimpleInfo.isPreferential();/** 是否有优惠 */
                boolean isCheckedRoom = roomSimpleInfo.isCheckedRoom();

                // Each badge shown here also adds a label of its own type (2 here, 3 for quick
                // booking). The order of these steps fixes the order of labels in the flow.
                if (roomSimpleInfo.isTravelling()) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("商旅", 2);
                    roomListItemLabelBeans.add(roomListItemLabelBean);
                    ((SubRoomListViewHolder) viewHolder).iv_travelling.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).iv_travelling.setVisibility(View.GONE);
                }

                if (isCheckedRoom) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("速订", 3);
                    roomListItemLabelBeans.add(roomListItemLabelBean);
                    ((SubRoomListViewHolder) viewHolder).iv_quick_booking.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).iv_quick_booking.setVisibility(View.GONE);
                }

                // The self-operated and zero-pressure badges only toggle icons; they add no label.
                if (roomSimpleInfo.isMayiSelfSupport()) {
                    ((SubRoomListViewHolder) viewHolder).ivMayiZiYing.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).ivMayiZiYing.setVisibility(View.GONE);
                }

                if (roomSimpleInfo.isZeroPressSleep()) {
                    ((SubRoomListViewHolder) viewHolder).ivZeroPressSleep.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).ivZeroPressSleep.setVisibility(View.GONE);
                }

                // Cleaning adds a type-4 label and smart lock a type-5 label. fillLabelData gives
                // each of these types its own color pair.
                if (roomSimpleInfo.isMayiClean()) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("蚂蚁保洁", 4);
                    roomListItemLabelBeans.add(roomListItemLabelBean);
                    ((SubRoomListViewHolder) viewHolder).iv_mayi_clean.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).iv_mayi_clean.setVisibility(View.GONE);
                }

                if (roomSimpleInfo.isSmart()) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("智能门锁", 5);
                    roomListItemLabelBeans.add(roomListItemLabelBean);
                    ((SubRoomListViewHolder) viewHolder).iv_smart_lock.setVisibility(View.VISIBLE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).iv_smart_lock.setVisibility(View.GONE);
                }

                // Available width is the screen width minus 20 dp of padding.
                int px = Utils.dipToPixel(mContext, 20);
                int totalWidth = SDeviceUtil.getScreenWidth() - px;//填充的距离

                // Sizes the title view to the exact pixel width of its text, measured with the
                // view's own paint. A null title gives width 0.
                TextPaint tvPaint = ((SubRoomListViewHolder) viewHolder).tvRoomTitle.getPaint();
                double tvWidth = 0;
                if (roomDesc != null) {
                    tvWidth = tvPaint.measureText(roomDesc);
                }
                ((SubRoomListViewHolder) viewHolder).tvRoomTitle.setWidth((int) tvWidth);

                int imgWidth = mContext.getResources()
                        .getDrawable(R.drawable.icon_preferential).getIntrinsicWidth();
                // Title width plus icon width. Example: title 1000 px, icon 60 px, available 1020
                // px gives a sum of 1060. That is over the limit, so a discounted room's title is
                // cut to 1020 - 60 - 5 = 955 px. A 900 px title gives 960 and keeps its width.
                // Without a discount the measured width stays, even when it is wider than the row.
                BigDecimal bdTv = new BigDecimal(tvWidth);
                BigDecimal bdImg = new BigDecimal(imgWidth);
                double total = bdTv.add(bdImg).doubleValue();
                // 标题过长时为优惠图标留出位置
                if (total > totalWidth && isPreferential) {
                    int pexels = totalWidth - imgWidth - 5;
                    ((SubRoomListViewHolder) viewHolder).tvRoomTitle.setWidth(pexels);
                }

                String ratingScore = roomSimpleInfo.getRatingscore();
                String ratingscoreDesc = roomSimpleInfo.getRatingscoreDesc();
                int commentNum = roomSimpleInfo.getCommentNum();
                int guestNum = roomSimpleInfo.getGuestNum();
                int bedNum = roomSimpleInfo.getBedroomnum();
                Log.i("1028", "bedNum:" + bedNum);
                int sucOrders = roomSimpleInfo.getSucOrders();

                if (TextUtils.isEmpty(ratingScore)) {
                    ((SubRoomListViewHolder) viewHolder).ll_comment_room_resource.setVisibility(View.GONE);

                } else {
                    // Double.parseDouble throws NumberFormatException for text that is not a
                    // number. The score is printed as a double, so "4" shows as 4.0 and "4.5" as
                    // 4.5, each followed by the unit character.
                    double ratingscoreD = Double.parseDouble(ratingScore);
                    ((SubRoomListViewHolder) viewHolder).tvRoomScore
                            .setText(ratingscoreD + "分");
                    // The rating block appears only with at least 6 comments. The rank description
                    // also needs a score of 4.0 or more and a non-empty description, e.g. score
                    // 4.2 with 5 comments hides the whole block.
                    if (commentNum >= 6) {
                        ((SubRoomListViewHolder) viewHolder).ll_comment_room_resource.setVisibility(View.VISIBLE);
                        if (ratingscoreD >= 4.0 && !TextUtils.isEmpty(ratingscoreDesc)) {
                            ((SubRoomListViewHolder) viewHolder).tvRoomRank.setText(ratingscoreDesc);
                        } else {
                            ((SubRoomListViewHolder) viewHolder).tvRoomRank.setText("");
                        }
                    } else {
                        ((SubRoomListViewHolder) viewHolder).ll_comment_room_resource.setVisibility(View.GONE);
                    }
                }

                // The comment count wins when positive. Otherwise the booking count is used: 0
                // gives the no-reviews text. Example: 0 comments and 37 orders gives the 37-nights
                // text, and 1500 orders gives the capped 999+ text. The cap starts at 1000, so
                // exactly 999 is printed as is.
                if (commentNum > 0) {
                    ((SubRoomListViewHolder) viewHolder).tvRoomSchedule
                            .setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) viewHolder).tvRoomSchedule
                            .setText("" + commentNum + "评价");
                } else {

                    if (sucOrders == 0) {
                        ((SubRoomListViewHolder) viewHolder).tvRoomSchedule
                                .setText("暂无评价");
                        ((SubRoomListViewHolder) viewHolder).tvRoomSchedule
                                .setVisibility(View.VISIBLE);
                    } else {
                        if (sucOrders >= 1000) {
                            ((SubRoomListViewHolder) viewHolder).tvRoomSchedule
                                    .setText("已订999+晚");
                        } else {
                            ((SubRoomListViewHolder) viewHolder).tvRoomSchedule
                                    .setText(String.format(
                                            "已订%d晚",
                                            roomSimpleInfo.getSucOrders()));
                        }

                    }

                }
                //address

                if (!TextUtils.isEmpty(roomSimpleInfo.getDisplayAddress())) {

                    ((SubRoomListViewHolder) viewHolder).tvRoomAddress
                            .setVisibility(View.VISIBLE);
                    // Addresses longer than 6 UTF-16 characters are cut to their first 6 followed
                    // by "...". An 8-character address shows 6 plus the ellipsis; a 6-character
                    // one is shown whole.
                    if (roomSimpleInfo.getDisplayAddress().length() > 6) {
                        ((SubRoomListViewHolder) viewHolder).tvRoomAddress
                                .setText(roomSimpleInfo.getDisplayAddress().substring(
                                        0, 6)
                                        + "...");
                    } else {
                        ((SubRoomListViewHolder) viewHolder).tvRoomAddress
                                .setText(roomSimpleInfo.getDisplayAddress());
                    }
                } else {
                    ((SubRoomListViewHolder) viewHolder).tvRoomAddress.setText("");
                    ((SubRoomListViewHolder) viewHolder).tvRoomAddress
                            .setVisibility(View.GONE);
                }

                //distance
                double distance = roomSimpleInfo.getDistance();

                // Reads the address text set just above, so this step must stay after the address
                // step. With a positive distance and an address, the address parts are hidden and
                // layout_distance shows the keyword and the distance. String.valueOf prints 1.5 as
                // 1.5km and 2.0 as 2.0km. tvRoomDistance gets the same text but stays hidden.
                if ((distance > 0) && !TextUtils.isEmpty(((SubRoomListViewHolder) viewHolder).tvRoomAddress.getText())) {
                    ((SubRoomListViewHolder) viewHolder).tvRoomDistance.setVisibility(View.GONE);
                    ((SubRoomListViewHolder) viewHolder).tvRoomAddress.setVisibility(View.GONE);
                    ((SubRoomListViewHolder) viewHolder).bed_right_line.setVisibility(View.GONE);

                    ((SubRoomListViewHolder) viewHolder).tvRoomDistance
                            .setText(String.format("%skm", String.valueOf(distance)));
                    ((SubRoomListViewHolder) viewHolder).layout_distance.setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) viewHolder).tv_distance_desc.setText("距" + keyword + String.format("%skm", String.valueOf(distance)));

                } else {
                    ((SubRoomListViewHolder) viewHolder).tvRoomAddress
                            .setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) viewHolder).bed_right_line.setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) viewHolder).tvRoomDistance.setVisibility(View.GONE);
                    ((SubRoomListViewHolder) viewHolder).layout_distance.setVisibility(View.GONE);
                }

                // Both branches above set tvRoomDistance to GONE, so this hides imgRoomAddress on
                // every bind.
                if (((SubRoomListViewHolder) viewHolder).tvRoomDistance.getVisibility() == View.GONE) {
                    ((SubRoomListViewHolder) viewHolder).imgRoomAddress.setVisibility(View.GONE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).imgRoomAddress.setVisibility(View.VISIBLE);
                }

                ((SubRoomListViewHolder) viewHolder).imgLine.setVisibility(View.GONE);

                // A new image adapter is built for each bind. A null URL array removes the
                // gallery's adapter so a reused holder shows no old images.
                if (roomSimpleInfo.getImgurls() != null) {
                    int length = roomSimpleInfo.getImgurls().length;

                    ((SubRoomListViewHolder) viewHolder).galleryTopImages
                            .setAdapter(new RoomSmallImagesAdapter(mContext,
                                    roomSimpleInfo.getImgurls()));
                    ((SubRoomListViewHolder) viewHolder).galleryTopImages
                            .setOnItemSelectedListener(new OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                }

                                @Override
                                public void onNothingSelected(
                                        AdapterView<?> parent) {
                                }

                            });

                    ((SubRoomListViewHolder) viewHolder).galleryTopImages
                            .setOnItemClickListener(new OnItemClickListener() {

                                // Tapping any image reports the room through the same callback as
                                // the avatar.
                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    if (onRoomItemClickListener != null) {
                                        onRoomItemClickListener.OnRoomClick(roomSimpleInfo);
                                    }
                                }
                            });
                } else {
                    ((SubRoomListViewHolder) viewHolder).galleryTopImages.setAdapter(null);
                }


                String chosenIconUrl = roomSimpleInfo.getChosenIcon();
                String youJiaIconUrl = roomSimpleInfo.getYoujiaIcon();

                // The youjia icon takes precedence: when both URLs are set, only the youjia icon
                // is shown and the chosen icon is hidden. The chosen icon appears only when the
                // youjia URL is empty.
                if (!TextUtils.isEmpty(youJiaIconUrl)) {
                    ((SubRoomListViewHolder) viewHolder).imgYouJiaIcon.setVisibility(View.VISIBLE);
                    ((SubRoomListViewHolder) viewHolder).imgChosenIcon.setVisibility(View.GONE);

                    // All icon loads request the same 640 by 460 size and use the same placeholder
                    // as the avatar.
                    String urlYouJia = StringUtil.getImageUrlByArgAndQuality(youJiaIconUrl, 640, 460, true, 6);
                    ImageUtils.loadImage(MayiApplication.getContext(), urlYouJia, R.drawable.thumbnails_home_channel_item,
                            ((SubRoomListViewHolder) viewHolder).imgYouJiaIcon);
                } else {
                    ((SubRoomListViewHolder) viewHolder).imgYouJiaIcon.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(chosenIconUrl)) {
                        ((SubRoomListViewHolder) viewHolder).imgChosenIcon.setVisibility(View.VISIBLE);

                        String url = StringUtil.getImageUrlByArgAndQuality(chosenIconUrl, 640, 460, true, 6);
                        ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item,
                                ((SubRoomListViewHolder) viewHolder).imgChosenIcon);
                    } else {
                        ((SubRoomListViewHolder) viewHolder).imgChosenIcon.setVisibility(View.GONE);
                    }
                }

                //早定房
                String earlyOrderIcon = roomSimpleInfo.getEarlyOrderIcon();
                // The early-order icon and the activity icon share imgEarlyOrderIcon. The activity
                // block below runs after this one. With both set, the activity image is the one
                // requested last; with neither, the view is hidden.
                if (!TextUtils.isEmpty(earlyOrderIcon)) {
                    ((SubRoomListViewHolder) viewHolder).imgEarlyOrderIcon.setVisibility(View.VISIBLE);

                    String url = StringUtil.getImageUrlByArgAndQuality(earlyOrderIcon, 640, 460, true, 6);
                    ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item,
                            ((SubRoomListViewHolder) viewHolder).imgEarlyOrderIcon);
                } else {
                    ((SubRoomListViewHolder) viewHolder).imgEarlyOrderIcon.setVisibility(View.GONE);
                }

                String activityIcon = roomSimpleInfo.getActivityIcon();
                if (!TextUtils.isEmpty(activityIcon)) {
                    ((SubRoomListViewHolder) viewHolder).imgEarlyOrderIcon.setVisibility(View.VISIBLE);

                    String url = StringUtil.getImageUrlByArgAndQuality(activityIcon, 640, 460, true, 6);
                    ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item,
                            ((SubRoomListViewHolder) viewHolder).imgEarlyOrderIcon);
                } else if (TextUtils.isEmpty(earlyOrderIcon)) {
                    ((SubRoomListViewHolder) viewHolder).imgEarlyOrderIcon.setVisibility(View.GONE);
                }

                ((SubRoomListViewHolder) viewHolder).tv_label_name.setText("");
                // The text is cleared first so a row without labels shows nothing. Each label
                // becomes a type-6 bean (default gray style in fillLabelData) and is joined with "
                // | ", e.g. A, B, C gives "A | B | C" with no trailing separator.
                String[] listLabel = roomSimpleInfo.getListLabel();

                if (listLabel != null && listLabel.length > 0) {
                    StringBuilder sb = new StringBuilder();

                    for (int labelIndex = 0; labelIndex < listLabel.length; labelIndex++) {
                        RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(listLabel[labelIndex], 6);
                        roomListItemLabelBeans.add(roomListItemLabelBean);

                        if (labelIndex == listLabel.length - 1) {
                            sb.append(listLabel[labelIndex]);
                        } else {
                            sb.append(listLabel[labelIndex] + " | ");
                        }
                    }

                    Log.i("LiMing", "listLabel===" + sb.toString());

                    ((SubRoomListViewHolder) viewHolder).tv_label_name.setText(sb.toString());
                }

                ((SubRoomListViewHolder) viewHolder).ll_label_container.removeAllViews();
                // The container is emptied on every bind before refilling. Without that, a reused
                // holder would stack a new scroll view of labels under the old one. It is filled
                // only when at least one badge or listLabel entry was collected.
                if (roomListItemLabelBeans.size() > 0) {
                    fillLabelData(roomListItemLabelBeans, ((SubRoomListViewHolder) viewHolder).ll_label_container);
                }

                // A count of 0 hides the bedroom text. Counts above 9 show 9+, and others show the
                // number, e.g. 3 shows 3 followed by the unit character.
                if (roomSimpleInfo.getBedroomnum() == 0) {
                    ((SubRoomListViewHolder) viewHolder).ll_bed_num.setVisibility(View.GONE);
                } else {
                    ((SubRoomListViewHolder) viewHolder).ll_bed_num.setVisibility(View.VISIBLE);

                    if (roomSimpleInfo.getBedroomnum() > 9) {
                        ((SubRoomListViewHolder) viewHolder).tv_bed_num.setText("9+居");
                    } else {
                        ((SubRoomListViewHolder) viewHolder).tv_bed_num.setText(roomSimpleInfo.getBedroomnum() + "居");
                    }
                }

            }
        }

        // Web-link rows show the entry's description, or empty text when it is missing, and a
        // fixed button label. A tap anywhere on layout_web opens the URL.
        if (viewHolder instanceof SubWebViewHolder) {
            final RoomSimpleInfo roomSimpleInfo = mList.get(position);
            if (roomSimpleInfo != null) {
                String playWayDesc = roomSimpleInfo.getPlayWayDesc();
                // Captured at bind time. An empty or null URL is passed to the web page as it is.
                final String playWayUrl = roomSimpleInfo.getPlayWayUrl();

                if (!TextUtils.isEmpty(playWayDesc)) {
                    ((SubWebViewHolder) viewHolder).tv_desc.setText(playWayDesc);
                } else {
                    ((SubWebViewHolder) viewHolder).tv_desc.setText("");
                }

                ((SubWebViewHolder) viewHolder).btn_jump.setText("参与反馈");

                ((SubWebViewHolder) viewHolder).layout_web.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the activity from mContext with no FLAG_ACTIVITY_NEW_TASK, so the
                        // adapter must be built with an Activity context. Title text and sharing
                        // are turned off through the extras.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("extra_url", playWayUrl);
                        intent.putExtra("extra_title", "");
                        intent.putExtra("extra_is_show_share", false);
                        intent.putExtra("extra_is_show_title_text", false);
                        intent.putExtra("from", "recommendPlay");
                        intent.putExtra("isTitleBarWhite", true);
                        intent.putExtra("isGrayBack", true);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up every child view once when the holder is created and applies styling that never
     * changes per row: white backgrounds, struck-through original price, the shared typeface on
     * the price, and the gallery height. It is an inner class because it reads the adapter's
     * typeFace and screenWidth.
     */
    class SubRoomListViewHolder extends RecyclerView.ViewHolder {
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
        @SuppressWarnings("unused")
        private View line_address;
        private TextView tvRoomSchedule;
        private LinearLayout ll_comment_room_resource;//评价
        private TextView tvRoomScore;
        private TextView tvRoomRank;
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
        private LinearLayout layout_distance;
        private TextView tv_distance_desc;
        private LinearLayout ll_label_container;
        @SuppressWarnings("unused")
        private View bed_right_line;

        private ImageView imgLine;
        @SuppressWarnings("unused")
        private View top_space_view;

        private LinearLayout ll_item_root;
        private RelativeLayout rlll;
        private FrameLayout fl_item_root;
        @SuppressWarnings("unused")
        private RatingBar rb_comment;

        private int position;

        public SubRoomListViewHolder(View view) {
            super(view);
            // The inflated layout must contain each of these ids; a missing ll_item_root,
            // tvOriginalDayPrice, tvRoomPrice, view or gallery id makes the constructor fail when
            // it calls methods on them.
            ll_item_root = (LinearLayout) view.findViewById(R.id.ll_item_root);
            rlll = (RelativeLayout) view.findViewById(R.id.rlll);
            fl_item_root = (FrameLayout) view.findViewById(R.id.fl_item_root);
            ll_item_root.setBackgroundColor(Color.WHITE);

            galleryTopImages = (Gallery) view
                    .findViewById(R.id.gallery_room_detail_top_images);
            llCollect = (LinearLayout) view.findViewById(R.id.llCollect);
            ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
            imgChosenIcon = (ImageView) view.findViewById(R.id.img_chosen_icon);
            imgYouJiaIcon = (ImageView) view.findViewById(R.id.img_youjia_icon);
            imgEarlyOrderIcon = (ImageView) view.findViewById(R.id.img_early_order_icon);
            llOriginalDayPrice = (LinearLayout) view.findViewById(R.id.ll_original_day_price);
            tvOriginalDayPrice = (TextView) view
                    .findViewById(R.id.tv_original_day_price);
            // setFlags replaces all the paint's flags, leaving only strike-through and
            // anti-aliasing set.
            tvOriginalDayPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvRoomPrice = (TextView) view.findViewById(R.id.tv_price);
            tvRoomTitle = (TextView) view.findViewById(R.id.tv_room_name);
            imgRoomAddress = (ImageView) view.findViewById(R.id.img_address);
            tvRoomAddress = (TextView) view.findViewById(R.id.tv_address);
            tvRoomDistance = (TextView) view.findViewById(R.id.tv_distance);
            line_address = view.findViewById(R.id.line_address);
            tvRoomSchedule = (TextView) view.findViewById(R.id.tv_schedule);
            ll_comment_room_resource = (LinearLayout) view.findViewById(R.id.ll_comment_room_resource);
            tvRoomScore = (TextView) view.findViewById(R.id.tv_score);
            tvRoomRank = (TextView) view.findViewById(R.id.tv_rank);
            channel_listview_item_new = (ImageView) view.findViewById(R.id.channel_listview_item_new);
            ivMayiZiYing = (ImageView) view.findViewById(R.id.channel_listview_item_ziying);
            ivZeroPressSleep = (ImageView) view.findViewById(R.id.channel_listview_item_zero_press_sleep);
            iv_quick_booking = (ImageView) view.findViewById(R.id.iv_quick_booking);
            iv_travelling = (ImageView) view.findViewById(R.id.iv_travelling);
            iv_mayi_clean = (ImageView) view.findViewById(R.id.iv_mayi_clean);
            iv_smart_lock = (ImageView) view.findViewById(R.id.iv_smart_lock);
            tv_label_name = (TextView) view.findViewById(R.id.tv_label_name);

            ll_bed_num = (LinearLayout) view.findViewById(R.id.ll_bed_num);
            tv_bed_num = (TextView) view.findViewById(R.id.tv_bed_num);

            iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);

            tvRoomPrice.setTypeface(typeFace);
            layout_distance = (LinearLayout) view.findViewById(R.id.layout_distance);
            tv_distance_desc = (TextView) view.findViewById(R.id.tv_distance_desc);
            ll_label_container = (LinearLayout) view.findViewById(R.id.ll_label_container);
            bed_right_line = view.findViewById(R.id.bed_right_line);

            imgLine = (ImageView) view.findViewById(R.id.img_spacing_line);

            top_space_view = view.findViewById(R.id.top_space_view);
            View viewS = view.findViewById(R.id.view);
            viewS.setBackgroundColor(Color.WHITE);

            // FrameLayout parameters are used, so the gallery's parent in the layout is expected
            // to be a FrameLayout. Height is 60% of screenWidth, truncated to an int.
            FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (screenWidth * 0.6));
            galleryTopImages.setLayoutParams(ll);
        }
    }

    /**
     * Holds the three views of a web-link row; bind sets their text and the click target.
     */
    class SubWebViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout_web;
        private TextView tv_desc;
        private TextView btn_jump;

        public SubWebViewHolder(View view) {
            super(view);
            layout_web = (LinearLayout) view.findViewById(R.id.layout_web);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            btn_jump = (TextView) view.findViewById(R.id.btn_jump);
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes avatar and gallery taps do nothing.
     */
    public void setOnRoomItemClickListener(OnRoomItemClickListener onRoomItemClickListener) {
        this.onRoomItemClickListener = onRoomItemClickListener;
    }

    /**
     * Receives the room entry of the card that was tapped.
     */
    public interface OnRoomItemClickListener {
        void OnRoomClick(RoomSimpleInfo roomInfo);
    }

    /**
     * Builds a ScrollView that holds one FlowLayout, attaches it to the container, then adds one
     * small TextView per bean. The bean type picks the colors: 1 to 5 each have their own
     * background and text color, and any other type, including 6 from listLabel, gets the gray
     * pair. Labels keep the order of the list.
     */
    private void fillLabelData(ArrayList<RoomListItemLabelBean> listInfo, LinearLayout ll_container) {
        ScrollView scrollView = new ScrollView(mContext);
        int padding = Utils.dipToPixel(mContext, 4);
        int paddingH = Utils.dipToPixel(mContext, 8);
        int paddingV = Utils.dipToPixel(mContext, 4);
        // Only the right and bottom edges of the scroll view get the 4 dp padding.
        scrollView.setPadding(0, 0, padding, padding);
        FlowLayout flowLayout = new FlowLayout(mContext);
        // A ScrollView takes a single child, so all labels go into the FlowLayout rather than into
        // the scroll view.
        scrollView.addView(flowLayout);

        ll_container.addView(scrollView);

        for (int i = 0; i < listInfo.size(); i++) {
            TextView textView = new TextView(mContext);
            RoomListItemLabelBean landMarkInfo = listInfo.get(i);
            int type = landMarkInfo.getType();
            textView.setText(landMarkInfo.getLabelName());
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            // Uses half of the 8 dp and 4 dp values, i.e. 4 dp sideways and 2 dp vertically,
            // around 10 sp text.
            textView.setPadding(paddingH / 2, paddingV / 2, paddingH / 2,
                    paddingV / 2);

            int red = new Random().nextInt(210) + 30;
            int green = new Random().nextInt(210) + 30;
            int blue = new Random().nextInt(210) + 30;

            Color.rgb(red, green, blue);

            GradientDrawable drawableNormal;
            GradientDrawable drawablePress;

            // The normal and pressed drawables in each branch are built from the same arguments,
            // so pressing a label does not change how it looks.
            if (type == 1) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB),
                        0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB),
                        0, Utils.dipToPixel(mContext, 2));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FF3F3F));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (type == 2) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF),
                        0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF),
                        0, Utils.dipToPixel(mContext, 2));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_4CAAFD));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (type == 3) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2),
                        0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2),
                        0, Utils.dipToPixel(mContext, 2));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FA9A00));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (type == 4) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5),
                        0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5),
                        0, Utils.dipToPixel(mContext, 2));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FA8100));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (type == 5) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB),
                        0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB),
                        0, Utils.dipToPixel(mContext, 2));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_695EE0));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8),
                        0, Utils.dipToPixel(mContext, 2));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8),
                        0, Utils.dipToPixel(mContext, 2));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_767676));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // Combines the two drawables into one background with a normal state and a pressed
            // state.
            StateListDrawable stateListDrawable = DrawableUtil
                    .getStateListDrawable(drawableNormal, drawablePress);

            // View.setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT >= 16) {
                textView.setBackground(stateListDrawable);
            } else {
                textView.setBackgroundDrawable(stateListDrawable);
            }
            // 这里设置一个标记
            textView.setTag(Boolean.valueOf(false));
            // Setting a click listener makes the label clickable, so the state list can enter its
            // pressed state; the tap itself does nothing.
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            flowLayout.addView(textView);
        }
    }

    /**
     * 收藏房源
     *
     * @param roomId
     */
    private void addCollect(final long roomId, final RoomSimpleInfo item, final ImageView ivCollect) {
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        if (account == null) {
            // 如果未登录收藏，则在本地保存收起房源信息
            CollectRoomUtil.addCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(item));
            // Toasts use the current activity as their context, not mContext.
            Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT).show();// 收藏成功

            ivCollect.setBackgroundResource(R.drawable.btn_collected);
            item.setCollect(true);
        } else {
            long userId = account.getUserId();
            HttpRequest collectRequest = MayiRequestFactory
                    .createCollectRoomRequest(userId, 1, roomId);
            collectRequest.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT).show();// 收藏成功

                    ivCollect.setBackgroundResource(R.drawable.btn_collected);
                    item.setCollect(true);
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                }
            });
            // Submitted to the application's shared HTTP engine. The handler runs later, and by
            // then ivCollect may belong to a holder that shows another row.
            MayiApplication.getInstance().getHttpEngine().submitRequest(collectRequest);
        }
    }

    /**
     * Mirrors addCollect. Without an account the local entry is removed and the icon and flag are
     * reset at once. With an account the reset waits for a successful response, and failure only
     * shows a toast.
     */
    private void cancelCollect(final long roomId, final RoomSimpleInfo item, final ImageView ivCollect) {

        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        if (account == null) {
            // 如果未登录收藏，则在本地删除收藏房源信息
            CollectRoomUtil.deleteCollectRoom(CollectRoomUtil.toLanOtherRoomInfo(item));
            Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show(); // 取消收藏成功

            ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
            item.setCollect(false);
        } else {
            long userId = account.getUserId();
            HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(userId, 2,
                    roomId);
            collectRequest.setResponseHandler(new ApiResponseHandler() {

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show(); // 取消收藏成功

                    ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
                    item.setCollect(false);

                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                }
            });
            MayiApplication.getInstance().getHttpEngine().submitRequest(collectRequest);
        }

    }
}
