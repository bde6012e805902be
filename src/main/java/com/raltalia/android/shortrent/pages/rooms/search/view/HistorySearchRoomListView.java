/*
 * Binds one room card in a list from a NearbyRoomListItem handed in through setTag, and lets the
 * user add or remove the room as a favourite. initView inflates the card layout once and caches
 * its child views. setTag then fills in price, title, rating, address or distance, badge icons and
 * a row of coloured label chips. It builds the chip data in a shared field, which fillLabelData
 * turns into views. setIndex should be called before setTag, because binding reads index for the
 * top spacer and the image adapter, while the tap listeners read it when tapped.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.raltalia.android.shortrent.manager.CollectManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.DrawableUtil;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.HistoryListAdapter;
import com.raltalia.android.shortrent.pages.rooms.detail.data.HistoryRoomImagesAdapter;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Random;

/**
 * A LinearLayout whose children come from an inflated layout. It also serves as the click listener
 * for its collect icon and keeps the bound item as its view tag, which the collect methods read
 * back.
 */
@NBSInstrumented
public class HistorySearchRoomListView extends LinearLayout implements View.OnClickListener {

    /**
     * Context from the constructor; used for system services, assets, resources, dp conversions
     * and creating chip views in fillLabelData.
     */
    private Context mContext;
    private FrameLayout fl_item_root;
    private LinearLayout ll_item_root;
    private RelativeLayout rlll;
    private Gallery galleryTopImages;
    /**
     * tvOriginalDayPrice gets a strike-through paint in initView and shows the original price next
     * to the current one.
     */
    private TextView tvRoomPrice,//￥120起
            tvOriginalDayPrice,//原价
            tvRoomTitle,//整租|123栋  楼层
            tvRoomAddress,// 位置
            tvRoomDistance;// 距离
    private LinearLayout llOriginalDayPrice;
    private ImageView imgChosenIcon, imgYouJiaIcon, imgEarlyOrderIcon, imgRoomCole;
    private ImageView imgZiYing;
    private LinearLayout llCollect;
    private RatingBar rb_comment;//评分bar
    private TextView tvRoomRank;//评分排名
    private TextView tvRoomScore;//评分
    private TextView tvRoomSchedule;//行程  已订..晚
    private ImageView imgLine;//分割线
    private ImageView imgZeroPressSleep;
    private ImageView channel_listview_item_new;
    private ImageView imgRoomAddress;
    private LinearLayout ll_bed_num;
    private TextView tv_bed_num;
    private LinearLayout layout_distance;
    private TextView tv_distance_desc;
    private TextView tv_label_name;
    private ImageView iv_touxiang;
    private ImageView iv_quick_booking;
    private ImageView iv_travelling;
    private ImageView iv_mayi_clean;
    private ImageView iv_smart_lock;
    private LinearLayout ll_label_container;
    private View top_space_view;
    /**
     * Display width in pixels, read once in initView; the image gallery height is derived from it.
     */
    private int screenWidth;

    private LinearLayout ll_comment_room_resource;
    /**
     * Chip data rebuilt on every setTag call. It is cleared first, then filled in a fixed order:
     * new-room type 1, quick booking 3, business travel 2, cleaning 4, smart lock 5, then each
     * list label as 6. The chips appear in that order, and the type picks their colours.
     */
    ArrayList<RoomListItemLabelBean> roomListItemLabelBeans = new ArrayList<RoomListItemLabelBean>();
    /**
     * Receives room taps from the landlord avatar and image gallery together with the current
     * index; when null, those taps only produce the trace calls.
     */
    private HistoryListAdapter.HistoryRoomClickListener roomClickListener;

    /**
     * The context is stored before initView because initView reads mContext for the window
     * service, assets and inflation.
     */
    public HistorySearchRoomListView(Context context, AttributeSet attrs, HistoryListAdapter.HistoryRoomClickListener roomClickListener) {
        super(context, attrs);
        mContext = context;
        this.roomClickListener = roomClickListener;
        initView();
    }

    public HistorySearchRoomListView(Context context, HistoryListAdapter.HistoryRoomClickListener roomClickListener) {
        super(context);
        mContext = context;
        this.roomClickListener = roomClickListener;
        initView();
    }

    /**
     * Inflates the card layout and attaches it as a child of this view, then caches every child
     * view setTag needs. It must run before any binding, since setTag dereferences these fields
     * without null checks.
     */
    protected void initView() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // getWidth on the default display returns the width in pixels, e.g. 1080 on a 1080-wide
        // screen.
        screenWidth = wm.getDefaultDisplay().getWidth();

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.new_search_room_list__resource_page_list_item, this, true);
        // Typeface.createFromAsset throws if the asset cannot be found, so this font file must be
        // packaged in the app's assets.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN Alternate Bold.ttf");
        ll_item_root = (LinearLayout) findViewById(R.id.ll_item_root);
        rlll = (RelativeLayout) findViewById(R.id.rlll);
        fl_item_root = (FrameLayout) findViewById(R.id.fl_item_root);
        galleryTopImages = (Gallery) findViewById(R.id.gallery_room_detail_top_images);
        llCollect = (LinearLayout) findViewById(R.id.llCollect);
        imgRoomCole = (ImageView) findViewById(R.id.ivCollect);
        imgChosenIcon = (ImageView) findViewById(R.id.img_chosen_icon);
        imgYouJiaIcon = (ImageView) findViewById(R.id.img_youjia_icon);
        imgEarlyOrderIcon = (ImageView) findViewById(R.id.img_early_order_icon);
        tvRoomPrice = (TextView) findViewById(R.id.tv_price);
        llOriginalDayPrice = (LinearLayout) findViewById(R.id.ll_original_day_price);
        tvOriginalDayPrice = (TextView) findViewById(R.id.tv_original_day_price);
        // setFlags replaces all existing paint flags with only strike-through and anti-aliasing.
        tvOriginalDayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);
        imgRoomAddress = (ImageView) findViewById(R.id.img_address);
        tvRoomAddress = (TextView) findViewById(R.id.tv_address);
        tvRoomDistance = (TextView) findViewById(R.id.tv_distance);
        tvRoomSchedule = (TextView) findViewById(R.id.tv_schedule);
        ll_comment_room_resource = (LinearLayout) findViewById(R.id.ll_comment_room_resource);
        tvRoomScore = (TextView) findViewById(R.id.tv_score);
        tvRoomRank = (TextView) findViewById(R.id.tv_rank);
        channel_listview_item_new = (ImageView) findViewById(R.id.channel_listview_item_new);
        imgZiYing = (ImageView) findViewById(R.id.channel_listview_item_ziying);
        imgZeroPressSleep = (ImageView) findViewById(R.id.channel_listview_item_zero_press_sleep);
        iv_quick_booking = (ImageView) findViewById(R.id.iv_quick_booking);//速订标签
        iv_travelling = (ImageView) findViewById(R.id.iv_travelling);//商旅标签
        iv_mayi_clean = (ImageView) findViewById(R.id.iv_mayi_clean);//蚂蚁保洁标签
        iv_smart_lock = (ImageView) findViewById(R.id.iv_smart_lock);//智能门锁标签
        tv_label_name = (TextView) findViewById(R.id.tv_label_name);
        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        tvRoomPrice.setTypeface(typeFace);

        imgLine = (ImageView) findViewById(R.id.img_spacing_line);
        // Gallery height is 60% of the screen width, truncated to int: a width of 1080 px gives
        // 648 px, and 1081 px gives 648 as well.
        galleryTopImages.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.6))); // 图片高度为屏幕宽度的60%
        ll_bed_num = (LinearLayout) findViewById(R.id.ll_bed_num);
        tv_bed_num = (TextView) findViewById(R.id.tv_bed_num);
        layout_distance = (LinearLayout) findViewById(R.id.layout_distance);
        tv_distance_desc = (TextView) findViewById(R.id.tv_distance_desc);
        ll_label_container = (LinearLayout) findViewById(R.id.ll_label_container);
        top_space_view = findViewById(R.id.top_space_view);
        // Only the collect icon is wired to this view's onClick.
        imgRoomCole.setOnClickListener(this);
    }

    /**
     * Overridden so that setting the tag also binds the card. The tag must be a
     * NearbyRoomListItem, and any other type throws ClassCastException. A null tag is stored but
     * skips binding, so the previous content stays on screen. Most elements are explicitly shown
     * or hidden in both branches, so a reused card does not keep the previous room's state.
     */
    @Override
    public void setTag(Object tag) {
        // super runs first so onRoomCollect and the collect callbacks can read this item back
        // through getTag.
        super.setTag(tag);
        NearbyRoomListItem item = (NearbyRoomListItem) tag;
        if (item != null) {
            final RoomSimpleInfo roomInfo = item.getRoomInfo();
            // roomInfo must be non-null; a null landlord falls back to the placeholder drawable
            // for the avatar.
            LandlordInfo landlordInfo = roomInfo.getLandlord();
            if (landlordInfo != null) {
                String headImageUrl = landlordInfo.getHeadImageUrl();
                landlordInfo.getUserId();
                //加载房东头像
                int landlordIconWidth = Utils.dipToPixel(mContext, 60);
                int landlordIconHeight = Utils.dipToPixel(mContext, 60);
                String touxiang_url = StringUtil.getImageUrlByArgAndQuality(headImageUrl, landlordIconWidth, landlordIconHeight, true, 6);
                ImageUtils.loadImage(MayiApplication.getContext(), touxiang_url, R.drawable.thumbnails_home_channel_item, iv_touxiang);//头像
            } else {
                iv_touxiang.setImageResource(R.drawable.thumbnails_home_channel_item);
            }
            // The listener captures the final roomInfo but reads the index field when tapped, so a
            // later setIndex changes the position it reports.
            iv_touxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Fast repeated taps are dropped; the trace exit is called before the early
                    // return so every enter is paired with an exit.
                    if (SAppUtils.isFastDoubleClick()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (roomClickListener != null) {
                        roomClickListener.onRoomClick(roomInfo, index);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The spacer above the card is shown only for the first position, index 0, and removed
            // for all others.
            if (index == 0) {
                top_space_view.setVisibility(View.VISIBLE);
            } else {
                top_space_view.setVisibility(View.GONE);
            }
            // The list is a field reused across bindings, so without clearing it the chips of
            // earlier rooms would pile up.
            roomListItemLabelBeans.clear();

            // Only the exact string "true" counts; null, empty or any other value hides the badge
            // and adds no chip.
            String newOnline = roomInfo.getNewOnline();
            //是否为“超赞新房”
            if (!TextUtils.isEmpty(newOnline)) {
                if ("true".equals(newOnline)) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("超赞新房", 1);
                    roomListItemLabelBeans.add(roomListItemLabelBean);
                    channel_listview_item_new.setVisibility(View.VISIBLE);
                } else {
                    channel_listview_item_new.setVisibility(View.GONE);
                }
            } else {
                channel_listview_item_new.setVisibility(View.GONE);
            }
            if (roomInfo.isZeroPressSleep()) {//是否为“0按睡”
                imgZeroPressSleep.setVisibility(View.VISIBLE);
            } else {
                imgZeroPressSleep.setVisibility(View.GONE);
            }
            if (roomInfo.isMayiSelfSupport()) {//是否为“自营”
                imgZiYing.setVisibility(View.VISIBLE);
            } else {
                imgZiYing.setVisibility(View.GONE);
            }
            // A new adapter is created on each binding and receives the listener and the index
            // value at this moment, so setIndex must come before setTag for the adapter to see the
            // right position.
            galleryTopImages.setAdapter(new HistoryRoomImagesAdapter(mContext, roomInfo, roomClickListener, index));

            // With no image URLs (null array or length 0), both gallery listeners are cleared and
            // gallery taps do nothing. Otherwise an item tap reports the room the same way the
            // avatar tap does.
            int totalCount = 0;
            String[] imgUrls = item.getImageUrls();
            if (imgUrls != null) {
                totalCount = imgUrls.length;
            }
            if (totalCount == 0) {
                galleryTopImages.setOnItemClickListener(null);
                galleryTopImages.setOnItemSelectedListener(null);
            } else {
                // The selection listener only reports to the trace engine and changes nothing on
                // the card.
                galleryTopImages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
                        NBSEventTraceEngine.onItemSelectedExit();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                galleryTopImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        if (SAppUtils.isFastDoubleClick()) {
                            NBSEventTraceEngine.onItemClickExit();
                            return;
                        }
                        if (roomClickListener != null) {
                            roomClickListener.onRoomClick(roomInfo, index);
                        }
                        NBSEventTraceEngine.onItemClickExit();
                    }
                });
            }
            // The collect icon is hidden on every binding of this card.
            imgRoomCole.setVisibility(View.GONE);
            // 获取房价
            tvRoomPrice.setText(item.getDayPrice());
            // A nonzero original price shows "原价 ￥" plus the value formatted by
            // AppUtil.priceOfValue. Zero clears the text instead.
            if (item.getRoomInfo().getOriginalDayPrice() != 0) {
                llOriginalDayPrice.setVisibility(View.VISIBLE);
                tvOriginalDayPrice.setText("原价 ￥" + AppUtil.priceOfValue(item.getRoomInfo().getOriginalDayPrice()));
            } else {
                tvOriginalDayPrice.setText("");
                llOriginalDayPrice.setVisibility(View.VISIBLE);
            }
            // 获取大标题
            String roomDesc = item.getRoomTitle();
            tvRoomTitle.setText(roomDesc);
            // The rating string must be null, empty or parseable by Double.parseDouble; any other
            // text throws NumberFormatException and stops the rest of the binding.
            String ratingscore = item.getRatingscore();
            int commentNum = item.getCommentNum();//评论数
            int sucOrders = item.getRoomInfo().getSucOrders();//已订晚数
            if (TextUtils.isEmpty(ratingscore)) {
                ll_comment_room_resource.setVisibility(View.GONE);//评分不存在 隐藏
            } else {
                double ratingscoreD = Double.parseDouble(ratingscore);
                // The parsed double is concatenated, so "4.8" shows "4.8分" and "5" shows "5.0分".
                tvRoomScore.setText(ratingscoreD + "分");
                // The rating row shows only with at least 6 comments. For example, 4.8 with 10
                // comments shows "超赞", 4.2 shows "赞", and 3.9 shows the row with an empty rank. A
                // rating of 4.8 with 5 comments hides the row.
                if (commentNum >= 6) {
                    ll_comment_room_resource.setVisibility(View.VISIBLE);
                    if (ratingscoreD == 5.0) {
                        tvRoomRank.setText("完美 ");//完美
                    } else if (ratingscoreD < 5.0 && ratingscoreD >= 4.6) {
                        tvRoomRank.setText("超赞");//超赞
                    } else if (ratingscoreD < 4.6 && ratingscoreD >= 4.0) {
                        tvRoomRank.setText("赞");//赞
                    } else {
                        tvRoomRank.setText("");
                    }
                } else {
                    ll_comment_room_resource.setVisibility(View.GONE);
                }
            }

            // The schedule text follows this priority: the comment count if positive (12 gives
            // "12评价"), else "暂无评价" when no nights were booked, else the booked nights. Booked
            // nights are capped, so 1500 gives "已订999+晚" and 37 gives "已订37晚".
            if (commentNum > 0) {
                tvRoomSchedule.setVisibility(View.VISIBLE);
                tvRoomSchedule.setText(commentNum + "评价");
            } else {
                if (sucOrders == 0) {
                    tvRoomSchedule.setText("暂无评价");
                    tvRoomSchedule.setVisibility(View.VISIBLE);
                } else {
                    if (sucOrders >= 1000) {
                        tvRoomSchedule.setText("已订999+晚");
                    } else {
                        tvRoomSchedule.setText(String.format("已订%d晚", item.getRoomInfo().getSucOrders()));
                    }
                }
            }

            // Addresses longer than 6 characters keep their first 6 characters plus "...": a
            // 10-character address shows 6 characters and then "...". Short addresses show
            // unchanged.
            if (!TextUtils.isEmpty(item.getAddress())) {//详细地址存在  显示
                tvRoomDistance.setVisibility(View.GONE);//显示位置
                tvRoomAddress.setVisibility(View.VISIBLE);
                if (item.getAddress().length() > 6) {
                    tvRoomAddress.setText(item.getAddress().substring(0, 6) + "...");
                } else {
                    tvRoomAddress.setText(item.getAddress());
                }
            } else {
                tvRoomAddress.setText("");
                tvRoomAddress.setVisibility(View.GONE);
            }
            //根据位置转换成距离 判断是显示是距离还是位置
            long distance = item.getDistance();
            // Distance replaces the address only when it is positive and an address was written
            // just above, so this check must stay after the address step. With an empty address
            // the distance stays hidden even when known; e.g. distance 1200 with an address shows
            // AppUtil.distanceOfValue(1200) instead of the address.
            if (distance > 0 && !TextUtils.isEmpty(tvRoomAddress.getText())) {
                tvRoomDistance.setVisibility(View.VISIBLE);
                tvRoomAddress.setVisibility(View.GONE);
                String distanceStr = AppUtil.distanceOfValue(distance);
                tvRoomDistance.setText(distanceStr);
            } else {
                tvRoomDistance.setVisibility(View.GONE);
            }
            imgLine.setVisibility(View.GONE);
            // At most one of the two selection icons is visible; when both URLs are present the
            // youJia icon wins and the chosen icon is hidden.
            String chosenIconUrl = roomInfo.getChosenIcon();//店小二精选图标
            String youJiaIconUrl = roomInfo.getYoujiaIcon();//有嘉精选图标
            // 优先显示有嘉精选标记，没有时再显示店小二精选标记
            if (!TextUtils.isEmpty(youJiaIconUrl)) {
                imgYouJiaIcon.setVisibility(View.VISIBLE);
                imgChosenIcon.setVisibility(View.GONE);
                // Badge icon URLs are all requested through the same helper at 640x460 with the
                // same final arguments.
                String urlY = StringUtil.getImageUrlByArgAndQuality(youJiaIconUrl, 640, 460, true, 6);
                //加载 有嘉精选图标
                ImageUtils.loadImage(MayiApplication.getContext(), urlY, R.drawable.thumbnails_home_channel_item, imgYouJiaIcon);
            } else {
                imgYouJiaIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(chosenIconUrl)) {
                    imgChosenIcon.setVisibility(View.VISIBLE);
                    String url = StringUtil.getImageUrlByArgAndQuality(chosenIconUrl, 640, 460, true, 6);
                    //加载 精选图标
                    ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item, imgChosenIcon);
                } else {
                    imgChosenIcon.setVisibility(View.GONE);
                }
            }

            String earlyOrderIcon = roomInfo.getEarlyOrderIcon();//处理提前订有标签
            if (!TextUtils.isEmpty(earlyOrderIcon)) {
                imgEarlyOrderIcon.setVisibility(View.VISIBLE);
                String url = StringUtil.getImageUrlByArgAndQuality(earlyOrderIcon, 640, 460, true, 6);
                ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item, imgEarlyOrderIcon);
            } else {
                imgEarlyOrderIcon.setVisibility(View.GONE);
            }

            String activityIcon = roomInfo.getActivityIcon();//处理活动图标
            // This block runs after the early-order block and uses the same imgEarlyOrderIcon
            // view. With both icons the activity icon's image is requested last; with neither the
            // view is hidden.
            if (!TextUtils.isEmpty(activityIcon)) {
                imgEarlyOrderIcon.setVisibility(View.VISIBLE);
                String url = StringUtil.getImageUrlByArgAndQuality(activityIcon, 640, 460, true, 6);
                ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item, imgEarlyOrderIcon);
            } else if (TextUtils.isEmpty(earlyOrderIcon)) {
                imgEarlyOrderIcon.setVisibility(View.GONE);
            }
            // Each feature flag both toggles its own icon and adds a typed chip. The type numbers
            // select chip colours in fillLabelData, and the quick-booking chip is added before the
            // business-travel one.
            if (roomInfo.isCheckedRoom()) {//速订房源
                RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("速订", 3);
                roomListItemLabelBeans.add(roomListItemLabelBean);
                iv_quick_booking.setVisibility(View.VISIBLE);
            } else {
                iv_quick_booking.setVisibility(View.GONE);
            }
            if (roomInfo.isTravelling()) {//商旅房源
                RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("商旅", 2);
                roomListItemLabelBeans.add(roomListItemLabelBean);
                iv_travelling.setVisibility(View.VISIBLE);
            } else {
                iv_travelling.setVisibility(View.GONE);
            }
            if (roomInfo.isMayiClean()) {//蚂蚁保洁
                RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("蚂蚁保洁", 4);
                roomListItemLabelBeans.add(roomListItemLabelBean);
                iv_mayi_clean.setVisibility(View.VISIBLE);
            } else {
                iv_mayi_clean.setVisibility(View.GONE);
            }
            if (roomInfo.isSmart()) {//智能门锁
                RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("智能门锁", 5);
                roomListItemLabelBeans.add(roomListItemLabelBean);
                iv_smart_lock.setVisibility(View.VISIBLE);
            } else {
                iv_smart_lock.setVisibility(View.GONE);
            }

            // The text is cleared first so a room without list labels shows nothing from the
            // previous binding. Labels are joined with " | ", so ["a","b","c"] gives "a | b | c",
            // and each label also becomes a type-6 chip.
            tv_label_name.setText("");
            String[] listLabel = roomInfo.getListLabel();//处理其他标签信息
            if (listLabel != null && listLabel.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < listLabel.length; i++) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean(listLabel[i], 6);
                    roomListItemLabelBeans.add(roomListItemLabelBean);
                    if (i == listLabel.length - 1) {
                        sb.append(listLabel[i]);

                    } else {
                        sb.append(listLabel[i] + " | ");
                    }
                }

                Log.i("王五", "listLabel===" + sb.toString());
                tv_label_name.setText(sb.toString());
            }
            // Zero bedrooms hides the badge; 1 to 9 show the count followed by "居", e.g. 3 gives
            // "3居"; counts above 9 show "9+居", e.g. 12.
            if (item.getRoomInfo().getBedroomnum() == 0) {
                ll_bed_num.setVisibility(View.GONE);
            } else {
                ll_bed_num.setVisibility(View.VISIBLE);
                if (item.getRoomInfo().getBedroomnum() > 9) {
                    tv_bed_num.setText("9+居");
                } else {
                    tv_bed_num.setText(item.getRoomInfo().getBedroomnum() + "居");
                }
            }
            // The old chip views are removed on every binding, even when no new chips follow,
            // because fillLabelData appends a fresh ScrollView on each call.
            ll_label_container.removeAllViews();
            if (roomListItemLabelBeans.size() > 0) {
                fillLabelData(roomListItemLabelBeans, ll_label_container);
            }
        }
    }

    /**
     * Dispatches by the clicked view's id inside a trace enter/exit pair; ids that match no case
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            case R.id.img_collection:
                onRoomCollect();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 点击收藏
     */
    private void onRoomCollect() {
        NearbyRoomListItem item = (NearbyRoomListItem) getTag();
        if (item != null) {
            boolean isCollect = item.isCollect();
            if (isCollect) {
                cancelCollect(item);
            } else {
                addCollect(item);
            }
        }
    }

    /**
     * 添加收藏
     */
    private void addCollect(NearbyRoomListItem item) {
        final long roomId = item.getRoomId();//房源ID
        RoomSimpleInfo roomInfo = item.getRoomInfo();
        MayiAccount account = MayiApplication.getInstance().getAccountManager()
                .getAccount();
        if (account == null) {
            CollectRoomUtil.addCollectRoom(CollectRoomUtil
                    .toLanOtherRoomInfo(roomInfo));// 保存到本地
            Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
            imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
            item.setCollect(true);
            roomInfo.setCollect(true);
            item.setRoomInfo(roomInfo);
            MayiApplication.getInstance().getHistoryManager().updateHistory(roomInfo);
        } else {
            long userId = account.getUserId();//用户id
            HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(userId, 1, roomId);// 1 是添加， 2是取消 向服务器发送请求
            collectRequest.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    System.out.println("data:收藏" + content.toString());
                    Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
                    // The item is read from the tag when the response arrives, so the flag goes on
                    // whichever item the view holds at that time. Only the item flag is set here;
                    // roomInfo and history are not updated as in the local path.
                    NearbyRoomListItem item = (NearbyRoomListItem) HistorySearchRoomListView.this.getTag();
                    item.setCollect(true);
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                }
            });
            MayiApplication.getInstance().getHttpEngine().submitRequest(
                    collectRequest);
        }
        // Runs right after the local save or the request submission, without waiting for the
        // server's reply or depending on its result.
        CollectManager.getInstance().onAddCollect(roomId);
    }

    /**
     * Mirrors addCollect using action 2 and local deletion. The icon switches to the uncollected
     * drawable and the flags become false, immediately without an account, or on success with one.
     */
    private void cancelCollect(NearbyRoomListItem item) {
        // 取消收藏
        final long roomId = item.getRoomId();
        RoomSimpleInfo roomInfo = item.getRoomInfo();
        MayiAccount account = MayiApplication.getInstance().getAccountManager()
                .getAccount();
        if (account == null) {
            CollectRoomUtil.deleteCollectRoom(CollectRoomUtil
                    .toLanOtherRoomInfo(roomInfo)); // 从本地删除
            Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
            imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
            item.setCollect(false);
            roomInfo.setCollect(false);
            item.setRoomInfo(roomInfo);
            MayiApplication.getInstance().getHistoryManager().updateHistory(roomInfo);
        } else {
            long userId = account.getUserId();
            HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(userId, 2, roomId);
            collectRequest.setResponseHandler(new ApiResponseHandler() {

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    System.out.println("data:取消收藏" + content.toString());
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
                    // As in addCollect, the flag is written to whatever item the tag holds when
                    // the reply arrives.
                    NearbyRoomListItem item = (NearbyRoomListItem) HistorySearchRoomListView.this.getTag();
                    item.setCollect(false);
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    System.out.println("data:取消收藏失败" + error.toString());
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                }
            });

            MayiApplication.getInstance().getHttpEngine().submitRequest(
                    collectRequest);
        }
        // Called immediately for both paths, before and regardless of any server reply.
        CollectManager.getInstance().onDeleteCollect(roomId);

    }

    /**
     * Position of this card in its list, 0 until setIndex is called. Binding reads it for the top
     * spacer and the image adapter, and the avatar and gallery listeners read it when tapped.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Wraps a new FlowLayout in a ScrollView appended to the container, then adds one small
     * centred TextView chip per bean, in list order. Types 1 to 5 each get their own background
     * and text colour, and any other type, including 6, uses the grey style. Callers must clear
     * the container first, as setTag does, or chips accumulate.
     */
    private void fillLabelData(ArrayList<RoomListItemLabelBean> listInfo, LinearLayout ll_container) {
        ScrollView scrollView = new ScrollView(mContext);
        // The scroll view gets 4dp padding on its right and bottom. Each chip uses half of 8dp and
        // 4dp, so 4dp horizontal and 2dp vertical insets.
        int padding = Utils.dipToPixel(mContext, 4f);
        int paddingH = Utils.dipToPixel(mContext, 8f);
        int paddingV = Utils.dipToPixel(mContext, 4f);
        scrollView.setPadding(0, 0, padding, padding);
        FlowLayout flowLayout = new FlowLayout(mContext);
        scrollView.addView(flowLayout);
        ll_container.addView(scrollView);
        for (int i = 0; i < listInfo.size(); i++) {
            TextView textView = new TextView(mContext);
            RoomListItemLabelBean landMarkInfo = listInfo.get(i);
            int type = landMarkInfo.getType();
            textView.setText(landMarkInfo.getLabelName());
            textView.setTextSize(10f);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(paddingH / 2, paddingV / 2, paddingH / 2, paddingV / 2);

            int sr = new Random().nextInt(210) + 30;
            int sg = new Random().nextInt(210) + 30;
            int sb = new Random().nextInt(210) + 30;

            GradientDrawable drawableNormal = null;
            GradientDrawable drawablePress = null;

            Color.rgb(sr, sg, sb);
            //超赞新房tag
            if (type == 1) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB), 0, Utils.dipToPixel(mContext, 2f));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFEBEB), 0, Utils.dipToPixel(mContext, 2f));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FF3F3F));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //商旅tag
            } else if (type == 2) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF), 0, Utils.dipToPixel(mContext, 2f));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_E4F3FF), 0, Utils.dipToPixel(mContext, 2f));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_4CAAFD));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //速订tag
            } else if (type == 3) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2), 0, Utils.dipToPixel(mContext, 2f));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FFF2D2), 0, Utils.dipToPixel(mContext, 2f));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FA9A00));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //蚂蚁保洁tag
            } else if (type == 4) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5), 0, Utils.dipToPixel(mContext, 2f));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_FEF2E5), 0, Utils.dipToPixel(mContext, 2f));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FA8100));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //智能门锁
            } else if (type == 5) {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB), 0, Utils.dipToPixel(mContext, 2f));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F0EEFB), 0, Utils.dipToPixel(mContext, 2f));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_695EE0));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //普通灰色
            } else {
                drawableNormal = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(mContext, 2f));
                drawablePress = DrawableUtil.getDrawable(mContext.getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(mContext, 2f));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_767676));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The normal and pressed drawables are built from identical arguments in every branch,
            // so a chip looks the same when pressed.
            StateListDrawable stateListDrawable = DrawableUtil.getStateListDrawable(drawableNormal, drawablePress);
            // View.setBackground exists from API 16 (Jelly Bean); older devices fall back to the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(stateListDrawable);
            } else {
                textView.setBackgroundDrawable(stateListDrawable);
            }
            // Setting a click listener makes the chip clickable, but its handler only reports to
            // the trace engine and has no other effect.
            textView.setTag(false);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            flowLayout.addView(textView);
        }
    }
}
