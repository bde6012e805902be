/*
 * Renders one room as a list row: the constructors inflate the row layout into this view, cache
 * its child views and size the image gallery, and every later change goes through setTag, which
 * binds a CommonRoomListItemPar to the gallery, landlord avatar, badges, price, title, rating,
 * address or distance, label chips and bedroom count. setIndex and setCollectPage should be called
 * before setTag, because setTag reads the index for the top spacer and the gallery adapter and
 * reads the collect-page flag for the favorite icon. Tapping the favorite icon goes to addCollect
 * or cancelCollect, which update a local store when no account is signed in and otherwise send a
 * server request. Server replies can arrive after the row has been rebound, so they check
 * isShowing before touching the icon.
 */
package com.raltalia.android.shortrent.pages.rooms.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.DrawableUtil;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.CommonRoomListItemPar;
import com.raltalia.android.shortrent.pages.rooms.detail.data.OtherRoomImagesAdapter;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * A LinearLayout row whose content is driven entirely by setTag; most toggles in setTag set both
 * the shown and hidden state so a rebound view keeps little from the previous room.
 */
public class NewCommonRoomListViewItem extends LinearLayout {

    /**
     * Row position: zero shows the top spacer, and the value is handed to the gallery adapter and
     * to every onRoomClick call.
     */
    private int index;
    private ImageView channel_listview_item_new;
    private LinearLayout ll_item_root;
    /**
     * Optional callback for room taps and collect-page favorites; every use checks it for null
     * first.
     */
    protected OtherRoomImagesAdapter.OtherRoomClickListener roomClickListener;
    private FrameLayout fl_item_root;
    /**
     * Display width in pixels, read once in initView and used to size the gallery height.
     */
    private int screenWidth;
    /**
     * Favorite state of the bound room; setTag sets it and addCollect/cancelCollect flip it, and
     * the icon click reads it to choose between adding and cancelling.
     */
    private boolean isCollect;
    private Gallery galleryTopImages;
    private LinearLayout llCollect;
    private ImageView imgRoomCole;
    private ImageView imgChosenIcon;
    private ImageView imgYouJiaIcon;
    private ImageView imgEarlyOrderIcon;
    private TextView tvRoomPrice;
    private TextView tvOriginalDayPrice;

    private LinearLayout llOriginalDayPrice;
    private TextView tvRoomTitle;
    private TextView tvRoomScore;
    private TextView tvRoomRank;
    private LinearLayout ll_comment_room_resource;
    private TextView tvRoomAddress;
    private TextView tvRoomDistance;
    private TextView tvRoomSchedule;

    private ImageView imgRoomAddress;
    private ImageView iv_quick_booking;
    private ImageView iv_travelling;
    private ImageView iv_mayi_clean;
    private ImageView iv_smart_lock;
    private TextView tv_label_name;
    private ImageView iv_touxiang;

    private ImageView imgZeroPressSleep;
    private ImageView imgZiYing;
    private ImageView imgLine;
    private TextView tv_bed_num;
    private LinearLayout ll_bed_num;
    private RelativeLayout rlll;
    private LinearLayout layout_distance;
    private TextView tv_distance_desc;
    private LinearLayout ll_label_container;
    private View top_space_view;
    /**
     * When true the favorite icon is always drawn as collected and a tap is handed to
     * onRoomCollect instead of toggling locally.
     */
    protected boolean isCollectPage;
    protected double longitude;
    protected double latitude;
    private RatingBar rb_comment;
    private HashMap<Integer, String> hashMap=new HashMap<>();

    public NewCommonRoomListViewItem(Context context) {
        super(context);
        // The field must be set before initView, which reads it for the window service and the
        // font asset.
        this.context = context;
        initView();
    }

    public NewCommonRoomListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NewCommonRoomListViewItem(Context context, AttributeSet attrs,
                                     OtherRoomImagesAdapter.OtherRoomClickListener roomClickListener) {
        super(context, attrs);
        this.context = context;
        // The listener is stored before initView so this constructor leaves the row fully wired;
        // initView itself does not read it.
        this.roomClickListener = roomClickListener;
        initView();
    }

    public NewCommonRoomListViewItem(Context context,
                                     OtherRoomImagesAdapter.OtherRoomClickListener roomClickListener) {
        super(context);
        this.context = context;
        this.roomClickListener = roomClickListener;
        initView();
    }

    /**
     * Creating context, used for resources, inflation, unit conversion and image adapters
     * throughout the class.
     */
    private Context context;
    /**
     * Label buffer shared across bindings: setTag clears it and then appends in a fixed order
     * (type 1, 3, 2, 4, 5, then one type 6 entry per list label), and fillLabelData renders chips
     * in that order.
     */
    ArrayList<RoomListItemLabelBean> roomListItemLabelBeans=new ArrayList<RoomListItemLabelBean>();
    /**
     * Reads the screen width, inflates the row layout, loads the price font and looks up each
     * child view once so setTag only has to fill them.
     */
    protected void initView() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        layoutInflater.inflate(R.layout.new_search_room_list__resource_page_list_item, this, true);
        // The font is loaded from assets on every construction and is applied only to the price
        // text.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/DIN Alternate Bold.ttf");
        ll_item_root = (LinearLayout) findViewById(R.id.ll_item_root);
        rlll = (RelativeLayout)findViewById(R.id.rlll);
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
        // setFlags replaces the paint flags rather than adding to them, leaving strike-through
        // plus anti-aliasing, so the original price always appears crossed out.
        tvOriginalDayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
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
        iv_quick_booking = (ImageView) findViewById(R.id.iv_quick_booking);
        iv_travelling= (ImageView) findViewById(R.id.iv_travelling);
        iv_mayi_clean= (ImageView) findViewById(R.id.iv_mayi_clean);
        iv_smart_lock= (ImageView) findViewById(R.id.iv_smart_lock);
        tv_label_name= (TextView) findViewById(R.id.tv_label_name);
        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);

        tvRoomPrice.setTypeface(typeFace);
        imgLine = (ImageView) findViewById(R.id.img_spacing_line);

        // Gallery height is 60% of the screen width, truncated to int; for example a 1080 px wide
        // display gives a 648 px tall gallery.
        galleryTopImages.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) (screenWidth * 0.6)));

        ll_bed_num = (LinearLayout) findViewById(R.id.ll_bed_num);
        tv_bed_num = (TextView) findViewById(R.id.tv_bed_num);
        layout_distance = (LinearLayout) findViewById(R.id.layout_distance);
        tv_distance_desc = (TextView) findViewById(R.id.tv_distance_desc);
        ll_label_container = (LinearLayout) findViewById(R.id.ll_label_container);

        top_space_view=findViewById(R.id.top_space_view);
    }
    public int getIndex() {
        return index;
    }

    /**
     * Set this before setTag: the spacer visibility and the adapter's index are fixed at bind
     * time, while the click handlers read the field when tapped.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        final CommonRoomListItemPar item = (CommonRoomListItemPar) tag;
        if (item != null) {
            final LanOtherRoomInfo roomInfo = item.getRoomInfo();
            final LandlordInfo landlordInfo = roomInfo.getLandlord();
            if (landlordInfo != null) {
                String headImageUrl=landlordInfo.getHeadImageUrl();
                // Width and height are the same 60dp value, so the avatar URL asks for a square
                // image sized for the avatar view.
                int landlordIconWidth = Utils.dipToPixel(context, 60);
                int landlordIconHeight = Utils.dipToPixel(context, 60);
                String touxiang_url= StringUtil.getImageUrlByArgAndQuality(headImageUrl, landlordIconWidth, landlordIconHeight, true,
                        6);
                // The placeholder drawable is shown until the avatar loads; with no landlord the
                // placeholder is set directly so a recycled row does not keep another landlord's
                // face.
                ImageUtils.loadImage(MayiApplication.getContext(), touxiang_url, R.drawable.thumbnails_home_channel_item, iv_touxiang);
            } else {
                iv_touxiang.setImageResource(R.drawable.thumbnails_home_channel_item);
            }

            // Tapping the avatar does the same as tapping a gallery image: a fast repeat tap is
            // dropped, then onRoomClick receives the room and the current index.
            iv_touxiang.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SAppUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (roomClickListener != null) {
                        roomClickListener.onRoomClick(roomInfo, index);
                    }
                }
            });

            // Only the first row gets the top spacer, which separates the list from whatever sits
            // above it.
            if (index==0) {
                top_space_view.setVisibility(View.VISIBLE);
            }else {
                top_space_view.setVisibility(View.GONE);
            }

            // The buffer is a field, so without this clear the chips of every earlier room bound
            // to this view would pile up.
            roomListItemLabelBeans.clear();
            String newOnline = roomInfo.getNewOnline();
            // Only the exact string "true" counts; null, empty or any other value hides the badge
            // and adds no type 1 label.
            if (!TextUtils.isEmpty(newOnline)) {
                if ("true".equals(newOnline)) {
                    RoomListItemLabelBean roomListItemLabelBean = new RoomListItemLabelBean("超赞新房", 1);
                    roomListItemLabelBeans.add(roomListItemLabelBean);

                    channel_listview_item_new.setVisibility(View.VISIBLE);
                }else {
                    channel_listview_item_new.setVisibility(View.GONE);
                }
            }else {
                channel_listview_item_new.setVisibility(View.GONE);
            }

            if (roomInfo.isZeroPressSleep()) {
                imgZeroPressSleep.setVisibility(View.VISIBLE);
            } else {
                imgZeroPressSleep.setVisibility(View.GONE);
            }
            if (roomInfo.isMayiSelfSupport()) {
                imgZiYing.setVisibility(View.VISIBLE);
            } else {
                imgZiYing.setVisibility(View.GONE);
            }
            String[] imgUrls = roomInfo.getImgurls();
            // When the room has no image array, a one-element array holding the main image is
            // written back into roomInfo, so the adapter built from roomInfo below has at least
            // one entry.
            if (imgUrls == null || imgUrls.length <= 0) {
                imgUrls = new String[1];
                imgUrls[0] = roomInfo.getMainImage();
                roomInfo.setImgurls(imgUrls);
            }
            galleryTopImages.setAdapter(new OtherRoomImagesAdapter(context,
                    roomInfo, roomClickListener, index));
            int totalCount = 0;
            // The click wiring depends on item.getImageUrls(), not on the array patched above, so
            // a room that only has a main image can still end up with totalCount 0 and no tap
            // handler.
            imgUrls = item.getImageUrls();
            if (imgUrls != null) {
                totalCount = imgUrls.length;
            }

            // Both listeners are cleared when there are no images, so handlers left from a
            // previous room cannot fire for this one.
            if (totalCount == 0) {
                galleryTopImages.setOnItemClickListener(null);
                galleryTopImages.setOnItemSelectedListener(null);
            } else {
                // An empty selection listener is installed so that any listener from an earlier
                // binding is replaced.
                galleryTopImages
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                galleryTopImages
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                if (SAppUtils.isFastDoubleClick()) {
                                    return;
                                }
                                if (roomClickListener != null) {
                                    roomClickListener.onRoomClick(
                                            roomInfo, index);
                                }
                            }
                        });
            }

            // Signed-out users get their favorite state from the local store; otherwise the flag
            // carried by the item decides.
            if (MayiApplication.getInstance().getAccount() == null
                    && CollectRoomUtil.isCollectRoom(item.getRoomId())) {
                isCollect = true;
            } else {
                isCollect = item.isCollect();
            }

            // On the favorites page every shown room is already collected, so the icon ignores
            // isCollect there.
            if (isCollectPage) {
                imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
            } else {
                if (isCollect) {
                    imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
                } else {
                    imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
                }
            }
            imgRoomCole.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (SAppUtils.isFastDoubleClick()) {
                        return;
                    }

                    // The collect-page branch leaves the change to the listener, for example
                    // removing the room from that page; elsewhere isCollect is read at tap time,
                    // so a tap after a successful add turns into a cancel.
                    if (isCollectPage) {
                        if (roomClickListener != null) {
                            roomClickListener.onRoomCollect(item
                                    .getRoomInfo());
                        }
                    } else {
                        if (isCollect) {
                            cancelCollect(roomInfo);
                        } else {
                            addCollect(roomInfo);
                        }
                    }
                }
            });
            // The day price text comes ready-formatted from the item and is drawn in the DIN font
            // set in initView.
            tvRoomPrice.setText(item.getDayPrice());
            if(item.getRoomInfo().getOriginalDayPrice()!=0){
                llOriginalDayPrice.setVisibility(VISIBLE);
                // A non-zero original price is shown struck through after the currency sign,
                // formatted by AppUtil.priceOfValue; a zero price leaves the text empty.
                tvOriginalDayPrice.setText("￥"+ AppUtil.priceOfValue(item.getRoomInfo().getOriginalDayPrice()));
            }else{
                tvOriginalDayPrice.setText("");
                llOriginalDayPrice.setVisibility(VISIBLE);
            }
            String roomDesc=item.getRoomTitle();
            tvRoomTitle.setText(roomDesc);
            // The preferential flag is only used in the title width check further down.
            boolean isPreferential = item.isPreferential();

            /**
             * 速订标签
             */
            if (roomInfo.isCheckedRoom()) {
                // Label type 3; the type number selects the chip colors in fillLabelData, and the
                // matching icon view is shown alongside the chip.
                RoomListItemLabelBean roomListItemLabelBean=new RoomListItemLabelBean("速订",3);
                roomListItemLabelBeans.add(roomListItemLabelBean);
                iv_quick_booking.setVisibility(View.VISIBLE);
            } else {
                iv_quick_booking.setVisibility(View.GONE);
            }
            /**
             * 商旅活动标签
             */
            if (roomInfo.isTravelling()) {
                // Type 2 chip, added after the type 3 one, so when both apply it renders second.
                RoomListItemLabelBean roomListItemLabelBean=new RoomListItemLabelBean("商旅",2);
                roomListItemLabelBeans.add(roomListItemLabelBean);
                iv_travelling.setVisibility(View.VISIBLE);
            } else {
                iv_travelling.setVisibility(View.GONE);
            }
            /**
             * 蚂蚁保洁活动标签
             */
            if (roomInfo.isMayiClean()) {
                // Type 4 chip with its own color pair in fillLabelData.
                RoomListItemLabelBean roomListItemLabelBean=new RoomListItemLabelBean("蚂蚁保洁",4);
                roomListItemLabelBeans.add(roomListItemLabelBean);
                iv_mayi_clean.setVisibility(View.VISIBLE);
            } else {
                iv_mayi_clean.setVisibility(View.GONE);
            }
            /**
             * 智能门锁活动标签
             */
            if (roomInfo.isSmart()) {
                // Type 5 chip; this is the last of the fixed label types before the list labels.
                RoomListItemLabelBean roomListItemLabelBean=new RoomListItemLabelBean("智能门锁",5);
                roomListItemLabelBeans.add(roomListItemLabelBean);
                iv_smart_lock.setVisibility(View.VISIBLE);
            } else {
                iv_smart_lock.setVisibility(View.GONE);
            }

            boolean isFiveStarBad = roomInfo.isFiveStarBed() == 1;
            int px20=Utils.dipToPixel(context, 20);
            // Available width is the device screen width less 20dp; the title's measured text
            // width plus the intrinsic width of the preferential icon is compared against it.
            int totalWidth = SDeviceUtil.getScreenWidth()- px20;
            TextPaint tvPaint = tvRoomTitle.getPaint();
            double tvWidth = tvPaint.measureText(roomDesc);
            int imgWidth = context.getResources().getDrawable(R.drawable.icon_preferential).getIntrinsicWidth();
            BigDecimal b1 = new BigDecimal(tvWidth);
            BigDecimal b2 = new BigDecimal(imgWidth);
            double total = b1.add(b2).doubleValue();

            // 标题加优惠图标超出可用宽度时限制标题宽度
            if (!(total <= totalWidth) && isPreferential) {
                // Worked case: if 20dp is 60 px on a 1080 px screen, the limit is 1020; a 900 px
                // title plus a 150 px icon gives 1050, which exceeds it, so the title is fixed at
                // 1020 - 150 - 5 = 865 px.
                int pexels = totalWidth - imgWidth - 5;
                tvRoomTitle.setWidth(pexels);
            } else {
                // Clearing both limits undoes a fixed width left by an earlier binding, because
                // setWidth sets the minimum and maximum to the same value.
                tvRoomTitle.setMinWidth(0);
                tvRoomTitle.setMaxWidth(Integer.MAX_VALUE);
            }

            String ratingScore=roomInfo.getRatingscore();
            String ratingscoreDesc=roomInfo.getRatingscoreDesc();
            int commentNum=item.getCommentNum();
            int guestNum=item.getGuestNum();
            int bedNum=item.getBedNum();
            //已订晚数
            int sucOrders=item.getRoomInfo().getSucOrders();
            Log.d("00415", "3333333    ratingScore="+ratingScore+"   commentNum="+commentNum);
            // A missing score hides the whole rating row regardless of the comment count.
            if (TextUtils.isEmpty(ratingScore)) {
                ll_comment_room_resource.setVisibility(View.GONE);
            }else {
                // The score text must be numeric; parseDouble throws NumberFormatException for
                // anything else, and the value is shown as a double, so "4.8" becomes "4.8分".
                double ratingscoreD = Double.parseDouble(ratingScore);
                tvRoomScore.setText(ratingscoreD+"分");

                // The rating row appears only with at least 6 comments, and the rank text only
                // when the score is at least 4 and a description exists: score 4.8 with 10
                // comments shows both, 3.5 with 10 shows the score alone, and 4.8 with 5 hides the
                // row.
                if (commentNum>=6) {
                    ll_comment_room_resource.setVisibility(View.VISIBLE);
                    if (ratingscoreD>=4&&!TextUtils.isEmpty(ratingscoreDesc)) {
                        tvRoomRank.setText(ratingscoreDesc);
                    } else {
                        tvRoomRank.setText("");
                    }
                }else {
                    ll_comment_room_resource.setVisibility(View.GONE);
                }
            }

            // Comments take priority over bookings: 12 comments show "12评价", while with no
            // comments 0 nights gives the no-reviews text, 35 gives "已订35晚" and 1200 is capped as
            // "已订999+晚".
            if (commentNum>0) {
                tvRoomSchedule.setVisibility(View.VISIBLE);
                tvRoomSchedule.setText(commentNum+"评价");
            }else {
                if (sucOrders==0) {
                    tvRoomSchedule.setText("暂无"+"评价");
                    tvRoomSchedule.setVisibility(View.VISIBLE);
                }else if (sucOrders>=1000){
                    tvRoomSchedule.setText("已订"+"999+"+"晚");
                }else {
                    tvRoomSchedule.setText(String.format("已订%d晚",item.getRoomInfo().getSucOrders()));
                }
            }

            // Addresses longer than six characters are cut to their first six plus "...", so
            // "ABCDEFGH" shows as "ABCDEF...".
            if (!TextUtils.isEmpty(item.getAddress())) {
                tvRoomDistance.setVisibility(View.GONE);
                tvRoomAddress.setVisibility(View.VISIBLE);
                if (item.getAddress().length() > 6) {
                    tvRoomAddress.setText(item.getAddress().substring(0, 6)
                            + "...");
                } else {
                    tvRoomAddress.setText(item.getAddress());
                }
            } else {
                tvRoomAddress.setText("");
                tvRoomAddress.setVisibility(View.GONE);
            }

            double distance = roomInfo.getDistance();
            // A positive distance replaces the address, but only when the address text set above
            // is non-empty; with no address the distance stays hidden too.
            if (distance > 0 && !TextUtils.isEmpty(tvRoomAddress.getText())) {
                tvRoomDistance.setVisibility(View.VISIBLE);
                tvRoomAddress.setVisibility(View.GONE);
                // subDouble rounds to two decimals, so a distance of 1.2345 displays as "1.23km".
                tvRoomDistance.setText(subDouble(distance) + "km");
            } else {
                tvRoomDistance.setVisibility(View.GONE);
            }

            /**
             * 分割线不显示
             */
            imgLine.setVisibility(View.GONE);
            String chosenIconUrl = roomInfo.getChosenIcon();
            String youJiaIconUrl = roomInfo.getYoujiaIcon();
            // The first icon URL takes precedence: when it is present the second icon view is
            // hidden even if it has its own URL, so at most one of the two shows.
            if (!TextUtils.isEmpty(youJiaIconUrl)) {
                this.imgYouJiaIcon.setVisibility(View.VISIBLE);
                this.imgChosenIcon.setVisibility(View.GONE);
                // Badge images are requested at 640 by 460, with the placeholder drawable shown
                // until the load completes.
                String urlY = StringUtil.getImageUrlByArgAndQuality(
                        youJiaIconUrl,640,460, true,
                        6);
                ImageUtils.loadImage(MayiApplication.getContext(), urlY,
                        R.drawable.thumbnails_home_channel_item,
                        imgYouJiaIcon);
            } else {
                this.imgYouJiaIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(chosenIconUrl)) {
                    this.imgChosenIcon.setVisibility(View.VISIBLE);
                    String url = StringUtil.getImageUrlByArgAndQuality(
                            chosenIconUrl, 640, 460, true,
                            6);
                    ImageUtils.loadImage(MayiApplication.getContext(), url,
                            R.drawable.thumbnails_home_channel_item,
                            imgChosenIcon);
                } else {
                    this.imgChosenIcon.setVisibility(View.GONE);
                }
            }

            //早订icon
            String earlyOrderIcon = roomInfo.getEarlyOrderIcon();
            // The early-order icon is shown or hidden here, and the activity block below can then
            // reuse the same view.
            if (!TextUtils.isEmpty(earlyOrderIcon)) {
                this.imgEarlyOrderIcon.setVisibility(View.VISIBLE);
                String url = StringUtil.getImageUrlByArgAndQuality(
                        earlyOrderIcon, 640, 460, true,
                        6);
                ImageUtils.loadImage(MayiApplication.getContext(), url,
                        R.drawable.thumbnails_home_channel_item,
                        imgEarlyOrderIcon);
            } else {
                this.imgEarlyOrderIcon.setVisibility(View.GONE);
            }

            //活动icon
            String activityIcon = roomInfo.getActivityIcon();
            // The activity icon loads into the same view as the early-order icon, so when both
            // exist the activity image is requested last; the view is hidden only when both URLs
            // are empty.
            if (!TextUtils.isEmpty(activityIcon)) {
                this.imgEarlyOrderIcon.setVisibility(View.VISIBLE);
                String url = StringUtil.getImageUrlByArgAndQuality(
                        activityIcon, 640, 460, true,
                        6);
                ImageUtils.loadImage(MayiApplication.getContext(), url,
                        R.drawable.thumbnails_home_channel_item,
                        imgEarlyOrderIcon);
            } else if (TextUtils.isEmpty(earlyOrderIcon)) {
                this.imgEarlyOrderIcon.setVisibility(View.GONE);
            }

            //标签字段
            tv_label_name.setText("");
            String[] listLabel = roomInfo.getListLabel();
            if (listLabel!=null && listLabel.length>0) {
                StringBuilder sb=new StringBuilder();
                for (int i=0;i<listLabel.length;i++){
                    // Each list label also becomes a type 6 chip, which fillLabelData draws with
                    // its default grey style.
                    RoomListItemLabelBean roomListItemLabelBean=new RoomListItemLabelBean(listLabel[i],6);
                    roomListItemLabelBeans.add(roomListItemLabelBean);

                    // Labels are joined with " | " and no trailing separator, so ["A", "B", "C"]
                    // becomes "A | B | C".
                    if (i == (listLabel.length-1)) {
                        sb.append(listLabel[i]);
                    }else {
                        sb.append(listLabel[i]+" | " );
                    }
                }

                Log.i("dev_log", "listLabel===" + sb.toString());
                tv_label_name.setText(sb.toString());
            }

            // fillLabelData adds a new scroll view on every call, so the container is emptied
            // first to stop chips from earlier bindings stacking up.
            ll_label_container.removeAllViews();
            if (roomListItemLabelBeans.size()>0){
                fillLabelData(roomListItemLabelBeans,ll_label_container);
            }

            // Zero bedrooms hide the count; 3 shows "3居", and anything above 9, such as 12, is
            // capped as "9+居".
            if (item.getRoomInfo().getBedroomnum() == 0) {
                ll_bed_num.setVisibility(View.GONE);
            } else {
                ll_bed_num.setVisibility(View.VISIBLE);
                if (item.getRoomInfo().getBedroomnum() > 9) {
                    tv_bed_num.setText("9+" + "居");
                } else {
                    tv_bed_num.setText(item.getRoomInfo().getBedroomnum() + "居");
                }
            }
        }
    }


    /**
     * True while this row still shows the room, so a reply that comes after the row was rebound
     * changes no other room's icon.
     */
    private boolean isShowing(LanOtherRoomInfo roomInfo) {
        Object tag = getTag();
        // The check compares references, so a rebind to a different object for the same room
        // counts as not showing, and a null tag also returns false.
        return tag instanceof CommonRoomListItemPar && ((CommonRoomListItemPar) tag).getRoomInfo() == roomInfo;
    }

    private void cancelCollect(final LanOtherRoomInfo roomInfo) {
        // A null room does nothing; otherwise signed-out users lose the favorite locally at once,
        // while signed-in users wait for the server reply.
        if (roomInfo != null) {
            final long roomId = roomInfo.getId();
            MayiAccount mayiAccount = MayiApplication.getInstance().getAccountManager().getAccount();
            if (mayiAccount == null) {
                CollectRoomUtil.deleteCollectRoom(roomInfo);
                Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功",
                        Toast.LENGTH_SHORT).show();
                // Without an account the icon and state change at once, because the local store
                // update is synchronous.
                imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
                roomInfo.setCollect(false);
                isCollect=false;
            } else {
                // 获取用户id
                long userId = mayiAccount.getUserId();
                HttpRequest collectRoomRequest = MayiRequestFactory
                        .createCollectRoomRequest(userId, 2, roomId);
                collectRoomRequest
                        .setResponseHandler(new ApiResponseHandler() {
                            @Override
                            public void onSuccess(Object data) {
                                super.onSuccess(data);
                                System.out.println("data:取消收藏"
                                        + data.toString());
                                Toast.makeText(MayiApplication.getCurrentActivity(),
                                        "取消收藏成功", Toast.LENGTH_SHORT).show();
                                // The model flag is updated even when the row has been rebound, so
                                // the room data stays in step; only the view is guarded by
                                // isShowing.
                                roomInfo.setCollect(false);
                                if (isShowing(roomInfo)) {
                                    imgRoomCole.setBackgroundResource(R.drawable.btn_no_collect);
                                    isCollect=false;
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                super.onFailure(e);
                                System.out.println("data:取消收藏失败"
                                        + e.toString());
                                Toast.makeText(MayiApplication.getCurrentActivity(),
                                        "取消收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                MayiApplication.getInstance().getHttpEngine()
                        .submitRequest(collectRoomRequest);
            }
        }
    }

    private void addCollect(final LanOtherRoomInfo roomInfo) {
        // Mirrors cancelCollect: a local add when signed out, otherwise a server request whose
        // success updates the model and, if still shown, the icon.
        final long roomId = roomInfo.getId();
        MayiAccount mayiAccount = MayiApplication.getInstance().getAccountManager().getAccount();
        if (mayiAccount == null) {
            CollectRoomUtil.addCollectRoom(roomInfo);
            Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功",
                    Toast.LENGTH_SHORT).show();
            imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
            roomInfo.setCollect(true);
            isCollect=true;
        } else {
            // 获取用户id
            long userId = mayiAccount.getUserId();
            HttpRequest collectRoomRequests = MayiRequestFactory
                    .createCollectRoomRequest(userId, 1, roomId);
            collectRoomRequests
                    .setResponseHandler(new ApiResponseHandler() {
                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            System.out.println("data:收藏"
                                    + data.toString());
                            Toast.makeText(MayiApplication.getCurrentActivity(),
                                    "收藏成功", Toast.LENGTH_SHORT)
                                    .show();
                            // As in cancelCollect, the room's flag changes regardless of
                            // rebinding, while the icon and isCollect change only if this row
                            // still shows the room.
                            roomInfo.setCollect(true);
                            if (isShowing(roomInfo)) {
                                imgRoomCole.setBackgroundResource(R.drawable.btn_collected);
                                isCollect=true;
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            super.onFailure(e);
                            Toast.makeText(MayiApplication.getCurrentActivity(),
                                    "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
            MayiApplication.getInstance().getHttpEngine()
                    .submitRequest(collectRoomRequests);
        }
    }

    /** 设置动态为item添加标签效果 */
    private void fillLabelData(ArrayList<RoomListItemLabelBean> listInfo, LinearLayout ll_container) {
        // Wraps a FlowLayout in a ScrollView inside the container, then adds one TextView chip per
        // label in list order; chip padding is half of 8dp horizontally and half of 4dp
        // vertically.
        ScrollView scrollView=new ScrollView(context);
        int px4 = Utils.dipToPixel(context, 4);
        int px8 = Utils.dipToPixel(context, 8);
        int padding = px4;
        int paddingL_R = px8;
        int paddingT_B = px4;
        scrollView.setPadding(0, 0, padding, padding);
        FlowLayout flowLayout = new FlowLayout(context);
        scrollView.addView(flowLayout);
        ll_container.addView(scrollView);
        for (int i = 0; i < listInfo.size(); i++) {
            final TextView textView = new TextView(context);
            final RoomListItemLabelBean landMarkInfo = listInfo.get(i);
            final int type = landMarkInfo.getType();
            textView.setText(landMarkInfo.getLabelName());

            // 10sp text centered in the chip.
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            // 文字距离边缘间距
            textView.setPadding(paddingL_R/2, paddingT_B/2, paddingL_R/2, paddingT_B/2);

            int color_r = new Random().nextInt(210) + 30;
            int color_g = new Random().nextInt(210) + 30;
            int color_b = new Random().nextInt(210) + 30;
            int rgb = Color.rgb(color_r, color_g, color_b);

            final GradientDrawable drawableNormal;
            final  GradientDrawable drawablePress;
            // Types 1 to 5 each get their own background and text color pair; any other type,
            // including the type 6 list labels, falls to the grey default at the end.
            if (type==1) {
                // The normal and pressed drawables are built from the same color, so pressing a
                // chip shows no visual change.
                drawableNormal= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FFEBEB), 0, Utils.dipToPixel(context, 2));
                drawablePress= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FFEBEB), 0, Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FF3F3F));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (type==2) {
                drawableNormal= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_E4F3FF), 0, Utils.dipToPixel(context, 2));
                drawablePress= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_E4F3FF), 0, Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_4CAAFD));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (type==3) {
                drawableNormal= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FFF2D2), 0, Utils.dipToPixel(context, 2));
                drawablePress= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FFF2D2), 0, Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FA9A00));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (type==4) {
                drawableNormal= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FEF2E5), 0, Utils.dipToPixel(context, 2));
                drawablePress= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FEF2E5), 0, Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_FA8100));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (type==5) {
                drawableNormal= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_F0EEFB), 0, Utils.dipToPixel(context, 2));
                drawablePress= DrawableUtil.getDrawable(context.getResources().getColor(com.raltalia.android.shortrent.R.color.color_F0EEFB), 0, Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources().getColor(R.color.color_695EE0));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else {
                drawableNormal= DrawableUtil.getDrawable(context.getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(context, 2));
                drawablePress= DrawableUtil.getDrawable(context.getResources().getColor(R.color.color_F8F8F8), 0, Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources().getColor(R.color.color_767676));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // setBackground exists only from API 16 (JELLY_BEAN); older devices use the deprecated
            // setBackgroundDrawable with the same drawable.
            StateListDrawable stateListDrawable = DrawableUtil.getStateListDrawable(drawableNormal, drawablePress);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(stateListDrawable);
            } else {
                textView.setBackgroundDrawable(stateListDrawable);
            }

            final boolean needsSendRequest=false;
            textView.setTag(needsSendRequest);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // The FlowLayout places the chips; the surrounding ScrollView was added to the
            // container before the loop.
            flowLayout.addView(textView);
        }
    }

    private double subDouble(double data) {
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding to two
        // places, so 3.14159 becomes 3.14, but 1.005, stored slightly below 1.005, becomes 1.0.
        return new BigDecimal(data).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public boolean isCollectPage() {
        return isCollectPage;
    }

    public void setCollectPage(boolean isCollectPage) {
        // Call this before setTag so the icon is drawn correctly; the favorite click handler also
        // reads it at tap time.
        this.isCollectPage = isCollectPage;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

}
