/*
 * Drives the list on a quick-find result screen. Row 0 sums up the request: its state, dates,
 * place, price and action buttons. The rows after it show the landlords' answers, or recommended
 * rooms when there are no answers. getCount, getItemViewType and getItem share one offset rule:
 * row n maps to element n-1 of whichever list is shown. getCount also sets the noData flag that
 * the header row reads. New data comes in through notifyData, which replaces the response and
 * copies its rooms, and notifyRoomData, which appends rooms. Button taps open other screens, send
 * network requests, or post messages to the Handler given in the constructor (what 3 to resend the
 * request, what 2 after a successful cancel).
 */
package com.raltalia.android.shortrent.modules.quickfind.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.DrawableUtil;
import com.raltalia.android.shortrent.mextra.FlowLayout;
import com.raltalia.android.shortrent.mextra.RatingBar;
import com.raltalia.android.shortrent.modules.beans.LandlordRespondItemInfo;
import com.raltalia.android.shortrent.modules.beans.QuickBaseItemInfo;
import com.raltalia.android.shortrent.modules.beans.QuickFindResponseInfo;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.home.bean.RoomListItemLabelBean;
import com.raltalia.android.shortrent.modules.quickfind.activitys.RelativeDateFormat;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.data.RoomSmallImagesAdapter;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.CircleImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 快速应答adapter
 *
 */
@SuppressLint("InflateParams")
public class LandlordAnswerAdapter extends BaseAdapter{
    /**
     * Used to inflate rows, read resources and fonts, and start every screen this adapter opens.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Recommended rooms shown below the header when there are no landlord answers. It starts
     * empty, notifyData replaces it with a copy of the response's rooms, and notifyRoomData
     * appends to it.
     */
    private List<RoomSimpleInfo> roomLists;
    /**
     * The current response. Its base item feeds row 0, and its answer list, when non-empty, feeds
     * every later row. Most binding and click code calls getQuickBaseItem() on it without a null
     * check, so it and its base item are expected to be present.
     */
    private QuickFindResponseInfo qInfo;
    /**
     * Receives the resend message (what 3, with the search fields in its Bundle) and the
     * cancel-success message (what 2).
     */
    private Handler handler;
    /**
     * Set as a side effect of getCount: true when there are neither answers nor recommended rooms.
     * getTopView reads it to show the empty hint, so it holds the value from the latest count.
     */
    private boolean noData;
    private String[] imgUrls;
    private int screenWidth;
    private int screenHeight;
    private float scale;
    private int newWidth;
    private int newHeight;
    /**
     * Overwritten with the base item's state text each time row 0 binds.
     */
    public String stateDesc;

    /**
     * The three row kinds. Their values 0, 1 and 2 must stay below getViewTypeCount() so the list
     * recycles each kind only into rows of the same kind.
     */
    private static final int ITEM_TYPE_BASE_INFO = 0;
    private static final int ITEM_TYPE_LANDLORD_ANSWER = ITEM_TYPE_BASE_INFO + 1;
    private static final int ITEM_TYPE_RECOMMEND_ROOM = ITEM_TYPE_LANDLORD_ANSWER + 1;

    /**
     * Scratch list shared by every recommended-room bind. setRoomItemData clears it first, adds
     * one entry per feature flag and server label, then hands it to fillLabelData. Two binds must
     * not interleave.
     */
    ArrayList<RoomListItemLabelBean> roomListItemLabelBeans = new ArrayList<RoomListItemLabelBean>();
    /**
     * Caches the inflater and screen width once, because getView uses them on every inflation.
     */
    public LandlordAnswerAdapter(Context context , QuickFindResponseInfo quickFindResponseInfo,Handler handler){
        this.context = context;
        this.qInfo = quickFindResponseInfo;
        roomLists = new ArrayList<RoomSimpleInfo>();
        this.handler = handler;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The gallery heights depend on this width. On a 1080-pixel-wide screen, answer rows get
        // (int)(1080*0.72) = 777 pixels and recommended rows get (int)(1080*0.60) = 648.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        scale = context.getResources().getDisplayMetrics().density;
        newWidth = screenWidth - (int)(1*scale + 0.5f);
        newHeight = newWidth * 3/4;
    }

    /**
     * Counts one header row when the base item exists, plus the answers if there are any,
     * otherwise the recommended rooms. For example, a base item with 3 answers gives 4 rows and
     * ignores any rooms. The two lists never show together, so every later index is offset by
     * exactly one.
     */
    @Override
    public int getCount() {
        int data = 0;
        // With no response at all the count is 0 and noData keeps its previous value.
        if (null != qInfo){

            QuickBaseItemInfo baseTopItem = qInfo.getQuickBaseItem();
            List<LandlordRespondItemInfo> listLandlordRespondItem = qInfo.getListLandlordRespondItem();
            if(baseTopItem != null){
                data++;
            }
            // Answers take priority. Rooms are counted only when the answer list is null or empty.
            if(listLandlordRespondItem != null && listLandlordRespondItem.size() >0){
                data += listLandlordRespondItem.size();
                noData = false;
            }else{
                if(roomLists != null && roomLists.size() > 0){
                    data += roomLists.size();
                    noData = false;
                }else{
                    noData = true;
                }
            }
        }
        return data;
    }

    /**
     * Picks the kind of row from the same rule as getCount: position 0 is the header, and later
     * rows are answers if any exist, otherwise recommended rooms. If neither list has entries, a
     * later position yields -1. getCount returns at most 1 in that case, so only row 0 is asked
     * for.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if(position == 0){
            type = ITEM_TYPE_BASE_INFO;
        }else if (qInfo.getListLandlordRespondItem() != null && qInfo.getListLandlordRespondItem().size() > 0) {
            type = ITEM_TYPE_LANDLORD_ANSWER;
        }else if(roomLists != null && roomLists.size() > 0){
            type = ITEM_TYPE_RECOMMEND_ROOM;
        }
        return type;
    }

    /**
     * Must match the number of row kinds so the list keeps a separate recycle pool for each of the
     * three layouts.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returns the base item for row 0 and element position-1 of the shown list for later rows. Row
     * 3, for example, returns answer index 2. It returns null when there is no response or the
     * chosen list is empty.
     */
    @Override
    public Object getItem(int position) {
        Object data = null;
        if(qInfo != null){
            if(position == 0){
                data = qInfo.getQuickBaseItem();
                return data;
            }else{
                List<LandlordRespondItemInfo> listLandlordRespondItem = qInfo.getListLandlordRespondItem();
                if(listLandlordRespondItem != null && listLandlordRespondItem.size() > 0){
                    data = qInfo.getListLandlordRespondItem().get(position-1);
                }else{
                    if(roomLists != null && roomLists.size() > 0){
                        data = roomLists.get(position -1);
                    }
                }
            }
        }
        return data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Standard holder pattern. A new row is inflated once per kind and its views are looked up and
     * stored in a holder kept as the view's tag. A recycled row gets its holder back from the tag.
     * Then the bind method for that kind fills it in. The holder cast is safe only because
     * getViewTypeCount keeps each kind in its own recycle pool.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopViewHolder topViewHolder = null;
        ListViewHolder listViewHolder = null;
        RoomListViewHolder roomViewHolder = null;

        int type = getItemViewType(position);

        if(convertView == null){
            switch (type) {
                case ITEM_TYPE_BASE_INFO:
                    topViewHolder = new TopViewHolder();
                    // Inflated with a null parent, so the layout's own root layout parameters are
                    // not applied. The class-level SuppressLint covers this warning.
                    convertView = mInflater.inflate(R.layout.landlord_answer_top_item, null);
                    topViewHolder.rl_sending_and_times= convertView.findViewById(R.id.rl_sending_and_times);
                    topViewHolder.rl_sending_response = convertView.findViewById(R.id.rl_sending_response);
                    topViewHolder.layout_btn  =convertView.findViewById(R.id.layout_btn);
                    topViewHolder.tv_sending = (TextView)convertView.findViewById(R.id.tv_sending);
                    topViewHolder.tv_sending_time = (TextView)convertView.findViewById(R.id.tv_sending_time);
                    topViewHolder.tv_sending_response_msg = (TextView)convertView.findViewById(R.id.tv_sending_response_msg);
                    topViewHolder.tv_day_rent = (TextView)convertView.findViewById(R.id.tv_day_rent);
                    topViewHolder.tv_room_address = (TextView)convertView.findViewById(R.id.tv_room_address);
                    topViewHolder.tv_checkin = (TextView)convertView.findViewById(R.id.tv_checkin);
                    topViewHolder.tv_checkout = (TextView)convertView.findViewById(R.id.tv_checkout);
                    topViewHolder.tv_daycount = (TextView)convertView.findViewById(R.id.tv_daycount);
                    topViewHolder.tv_bedroom = (TextView)convertView.findViewById(R.id.tv_bedroom);
                    topViewHolder.tv_guest = (TextView)convertView.findViewById(R.id.tv_guest);
                    topViewHolder.tv_stock = (TextView)convertView.findViewById(R.id.tv_stock);
                    topViewHolder.bt_sending_cancel = (Button)convertView.findViewById(R.id.bt_sending_cancel);
                    topViewHolder.btn_cancel_send = (Button)convertView.findViewById(R.id.btn_cancel_send);
                    topViewHolder.btn_look_other_room = (Button)convertView.findViewById(R.id.btn_look_other_room);
                    topViewHolder.empty = (TextView)convertView.findViewById(R.id.empty);
                    topViewHolder.layout_price = convertView.findViewById(R.id.layout_price);
                    convertView.setTag(topViewHolder);
                    break;

                case ITEM_TYPE_LANDLORD_ANSWER:
                    listViewHolder = new ListViewHolder();
                    convertView = mInflater.inflate(R.layout.landlord_answer_page_listview_itme, null);
                    listViewHolder.tvRoomTitle = (TextView) convertView.findViewById(R.id.tv_room_name);
                    listViewHolder.tvRoomPercent = (TextView) convertView.findViewById(R.id.tv_percent);
                    listViewHolder.tvRoomSchedule = (TextView) convertView.findViewById(R.id.tv_schedule);
                    listViewHolder.tvRoomType = (TextView) convertView.findViewById(R.id.tv_house_type);
                    listViewHolder.imgRoomAddress = (ImageView) convertView.findViewById(R.id.img_address);
                    listViewHolder.tvRoomAddress = (TextView) convertView.findViewById(R.id.tv_address);
                    listViewHolder.tvRoomPrice = (TextView) convertView.findViewById(R.id.tv_price);
                    listViewHolder.tvRoomDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                    listViewHolder.ivSd = (TextView)convertView.findViewById(R.id.isSuding);
                    listViewHolder.tvCurrentPage = (TextView)convertView.findViewById(R.id.current_image_page);
                    listViewHolder.ivCollect = (ImageView)convertView.findViewById(R.id.ivCollect);
                    listViewHolder.galleryTopImages = (Gallery)convertView.findViewById(R.id.gallery_room_detail_top_images);
                    listViewHolder.imgLine = (ImageView) convertView.findViewById(R.id.img_spacing_line);
                    listViewHolder.imgPreferential = (ImageView)convertView.findViewById(R.id.img_preferential);

                    // Fixes the image strip at 72% of the screen width, 777 pixels on a 1080-pixel
                    // screen. The page counter starts hidden.
                    listViewHolder.galleryTopImages.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(screenWidth*0.72)));
                    listViewHolder.tvCurrentPage.setVisibility(View.GONE);

                    listViewHolder.tv_actual_day = (TextView)convertView.findViewById(R.id.tv_actual_day);
                    listViewHolder.tv_actual_price = (TextView)convertView.findViewById(R.id.tv_actual_price);
                    listViewHolder.tv_money_day = (TextView)convertView.findViewById(R.id.tv_money_day);
                    listViewHolder.tv_total_price = (TextView)convertView.findViewById(R.id.tv_total_price);

                    listViewHolder.tv_ensure_times = (TextView)convertView.findViewById(R.id.tv_ensure_times);

                    listViewHolder.img_avatar = (CircleImageView)convertView.findViewById(R.id.img_avatar);

                    listViewHolder.btn_book_ok = (Button)convertView.findViewById(R.id.btn_book_ok);
                    listViewHolder.btn_chat_landlord = (Button)convertView.findViewById(R.id.btn_chat_landlord);

                    listViewHolder.ll_book_success = convertView.findViewById(R.id.ll_book_success);
                    listViewHolder.tv_book_ok = (TextView)convertView.findViewById(R.id.tv_book_ok);
                    listViewHolder.imgPreferential = (ImageView) convertView.findViewById(R.id.img_preferential);
                    listViewHolder.iv_fivestar = (ImageView)convertView.findViewById(R.id.iv_fivestar);


                    convertView.setTag(listViewHolder);
                    break;
                case ITEM_TYPE_RECOMMEND_ROOM:
                    roomViewHolder = new RoomListViewHolder();
                    convertView = mInflater.inflate(R.layout.new_search_room_list__resource_page_list_item,
                            null);

                    roomViewHolder.tvTips = (TextView) convertView.findViewById(R.id.tvTips);
                    roomViewHolder.rlll = (RelativeLayout) convertView.findViewById(R.id.rlll);
                    roomViewHolder.fl_item_root = (FrameLayout) convertView.findViewById(R.id.fl_item_root);
                    roomViewHolder.galleryTopImages = (Gallery)convertView.findViewById(R.id.gallery_room_detail_top_images);
                    roomViewHolder.llCollect = (LinearLayout)convertView.findViewById(R.id.llCollect);
                    roomViewHolder.ivCollect = (ImageView)convertView.findViewById(R.id.ivCollect);
                    roomViewHolder.imgChosenIcon = (ImageView)convertView.findViewById(R.id.img_chosen_icon);
                    roomViewHolder.imgEarlyOrderIcon = (ImageView)convertView.findViewById(R.id.img_early_order_icon);
                    roomViewHolder.llOriginalDayPrice = (LinearLayout)convertView.findViewById(R.id.ll_original_day_price);
                    roomViewHolder.tvOriginalDayPrice = (TextView)convertView.findViewById(R.id.tv_original_day_price);
                    // Adds strike-through and anti-aliasing to the old price once at inflation, so
                    // recycled rows keep the style.
                    roomViewHolder.tvOriginalDayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
                    roomViewHolder.tvRoomPrice = (TextView)convertView.findViewById(R.id.tv_price);
                    roomViewHolder.tvRoomTitle = (TextView) convertView.findViewById(R.id.tv_room_name);
                    roomViewHolder.imgRoomAddress = (ImageView) convertView.findViewById(R.id.img_address);
                    roomViewHolder.tvRoomAddress = (TextView) convertView.findViewById(R.id.tv_address);
                    roomViewHolder.tvRoomDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                    roomViewHolder.line_address = convertView.findViewById(R.id.line_address);
                    roomViewHolder.tvRoomSchedule = (TextView) convertView.findViewById(R.id.tv_schedule);
                    roomViewHolder.ll_comment_room_resource = (LinearLayout) convertView.findViewById(R.id.ll_comment_room_resource);
                    roomViewHolder.tvRoomScore = (TextView) convertView.findViewById(R.id.tv_score);
                    roomViewHolder.tvRoomRank  = (TextView) convertView.findViewById(R.id.tv_rank);
                    roomViewHolder.channel_listview_item_new = (ImageView) convertView.findViewById(R.id.channel_listview_item_new) ;
                    roomViewHolder.iv_quick_booking = (ImageView) convertView.findViewById(R.id.iv_quick_booking);
                    roomViewHolder.iv_travelling = (ImageView) convertView.findViewById(R.id.iv_travelling);
                    roomViewHolder.iv_mayi_clean  = (ImageView)convertView.findViewById(R.id.iv_mayi_clean);
                    roomViewHolder.iv_smart_lock = (ImageView)convertView.findViewById(R.id.iv_smart_lock);
                    roomViewHolder.tv_label_name = (TextView)convertView.findViewById(R.id.tv_label_name);

                    roomViewHolder.ll_bed_num = (LinearLayout)convertView.findViewById(R.id.ll_bed_num);
                    roomViewHolder.tv_bed_num = (TextView)convertView.findViewById(R.id.tv_bed_num);

                    roomViewHolder.iv_touxiang = (ImageView)convertView.findViewById(R.id.iv_touxiang);

                    roomViewHolder.layout_distance = (LinearLayout)convertView.findViewById(R.id.layout_distance);
                    roomViewHolder.tv_distance_desc = (TextView)convertView.findViewById(R.id.tv_distance_desc);

                    roomViewHolder.ll_label_container = (LinearLayout)convertView.findViewById(R.id.ll_label_container);

                    // Loads the price font from assets on each inflation of this row kind.
                    // Recycled rows reuse the typeface already set.
                    Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"fonts/DIN Alternate Bold.ttf");
                    roomViewHolder.tvRoomPrice.setTypeface(typeFace);

                    roomViewHolder.imgLine = (ImageView) convertView.findViewById(R.id.img_spacing_line);

                    // The recommended-room strip is shorter, at 60% of the screen width.
                    roomViewHolder.galleryTopImages.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(screenWidth*0.60)));

                    convertView.setTag(roomViewHolder);
                    break;

                default:
                    break;
            }

        }else{

            // Recycled row: recovers the holder of the matching kind from the tag instead of
            // looking views up again.
            switch (type) {
                case ITEM_TYPE_BASE_INFO:
                    topViewHolder = (TopViewHolder) convertView.getTag();
                    break;

                case ITEM_TYPE_LANDLORD_ANSWER:
                    listViewHolder = (ListViewHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_RECOMMEND_ROOM:
                    roomViewHolder = (RoomListViewHolder) convertView.getTag();
                    break;
                default:
                    break;

            }
        }

        // Binding runs for new and recycled rows alike, so each bind method must reset every view
        // it may have changed for an earlier row.
        switch (type) {
            case ITEM_TYPE_BASE_INFO:
                getTopView(topViewHolder);
                break;

            case ITEM_TYPE_LANDLORD_ANSWER:
                getListView(listViewHolder, position);
                break;
            case ITEM_TYPE_RECOMMEND_ROOM:
                setRoomItemData(roomViewHolder, position);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Binds one landlord answer at position-1 of the answer list. It sets the booking and chat
     * buttons from server codes, fills prices, distance, timing and room details, and connects the
     * room title and images to the room detail screen. Every listener captures newPostion, not the
     * recycled holder's old index, so taps act on the answer now shown.
     */
    private void getListView(ListViewHolder listViewHolder , int  position){
        List<LandlordRespondItemInfo> listLandlordRespondItem = qInfo.getListLandlordRespondItem();
        if(null == listLandlordRespondItem || null != listLandlordRespondItem && listLandlordRespondItem.size() < 1){
            return;
        }
        final int newPostion = position -1;
        final LandlordRespondItemInfo item = listLandlordRespondItem.get(newPostion);
        int orderId = item.getOrderId();
        Log.i("yyc", "orderId adapter.."+orderId);
        String blBtn = item.getBottomLeftButton();
        String brBtn = item.getBottomRightButton();
        // Clears the previous row's action first. Code "2" and unknown codes then leave the button
        // without a listener.
        listViewHolder.btn_book_ok.setOnClickListener(null);

        // Right button codes: "1" is an enabled confirm-booking button that runs preBook, "2" is
        // the same label but disabled, and "3" is an enabled view-order button that runs
        // lookOrder.
        if(!TextUtils.isEmpty(brBtn)){
            if(brBtn.equals("1")){
                listViewHolder.btn_book_ok.setEnabled(true);
                listViewHolder.btn_book_ok.setText("确认预订");
                listViewHolder.btn_book_ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        preBook(newPostion);

                    }
                });
            }else if(brBtn.equals("2")){
                listViewHolder.btn_book_ok.setText("确认预订");
                listViewHolder.btn_book_ok.setEnabled(false);

            }else if (brBtn.equals("3")) {
                listViewHolder.btn_book_ok.setEnabled(true);
                listViewHolder.btn_book_ok.setText("查看订单");
                listViewHolder.btn_book_ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        lookOrder(newPostion);
                    }
                });

            }
        }

        // Left button: code "1" opens chat with the landlord and any other non-empty code hides
        // it. INVISIBLE keeps its space in the layout. The quickOrderDesc block at the end of this
        // method sets this visibility again and has the final say.
        listViewHolder.btn_chat_landlord.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(blBtn)){
            if(blBtn.equals("1")){
                listViewHolder.btn_chat_landlord.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        contactToLandlord(newPostion);

                    }
                });
            }else{
                listViewHolder.btn_chat_landlord.setVisibility(View.INVISIBLE);
            }
        }

        String icon = item.getIcon();
        String finalPrice = item.getFinalPrice();
        String prebookDays = item.getPrebookDays();
        String prebookTotalPrices = item.getPrebookTotalPrices();
        String date = item.getDate();
        RoomSimpleInfo roomsBaseInfo = item.getRoomsBaseInfo();
        final long roomId = roomsBaseInfo.getRoomId();
        String[] imgurls = roomsBaseInfo.getImgurls();
        long dayPrice = roomsBaseInfo.getDayPrice();
        String title = roomsBaseInfo.getTitle();
        String ratingScore = roomsBaseInfo.getRatingscore();//点评百分比

        int commentNum = roomsBaseInfo.getCommentNum();
        int sucOrders = roomsBaseInfo.getSucOrders();//火热程度
        String roomrankName = roomsBaseInfo.getRoomrankName();//房间类型
        int bedNum = roomsBaseInfo.getBedroomnum();//居室数
        String displayAddress = roomsBaseInfo.getDisplayAddress();

        // Cleared first so a recycled row never shows the previous room's distance. A new value is
        // set only when the request has a location and the room has non-zero coordinates.
        listViewHolder.tvRoomDistance.setText("");
        QuickBaseItemInfo quickBaseItemInfo = qInfo.getQuickBaseItem();
        String latitude = quickBaseItemInfo.getLatitude();
        String longitude = quickBaseItemInfo.getLongitude();

        double newLatitude = roomsBaseInfo.getLatitude();
        double newLongitude = roomsBaseInfo.getLongitude();
        if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && newLatitude != 0 && newLongitude != 0){
            // The request's coordinates are stored as strings and parsed here. A non-numeric
            // string makes parseDouble throw NumberFormatException. The result is truncated to a
            // whole number, made positive, and formatted by AppUtil.
            long distance = (long)MayiApplication.getInstance().getBmapLocationManager().getDistance(Double.parseDouble(latitude),
                    Double.parseDouble(longitude), newLatitude,newLongitude);

            listViewHolder.tvRoomDistance.setText(AppUtil.distanceOfValue(Math.abs(distance)));
        }

        configLandlordIcon(icon, listViewHolder.img_avatar);

        //实际预定天数
        listViewHolder.tv_actual_day.setText(prebookDays);
        // A final price of "0", or none, blanks the price and shows the normal-listed-price label
        // instead. Any other value is shown as given.
        if(!TextUtils.isEmpty(finalPrice) && finalPrice.equals("0")|| TextUtils.isEmpty(finalPrice)){
            listViewHolder.tv_actual_price.setText("");
            listViewHolder.tv_money_day.setText("正常标注价格");
        }else{
            listViewHolder.tv_actual_price.setText(finalPrice);
        }
        //总预计价格
        if(!TextUtils.isEmpty(prebookTotalPrices) && !prebookTotalPrices.equals("0")){
            listViewHolder.tv_total_price.setText(prebookTotalPrices);

        }

        // While the request's state text mentions cancel, the confirmation time is blanked.
        // Otherwise it shows a relative time built by formatDuring from the answer's date.
        String orderState  = qInfo.getQuickBaseItem().getQuickOrderStateDesc();
        //（1小时前）信息确认日期
        if(!TextUtils.isEmpty(orderState) && orderState.contains("取消")){
            listViewHolder.tv_ensure_times.setText("");
        }else{
            listViewHolder.tv_ensure_times.setText(formatDuring(date));
        }

        listViewHolder.tvRoomPrice.setText(AppUtil.priceOfValue(dayPrice));
        listViewHolder.tvRoomTitle.setText(title);
        // Opens room detail with the room id and with check-in and check-out parsed from the
        // request's own dates, not from the global search filter.
        listViewHolder.tvRoomTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打点
                StatisticsUtils.clickShowData(1100, 11, newPostion, roomId, 0);
                StatisticsUtils.clickIntoRoomDetails(1100, 11, newPostion,
                        roomId);

                Intent intent = new Intent(context, RoomDetailActivity.class);
                intent.putExtra("room_id", roomId);
                intent.putExtra("checkin_date",
                        DateUtil.parseDate(qInfo.getQuickBaseItem().getBeginDate()));
                intent.putExtra("checkout_date",
                        DateUtil.parseDate(qInfo.getQuickBaseItem().getEndDate()));
                context.startActivity(intent);
            }
        });

        boolean isPreferential  = roomsBaseInfo.isPreferential();
        if(isPreferential){
            listViewHolder.imgPreferential.setVisibility(View.VISIBLE);
        }else{
            listViewHolder.imgPreferential.setVisibility(View.GONE);

        }
        // 1 shows the five-star-bed badge and 0 hides it. Any other value leaves the badge as the
        // recycled row had it.
        int fiveStarBed = roomsBaseInfo.isFiveStarBed();
        if(fiveStarBed == 1){
            listViewHolder.iv_fivestar.setVisibility(View.VISIBLE);
        }else if(fiveStarBed == 0 ){
            listViewHolder.iv_fivestar.setVisibility(View.GONE);
        }
        //标题
        //计算标题与优惠图标的宽度
        int px = Utils.dipToPixel(context, 20);
        int totalWidth = SDeviceUtil.getScreenWidth() - px;
        TextPaint tvPaint = listViewHolder.tvRoomTitle.getPaint();
        double tvWidth = tvPaint.measureText(title);
        Drawable drawable = context.getResources()
                .getDrawable(R.drawable.icon_preferential);
        int imgWidth   = drawable.getIntrinsicWidth();
        BigDecimal b1 = new BigDecimal(tvWidth);
        BigDecimal b2 = new BigDecimal(imgWidth);
        double total = b1.add(b2).doubleValue();
        if ((total <= totalWidth) || !isPreferential) {
        } else {
            int pexels = totalWidth - imgWidth - 5;
            listViewHolder.tvRoomTitle.setWidth(pexels);
        }

        //点评百分比
        if (TextUtils.isEmpty(ratingScore)) {
            listViewHolder.tvRoomPercent.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(ratingScore) == 0){
                listViewHolder.tvRoomPercent.setVisibility(View.GONE);
            } else {
                if(commentNum >=5 ){
                    StringBuffer ratingscoreBuffer = new StringBuffer(ratingScore);
                    if (!ratingScore.contains("分")) {
                        ratingscoreBuffer.append("分");
                    }
                    listViewHolder.tvRoomPercent.setText(ratingscoreBuffer.toString());
                    listViewHolder.tvRoomPercent.setVisibility(View.VISIBLE);
                }else{
                    listViewHolder.tvRoomPercent.setVisibility(View.GONE);
                }

            }
        }

        //火热程度
        if(sucOrders == 0) {
            listViewHolder.tvRoomSchedule.setVisibility(View.GONE);
        }else {
            listViewHolder.tvRoomSchedule.setVisibility(View.VISIBLE);

            if (sucOrders >= 1000) {                                //大于等于1000显示为已订999+晚
                listViewHolder.tvRoomSchedule.setText("已订999+晚");
            } else {
                listViewHolder.tvRoomSchedule.setText(String.format("已订%d晚", sucOrders));
            }
        }
        //房屋类型
        Log.i("yyc", "000 "+roomrankName+" 0000 "+bedNum);
        // In effect, a bedroom count of 0 or less blanks the type. A positive count shows "N居"
        // when there is no rank name, or the rank name followed by "N居" when there is one. For
        // example, a count of 2 with no rank name gives "2居".
        if(TextUtils.isEmpty(roomrankName) && bedNum > 0){
            listViewHolder.tvRoomType.setText(String.format("%d居", bedNum));
        }else if(TextUtils.isEmpty("roomrankName") && bedNum <= 0){
            listViewHolder.tvRoomType.setText("");
        }else if(!TextUtils.isEmpty("roomrankName") && bedNum <= 0){
            listViewHolder.tvRoomType.setText("");
        }else if(!TextUtils.isEmpty("roomrankName") && bedNum > 0){
            listViewHolder.tvRoomType.setText(String.format("%s%d居", roomrankName, bedNum));
        }

        listViewHolder.tvRoomAddress.setText(displayAddress);

        // A room without image URLs leaves the recycled row's gallery empty.
        if(null != imgurls){
            // The count is fixed per bind and captured by the selection listener, which writes
            // "current/total", such as "3/8" for the third of eight images.
            final int totalCount = imgurls.length;

            listViewHolder.galleryTopImages.setAdapter(new RoomSmallImagesAdapter(
                    context, imgurls));
            listViewHolder.galleryTopImages
                    .setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(
                                AdapterView<?> arg0,
                                View arg1,
                                int arg2,
                                long arg3) {
                            listViewHolder.tvCurrentPage.setText(String.format(
                                    "%d/%d", arg2 + 1, totalCount));
                        }

                        @Override
                        public void onNothingSelected(
                                AdapterView<?> arg0) {

                        }
                    });
            // Tapping any image opens the same room detail as the title, with the request's dates.
            listViewHolder.galleryTopImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {

                    // 打点
                    StatisticsUtils.clickShowData(1100, 11, newPostion, roomId, 0);
                    StatisticsUtils.clickIntoRoomDetails(1100, 11, newPostion,
                            roomId);

                    Intent intent = new Intent(context, RoomDetailActivity.class);
                    intent.putExtra("room_id", roomId);
                    intent.putExtra("checkin_date",
                            DateUtil.parseDate(qInfo.getQuickBaseItem().getBeginDate()));
                    intent.putExtra("checkout_date",
                            DateUtil.parseDate(qInfo.getQuickBaseItem().getEndDate()));
                    context.startActivity(intent);
                }
            });
        } else {
            listViewHolder.galleryTopImages.setAdapter(null);
        }

        // Runs last, so it overrides the left-button visibility set above. A non-empty booking
        // description hides chat and shows the success banner with that text. An empty one shows
        // chat and hides the banner.
        String quickOrderDesc = item.getQuickOrderDesc();

        if(!TextUtils.isEmpty(quickOrderDesc)){
            listViewHolder.btn_chat_landlord.setVisibility(View.INVISIBLE);
            listViewHolder.ll_book_success.setVisibility(View.VISIBLE);
            listViewHolder.tv_book_ok.setText(quickOrderDesc);
        }else{
            listViewHolder.btn_chat_landlord.setVisibility(View.VISIBLE);
            listViewHolder.ll_book_success.setVisibility(View.INVISIBLE);
            listViewHolder.tv_book_ok.setText("");
        }
    }

    /**
     * Binds one recommended room at position-1 of roomLists. It sets the landlord avatar, badges
     * and feature labels, prices, score, address or distance, the first-row tip, images, icons and
     * bedroom count. Room detail opened from here takes its dates from the app-wide search filter,
     * and its statistics calls pass the size of the response's own room list.
     */
    private void setRoomItemData(RoomListViewHolder roomViewHolder, int position){
        int currentPosition = position-1;
        if(roomLists == null || roomLists.size() < 1 ){
            return;
        }
        // The captured room and holder are what the click listeners act on, so they must stay
        // effectively final.
        final RoomSimpleInfo roomSimpleInfo = roomLists.get(currentPosition);
        /*房东头像 */
        LandlordInfo landlordInfo = roomSimpleInfo.getLandlord();
        if(landlordInfo!= null) {
            String headImageUrl = landlordInfo.getHeadImageUrl();
            long landlordId = landlordInfo.getUserId();

            // Requests the avatar image at 60dp square through the URL helper, with a placeholder
            // drawable while it loads.
            int landlordIconWidth = Utils.dipToPixel(context, 60);
            int landlordIconHeight = Utils.dipToPixel(context, 60);
            String touxiang_url = StringUtil.getImageUrlByArgAndQuality(headImageUrl, landlordIconWidth,landlordIconHeight,true,6);
            ImageUtils.loadImage(MayiApplication.getContext(),touxiang_url, R.drawable.thumbnails_home_channel_item, roomViewHolder.iv_touxiang);
        }

        roomViewHolder.iv_touxiang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtils.clickShowData(1100,
                        11,
                        currentPosition, roomSimpleInfo.getRoomId(),qInfo.getRoomlist().size());
                StatisticsUtils.clickIntoRoomDetails(1100,11,currentPosition, roomSimpleInfo.getRoomId());

                Intent intent = new Intent(context, RoomDetailActivity.class);
                intent.putExtra("room_id", roomSimpleInfo.getRoomId());
                intent.putExtra("checkin_date",
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
                intent.putExtra("checkout_date",
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
                context.startActivity(intent);
            }
        });

        //新房源
        roomListItemLabelBeans.clear();
        String newOnline = roomSimpleInfo.getNewOnline();
        if (!TextUtils.isEmpty(newOnline)) {
            // The flag arrives as a string and only the exact text "true" counts.
            if ("true".equals(newOnline)) {
                RoomListItemLabelBean roomListItemLabelBean1 = new RoomListItemLabelBean("超赞新房",1);
                roomListItemLabelBeans.add(roomListItemLabelBean1);
                roomViewHolder.channel_listview_item_new
                        .setVisibility(View.VISIBLE);
            } else {
                roomViewHolder.channel_listview_item_new
                        .setVisibility(View.GONE);
            }
        } else {
            roomViewHolder.channel_listview_item_new
                    .setVisibility(View.GONE);
        }

        // 判断下是否是套餐房间
        if (roomSimpleInfo.isMarket()) {
            roomViewHolder.rlll.setPadding(Utils.dipToPixel(context, 3),
                    Utils.dipToPixel(context, 3), Utils.dipToPixel(context, 3),
                    Utils.dipToPixel(context, 3));
            roomViewHolder.fl_item_root.setBackgroundDrawable(context
                    .getResources().getDrawable(R.drawable.greenbox2));
        } else {
            roomViewHolder.rlll.setPadding(0, 0, 0, 0);
            roomViewHolder.fl_item_root.setBackgroundDrawable(null);
        }

        // With no signed-in account, the locally stored favourites mark the model as collected.
        // The flag is only ever set to true here, never cleared.
        if (MayiApplication.getInstance().getAccount() == null
                && CollectRoomUtil.isCollectRoom(roomSimpleInfo.getRoomId())) {
            roomSimpleInfo.setCollect(true);
        }

        if (roomSimpleInfo.isCollect()) {

            roomViewHolder.ivCollect
                    .setBackgroundResource(R.drawable.btn_collected);
        } else {
            roomViewHolder.ivCollect
                    .setBackgroundResource(R.drawable.btn_no_collect);
        }

        // The tap toggles on the model's flag at tap time, so it follows any change made by an
        // earlier add or cancel.
        roomViewHolder.ivCollect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (roomSimpleInfo.isCollect()) {

                    cancelCollect(roomViewHolder, roomSimpleInfo);
                } else {
                    addCollect(roomViewHolder, roomSimpleInfo);
                }
            }
        });
        // 日均价
        roomViewHolder.tvRoomPrice.setText(AppUtil.priceOfValue(roomSimpleInfo.getDayPrice()));
        // A non-zero original price is shown after the "原价 ￥" prefix.
        if (roomSimpleInfo.getOriginalDayPrice() != 0) {
            roomViewHolder.llOriginalDayPrice.setVisibility(View.VISIBLE);
            roomViewHolder.tvOriginalDayPrice.setText("原价 ￥"
                    + AppUtil.priceOfValue(roomSimpleInfo.getOriginalDayPrice()));
        } else {
            roomViewHolder.tvOriginalDayPrice.setText("");
            roomViewHolder.llOriginalDayPrice.setVisibility(View.VISIBLE);
        }
        // 标题
        String roomDesc = roomSimpleInfo.getTitle();
        roomViewHolder.tvRoomTitle.setText(roomDesc);
        boolean isPreferential = roomSimpleInfo.isPreferential();
        // 是否支持速订
        if (roomSimpleInfo.isCheckedRoom()) {
            RoomListItemLabelBean roomListItemLabelBean2 = new RoomListItemLabelBean("速订",3);
            roomListItemLabelBeans.add(roomListItemLabelBean2);
            roomViewHolder.iv_quick_booking.setVisibility(View.VISIBLE);
        }else{
            roomViewHolder.iv_quick_booking.setVisibility(View.GONE);
        }
        //是否支持商旅房

        if(roomSimpleInfo.isTravelling()){
            RoomListItemLabelBean roomListItemLabelBean3 = new RoomListItemLabelBean("商旅",2);
            roomListItemLabelBeans.add(roomListItemLabelBean3);
            roomViewHolder.iv_travelling.setVisibility(View.VISIBLE);
        }else{
            roomViewHolder.iv_travelling.setVisibility(View.GONE);
        }
        //蚂蚁保洁
        if(roomSimpleInfo.isMayiClean()){
            RoomListItemLabelBean roomListItemLabelBean4 = new RoomListItemLabelBean("蚂蚁保洁",4);
            roomListItemLabelBeans.add(roomListItemLabelBean4);
            roomViewHolder.iv_mayi_clean.setVisibility(View.VISIBLE);
        }else{
            roomViewHolder.iv_mayi_clean.setVisibility(View.GONE);
        }
        //智能门锁
        if(roomSimpleInfo.isSmart()){
            RoomListItemLabelBean roomListItemLabelBean5 = new RoomListItemLabelBean("智能门锁",5);
            roomListItemLabelBeans.add(roomListItemLabelBean5);
            roomViewHolder.iv_smart_lock.setVisibility(View.VISIBLE);
        }else{
            roomViewHolder.iv_smart_lock.setVisibility(View.GONE);
        }
        roomSimpleInfo.isFiveStarBed();
        //计算标题与优惠图标的宽度
        int px = Utils.dipToPixel(context, 20);
        int totalWidth = SDeviceUtil.getScreenWidth() - px;
        TextPaint tvPaint = roomViewHolder.tvRoomTitle.getPaint();
        double tvWidth = tvPaint.measureText(roomDesc);
        // Sets the title to its measured text width first, then narrows it further only in the
        // discount-icon overflow case, with the same arithmetic as in getListView.
        roomViewHolder.tvRoomTitle.setWidth((int) tvWidth);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_preferential);
        int imgWidth = drawable.getIntrinsicWidth();
        BigDecimal b1 = new BigDecimal(tvWidth);
        BigDecimal b2 = new BigDecimal(imgWidth);
        double total = b1.add(b2).doubleValue();
        if (total <= totalWidth || !isPreferential) {
        } else {
            int pexels = totalWidth - imgWidth - 5;
            roomViewHolder.tvRoomTitle.setWidth(pexels);
        }

        String ratingScore = roomSimpleInfo.getRatingscore();// 点评百分比
        String ratingscoreDesc = roomSimpleInfo.getRatingscoreDesc();

        int commentNum = roomSimpleInfo.getCommentNum();
        int guestNum = roomSimpleInfo.getGuestNum();// 可入住人数
        int bedNum = roomSimpleInfo.getBedNum();// 床位数
        Log.i("1028", "bedNum:" + bedNum);
        int sucOrders = roomSimpleInfo.getSucOrders();// 火热程度

        // A positive score shows as text, for example 4.6 becomes "4.6分". The rank description
        // shows only at 4 or above. The comment-count check after it decides the container's
        // visibility in the end: with a score present, it shows only with 6 or more comments.
        if (TextUtils.isEmpty(ratingScore)) {

            roomViewHolder.ll_comment_room_resource.setVisibility(View.GONE);
        }else{
            double ratingscoreD = Double.parseDouble(ratingScore);
            if (ratingscoreD > 0) {
                roomViewHolder.ll_comment_room_resource.setVisibility(View.VISIBLE);
                roomViewHolder.tvRoomScore.setText(ratingscoreD + "分");
                if (ratingscoreD >= 4 && !TextUtils.isEmpty(ratingscoreDesc)) {
                    roomViewHolder.tvRoomRank.setText(ratingscoreDesc);
                }else{
                    roomViewHolder.tvRoomRank.setText("");
                }
            }
            if (commentNum >= 6) {
                roomViewHolder.ll_comment_room_resource.setVisibility(View.VISIBLE);
            }else{
                roomViewHolder.ll_comment_room_resource.setVisibility(View.GONE);
            }
        }

        // A positive comment count wins, so 12 gives "12评价". Without comments the text falls back
        // to booked nights: 0 gives a no-reviews text and 1000 or more gives the "999+" text.
        if (commentNum > 0) {
            roomViewHolder.tvRoomSchedule.setVisibility(View.VISIBLE);
            roomViewHolder.tvRoomSchedule.setText("" + commentNum + "评价");
        } else {
            if(sucOrders == 0) {
                roomViewHolder.tvRoomSchedule.setText("暂无评价");
                roomViewHolder.tvRoomSchedule.setVisibility(View.VISIBLE);
            } else if(sucOrders >= 1000){
                roomViewHolder.tvRoomSchedule.setText("已订999+晚");
            }else {
            roomViewHolder.tvRoomSchedule.setText(String.format("已订%d晚",roomSimpleInfo.getSucOrders()));}
        }

        // Addresses longer than 6 characters are cut to their first 6 characters plus "...". An
        // 8-character address therefore shows 6 characters and the dots.
        if(!TextUtils.isEmpty(roomSimpleInfo.getDisplayAddress())){
            roomViewHolder.tvRoomAddress.setVisibility(View.VISIBLE);
            if(roomSimpleInfo.getDisplayAddress().length() > 6){
                roomViewHolder.tvRoomAddress.setText(roomSimpleInfo.getDisplayAddress().substring(0, 6)+"...");
            }else{
                roomViewHolder.tvRoomAddress.setText(roomSimpleInfo.getDisplayAddress());
            }
        }else{
            roomViewHolder.tvRoomAddress.setText("");
            roomViewHolder.tvRoomAddress.setVisibility(View.GONE);
        }

        // Must run after the address block because it reads the address text. A positive distance
        // with an address replaces the address with, for example, "1.5km".
        double distance = roomSimpleInfo.getDistance();
        if(distance>0 && !TextUtils.isEmpty(roomViewHolder.tvRoomAddress.getText())){
            roomViewHolder.tvRoomDistance.setVisibility(View.VISIBLE);
            roomViewHolder.tvRoomAddress.setVisibility(View.GONE);
            roomViewHolder.tvRoomDistance.setText(String.format("%skm", String.valueOf(distance)));
        }else{
            roomViewHolder.tvRoomDistance.setVisibility(View.GONE);
        }

        // The pin icon and divider hide only when both the address and the distance ended up
        // hidden, so this depends on the two blocks above.
        if(roomViewHolder.tvRoomAddress.getVisibility() == View.GONE&&roomViewHolder.tvRoomDistance.getVisibility() == View.GONE){
            roomViewHolder.line_address.setVisibility(View.GONE);
            roomViewHolder.imgRoomAddress.setVisibility(View.GONE);
        }else {
            roomViewHolder.line_address.setVisibility(View.VISIBLE);
            roomViewHolder.imgRoomAddress.setVisibility(View.VISIBLE);
        }

        // Only the first recommended room carries the tip. The green span covers characters 8 to
        // 11 of the tip text, which is "100+".
        if (currentPosition == 0) {
            roomViewHolder.imgLine.setVisibility(View.GONE);
            SpannableString spannableString = new SpannableString("已通知目的地附近100+位房东，请您耐心等待！以下是我们为您推荐的房源");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3EB382")), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            roomViewHolder.tvTips.setText(spannableString);
            roomViewHolder.tvTips.setVisibility(View.VISIBLE);
        } else {
            roomViewHolder.imgLine.setVisibility(View.GONE);
            roomViewHolder.tvTips.setVisibility(View.GONE);
        }

        final int totalCount;
        // A room without images gets a null adapter so the recycled gallery does not keep the
        // previous room's pictures. Image taps open room detail with the search filter's dates.
        if (roomSimpleInfo.getImgurls() != null) {
            totalCount = roomSimpleInfo.getImgurls().length;
            roomViewHolder.galleryTopImages.setAdapter(new RoomSmallImagesAdapter(
                    context, roomSimpleInfo.getImgurls()));
            roomViewHolder.galleryTopImages
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(
                                AdapterView<?> arg0,
                                View arg1,
                                int arg2,
                                long arg3) {
                        }

                        @Override
                        public void onNothingSelected(
                                AdapterView<?> arg0) {

                        }
                    });

            roomViewHolder.galleryTopImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {

                    // 打点
                    StatisticsUtils.clickShowData(1100, 11, currentPosition,
                            roomSimpleInfo.getRoomId(), qInfo.getRoomlist().size());
                    StatisticsUtils.clickIntoRoomDetails(1100, 11,
                            currentPosition, roomSimpleInfo.getRoomId());
                    Intent intent = new Intent(context, RoomDetailActivity.class);
                    intent.putExtra("room_id", roomSimpleInfo.getRoomId());
                    intent.putExtra("checkin_date",
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
                    intent.putExtra("checkout_date",
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
                    context.startActivity(intent);
                }
            });
        } else {
            totalCount = 0;
            roomViewHolder.galleryTopImages.setAdapter(null);
        }
        // Both icons are requested at 640x460 through the URL helper and hidden when their URL is
        // empty.
        String chosenIconUrl = roomSimpleInfo.getChosenIcon();
        if(!TextUtils.isEmpty(chosenIconUrl)){
            roomViewHolder.imgChosenIcon.setVisibility(View.VISIBLE);
            String url = StringUtil.getImageUrlByArgAndQuality(chosenIconUrl, 640, 460, true, 6);
            ImageUtils.loadImage(MayiApplication.getContext(),url, R.drawable.thumbnails_home_channel_item, roomViewHolder.imgChosenIcon);
        }else{
            roomViewHolder.imgChosenIcon.setVisibility(View.GONE);
        }
        String earlyOrderIcon = roomSimpleInfo.getEarlyOrderIcon();
        if(!TextUtils.isEmpty(earlyOrderIcon)){
            roomViewHolder.imgEarlyOrderIcon.setVisibility(View.VISIBLE);
            String url = StringUtil.getImageUrlByArgAndQuality(earlyOrderIcon, 640, 460, true, 6);
            ImageUtils.loadImage(MayiApplication.getContext(),url, R.drawable.thumbnails_home_channel_item, roomViewHolder.imgEarlyOrderIcon);

        }else{
            roomViewHolder.imgEarlyOrderIcon.setVisibility(View.GONE);
        }

        // This block shares imgEarlyOrderIcon with the one above and runs after it: the activity
        // icon's image wins, and with neither icon the view is hidden.
        String activityIcon = roomSimpleInfo.getActivityIcon();
        if(!TextUtils.isEmpty(activityIcon)){
            roomViewHolder.imgEarlyOrderIcon.setVisibility(View.VISIBLE);
            String url = StringUtil.getImageUrlByArgAndQuality(activityIcon, 640, 460, true, 6);
            ImageUtils.loadImage(MayiApplication.getContext(), url, R.drawable.thumbnails_home_channel_item, roomViewHolder.imgEarlyOrderIcon);
        }else if(TextUtils.isEmpty(earlyOrderIcon)){
            roomViewHolder.imgEarlyOrderIcon.setVisibility(View.GONE);
        }

        // Server labels are joined with " | ", so {"A","B","C"} gives "A | B | C". Each label is
        // also added to the shared list as type 6.
        String[] listLabel = roomSimpleInfo.getListLabel();
        roomViewHolder.tv_label_name.setText("");
        if(listLabel != null && listLabel.length > 0){

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < listLabel.length; i++) {

                RoomListItemLabelBean roomListItemLabelBean6 = new RoomListItemLabelBean(listLabel[i],6);
                roomListItemLabelBeans.add(roomListItemLabelBean6);
                if (i == listLabel.length - 1) {
                    sb.append(listLabel[i]);
                } else {
                    sb.append(listLabel[i]+ " | ");
                }
            }
            Log.i("王芳", "listLabel===" + sb.toString());
            roomViewHolder.tv_label_name.setText(sb.toString());
        }
        // The container is emptied on every bind so recycled rows do not pile up label blocks. It
        // is refilled only when at least one label was collected.
        roomViewHolder.ll_label_container.removeAllViews();
        if(roomListItemLabelBeans.size()>0){
            fillLabelData(roomListItemLabelBeans, roomViewHolder.ll_label_container);
        }
        // 0 bedrooms hides the count and more than 9 shows "9+居". For example, 3 shows "3居".
        if(roomSimpleInfo.getBedroomnum()==0){
            roomViewHolder.ll_bed_num.setVisibility(View.GONE);
        }else{
            roomViewHolder.ll_bed_num.setVisibility(View.VISIBLE);
            if(roomSimpleInfo.getBedroomnum()>9){
                roomViewHolder.tv_bed_num.setText("9+居");
            }else{
                roomViewHolder.tv_bed_num.setText(roomSimpleInfo.getBedroomnum() + "居");
            }

        }


    }

    /**
     * Asks the URL helper for a 60x60 image. When it gives back an empty string, the default
     * avatar bitmap is set directly with no loading step.
     */
    private void configLandlordIcon(String url , CircleImageView img_avatar) {
        String url1 = StringUtil.getImageUrlByArgAndQuality(url, 60, 60, true, 6);
        if(!TextUtils.isEmpty(url1)){
            ImageUtils.loadImage(MayiApplication.getContext(), url1, R.drawable.avatar ,img_avatar);
        }else{
            BitmapDrawable bd = (BitmapDrawable)context.getResources().getDrawable(R.drawable.avatar);
            img_avatar.setImageBitmap(bd.getBitmap());
        }
    }


    /**
     * Fills the header row from the base item and does nothing when there is none. The top-right
     * code chooses between two panels, and the bottom buttons show only when the server sends
     * label text rather than a numeric code. Taps on them branch on that visible text.
     */
    private void getTopView(TopViewHolder topViewHolder) {
        QuickBaseItemInfo item = qInfo.getQuickBaseItem();
        if(item != null){
            stateDesc = item.getQuickOrderStateDesc();
            String releaseDate = item.getQuickOrderReleaseDate();
            final String topRightButton = item.getTopRightButton();
            final String intentionPrice = item.getIntentionPrice();
            final String cityName = item.getCityName();
            final String keyWord = item.getKeyWord();
            final String beginDate = item.getBeginDate();
            final String endDate = item.getEndDate();
            final String guestNum = item.getGuestNum();
            final String bedNum = item.getBedNum();
            final String roomNum = item.getRoomNum();
            final String bottomLeftBtn = item.getBottomLeftButton();
            final String bottonRightBtn = item.getBottomRightButton();

            // Reads the flag set by getCount, which the list calls before binding rows.
            if(noData){
                topViewHolder.empty.setVisibility(View.VISIBLE);
            }else{
                topViewHolder.empty.setVisibility(View.GONE);
            }

            // Codes "1" and "2", or any non-numeric text, switch to the response panel. "1" labels
            // the button as cancel and "2" as resend. With other text the button keeps its earlier
            // label, and the listener is chosen by whether that label contains cancel or resend.
            if(!TextUtils.isEmpty(topRightButton) && (topRightButton.equals("1") || topRightButton.equals("2") || !TextUtils.isDigitsOnly(topRightButton))){
                topViewHolder.rl_sending_and_times.setVisibility(View.GONE);
                topViewHolder.rl_sending_response.setVisibility(View.VISIBLE);
                topViewHolder.tv_sending_response_msg.setText(stateDesc);
                if(topRightButton.equals("1")){
                    topViewHolder.bt_sending_cancel.setText("取消需求");
                }else if(topRightButton.equals("2")){
                    topViewHolder.bt_sending_cancel.setText("重发需求");
                }

                if(!TextUtils.isEmpty(topViewHolder.bt_sending_cancel.getText()) &&
                        topViewHolder.bt_sending_cancel.getText().toString().contains("取消")){
                    topViewHolder.bt_sending_cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSendCancelDialog();
                        }
                    });
                }else if(!TextUtils.isEmpty(topViewHolder.bt_sending_cancel.getText()) &&
                        topViewHolder.bt_sending_cancel.getText().toString().contains("重发")){
                    topViewHolder.bt_sending_cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts what 3 to the handler with the request's dates, city, city
                            // pinyin and keyword, so the owner of the handler can send the request
                            // again.
                            Message msg = Message.obtain();
                            Bundle data = new Bundle();
                            data.putCharSequence("beginDate", item.getBeginDate());
                            data.putCharSequence("endDate", item.getEndDate());
                            data.putCharSequence("cityName", item.getCityName());
                            data.putCharSequence("cityPinyin", item.getCityPinyin());
                            data.putCharSequence("keyWord", item.getKeyWord());
                            msg.setData(data);
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    });

                }

            }else{
                // Waiting and expired states hide the release time. INVISIBLE keeps its space, and
                // the time text is still written.
                topViewHolder.rl_sending_and_times.setVisibility(View.VISIBLE);
                topViewHolder.rl_sending_response.setVisibility(View.GONE);
                topViewHolder.tv_sending.setText(stateDesc);
                if(!TextUtils.isEmpty(stateDesc) && (stateDesc.contains("等待房东应答") || stateDesc.contains("过期"))){
                    topViewHolder.tv_sending_time.setVisibility(View.INVISIBLE);
                }else{
                    topViewHolder.tv_sending_time.setVisibility(View.VISIBLE);
                }
                topViewHolder.tv_sending_time.setText(formatDuring(releaseDate));
            }

            if (!TextUtils.isEmpty(intentionPrice)&&!intentionPrice.equals("0")) {
                topViewHolder.layout_price.setVisibility(View.VISIBLE);
                topViewHolder.tv_day_rent.setText(intentionPrice);
            }else {
                topViewHolder.layout_price.setVisibility(View.GONE);
            }
            String roomAddress;
            Log.i("yyc", "chchchchchchch::::"+cityName);
            // The keyword, when present, follows the city after " - ". An empty keyword shows the
            // city alone.
            roomAddress = TextUtils.isEmpty(keyWord) ? "" : " - " + keyWord;
            topViewHolder.tv_room_address.setText(cityName+roomAddress);
            topViewHolder.tv_checkin.setText(DateUtil.getDateMonthAndDayStr(beginDate));
            Log.i("yyc", "chchchchchchch::::"+beginDate);
            topViewHolder.tv_checkout.setText(DateUtil.getDateMonthAndDayStr(endDate));
            // A date that cannot be parsed leaves the day count as it was and only prints the
            // stack trace.
            try {
                topViewHolder.tv_daycount.setText(""+DateUtil.daysBetween(beginDate, endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Anything other than the no-limit text is cut to its first character, so only a
            // one-character count survives.
            String newBed = bedNum;
            if (!TextUtils.isEmpty(newBed) && !newBed.equals("不限")){
                newBed = newBed.substring(0, 1);
            }
            topViewHolder.tv_bedroom.setText(newBed);
            topViewHolder.tv_guest.setText(guestNum);
            topViewHolder.tv_stock.setText(roomNum);

            // Numeric codes hide the button. Text labels are shown as they are, and the tap
            // compares the label with the exact cancel and resend texts.
            if (!TextUtils.isEmpty(bottomLeftBtn) &&  !TextUtils.isDigitsOnly(bottomLeftBtn)) {
                topViewHolder.btn_cancel_send.setText(bottomLeftBtn);
                topViewHolder.btn_cancel_send.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (topViewHolder.btn_cancel_send.getText().toString().equals("取消需求")) {

                            showSendCancelDialog();

                        } else if (topViewHolder.btn_cancel_send.getText().toString().equals("重发需求")) {

                            Message msg = Message.obtain();
                            Bundle data = new Bundle();
                            data.putCharSequence("beginDate", item.getBeginDate());
                            data.putCharSequence("endDate", item.getEndDate());
                            data.putCharSequence("cityName", item.getCityName());
                            data.putCharSequence("cityPinyin", item.getCityPinyin());
                            data.putCharSequence("keyWord", item.getKeyWord());
                            msg.setData(data);
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    }
                });
            } else {
                topViewHolder.btn_cancel_send.setVisibility(View.GONE);
            }
            // Without a text label the whole button bar is hidden, not just this button.
            if (!TextUtils.isEmpty(bottonRightBtn) &&  !TextUtils.isDigitsOnly(bottonRightBtn)) {
                topViewHolder.btn_look_other_room.setText(bottonRightBtn);
                topViewHolder.btn_look_other_room.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scanOtherRoom();
                    }
                });
            } else {
                topViewHolder.layout_btn.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Opens the room search list for the request's city. It passes the whole response as an extra
     * and uses FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of that screen on the back stack
     * is brought forward.
     */
    protected void scanOtherRoom() {
        Log.i("yyc", "onClick::liulan qita fangyuan");
        Intent intent = new Intent(context,NewSearchRoomListActivity.class);
        intent.putExtra("cityPinyin", qInfo.getQuickBaseItem().getCityPinyin());
        intent.putExtra("quickInfo", qInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Asks for confirmation before cancelling. Confirming sends the cancel request, and "我再等等"
     * (wait longer) only dismisses the dialog.
     */
    private void showSendCancelDialog() {
        final CActionAlertDialog dialog = new CActionAlertDialog(context);
        dialog.setTitle("");
        dialog.setContent("您确定要取消需求吗?");
        dialog.setActionButton("确认取消", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                createCancelQuickFindRequest();
            }
        });
        dialog.setCancelButton("我再等等", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the cancel request with the quick order id and the signed-in account's ticket, so an
     * account must exist. On a reply whose "state" is "1", the handler gets what 2. A "0" state or
     * a network failure only logs.
     */
    protected void createCancelQuickFindRequest() {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("quickOrderId", qInfo.getQuickBaseItem().getQuickOrderId());
        args.put("ticket", MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
        HttpRequest request = MayiRequestFactory.createCancelQuickFindRequest(args);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                Log.i("yyc", "createCancelQuickFindRequest onSuccess:" + qInfo.getQuickBaseItem().getQuickOrderId() + "\r\n" + stringBuffer.toString());
                try {
                    // The reply is parsed from its string form. A malformed body is caught and
                    // only printed.
                    JSONObject jsonResult = new JSONObject(content
                            .toString());
                    if (jsonResult.has("state")) {
                        String state = jsonResult.getString("state");
                        if (!TextUtils.isEmpty(state)) {
                            if(state.equals("1")){
                                Message msg = Message.obtain();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }else if(state.equals("0")){

                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("createCancelQuickFindRequest onFailure:"  + error);
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Replaces the response and rebuilds the room list from it, then refreshes. roomLists is
     * non-null from the constructor onward, so a non-empty room list takes the first branch and is
     * copied into a new list. Later appends from notifyRoomData therefore do not change the
     * response's own list.
     */
    public void notifyData(QuickFindResponseInfo quickFindResponseInfo) {
        qInfo = quickFindResponseInfo;
        if(qInfo.getRoomlist() != null && qInfo.getRoomlist().size() > 0){
            if(roomLists != null){
                roomLists = new ArrayList<RoomSimpleInfo>();
                roomLists.addAll(qInfo.getRoomlist());
            }else{
                roomLists.clear();
                roomLists.addAll(qInfo.getRoomlist());
            }
        }else{
            roomLists.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of rooms. A null or empty page is ignored and triggers no refresh.
     */
    public void notifyRoomData(List<RoomSimpleInfo> roomSimpleInfoList) {
        if (roomSimpleInfoList != null && roomSimpleInfoList.size()> 0) {
            roomLists.addAll(roomSimpleInfoList);
            notifyDataSetChanged();
        }

    }

    /**
     * Keeps only the text before the first '+', trims it and replaces 'T' with a space, then
     * passes the parsed time to RelativeDateFormat. A non-empty string without '+' makes substring
     * throw. An empty or null string gives the "just now" text.
     */
    public static  String formatDuring(String date) {
        if(!TextUtils.isEmpty(date)){
            return  RelativeDateFormat.format(DateUtil.parseDatetime(date.substring(0,date.indexOf("+")).trim().replace("T", " ")));
        }else{
            return "刚刚";
        }
    }

    /**
     * View references for a recommended-room row. It is created once per inflated row and kept as
     * that row's tag.
     */
    public static class RoomListViewHolder {
        private TextView tvTips;
        private RelativeLayout rlll;
        private FrameLayout fl_item_root;
        private Gallery galleryTopImages;
        private LinearLayout llCollect;
        private ImageView ivCollect;
        private TextView tvRoomTitle;
        private ImageView imgChosenIcon; // 图标房源标识
        private ImageView imgEarlyOrderIcon; // 图标早订标识
        private LinearLayout llOriginalDayPrice; // 原日均价
        private TextView tvOriginalDayPrice; // 原日均价
        private TextView tvRoomPrice; // 当前日均价
        private ImageView imgRoomAddress;
        private ImageView channel_listview_item_new;// 新房源
        private ImageView iv_quick_booking;//是否支持速订
        private ImageView iv_travelling;//是否支持商旅
        private ImageView iv_mayi_clean;//蚂蚁保洁
        private ImageView iv_smart_lock;//智能门锁
        private TextView tv_label_name;//标签名称容器
        private TextView tvRoomAddress;
        private TextView tvRoomDistance;
        private LinearLayout ll_comment_room_resource; //点评容器
        private TextView tvRoomScore; // 点评分数
        private RatingBar rb_comment;//评级
        private TextView tvRoomRank; //点评排名
        private TextView tvRoomSchedule; // 评价数或已订晚数
        private ImageView imgLine;        // 间距
        private TextView tv_bed_num; //bedroom
        private ImageView iv_touxiang;
        private LinearLayout ll_bed_num;
        private Context mContext;
        private LinearLayout layout_distance;//距离文本显示
        private View line_address;
        private TextView tv_distance_desc;//距离描述文字
        private LinearLayout ll_label_container;//标签容器

    }

    /**
     * View references for a landlord-answer row. It is created once per inflated row and kept as
     * that row's tag.
     */
    private static class ListViewHolder{
        Gallery galleryTopImages;
        ImageView ivCollect;
        TextView tvRoomTitle;
        TextView tvRoomPercent;
        TextView tvRoomSchedule;
        TextView tvRoomType;
        ImageView imgRoomAddress;
        TextView tvRoomAddress;
        TextView tvRoomPrice;
        TextView tvRoomDistance;
        TextView ivSd;
        TextView tvCurrentPage;
        ImageView imgLine;
        ImageView imgPreferential;
        TextView tv_actual_day;
        TextView tv_actual_price;
        TextView tv_money_day;
        TextView tv_total_price;
        CircleImageView img_avatar;
        TextView tv_ensure_times;
        Button btn_book_ok;
        Button btn_chat_landlord;
        TextView tv_book_ok;
        View ll_book_success;
        ImageView iv_fivestar;

    }

    /**
     * View references for the header row. It is created once per inflated row and kept as that
     * row's tag.
     */
    private static class TopViewHolder{
        View rl_sending_and_times;
        View rl_sending_response;
        View layout_btn;
        TextView tv_sending;
        TextView tv_sending_time;
        TextView tv_sending_response_msg;
        Button bt_sending_cancel;
        TextView tv_day_rent;
        TextView tv_room_address;
        TextView tv_checkin;
        TextView tv_checkout;
        TextView tv_daycount;
        TextView tv_bedroom;
        TextView tv_guest;
        TextView tv_stock;
        Button btn_cancel_send;
        Button btn_look_other_room;
        TextView empty;
        View layout_price;
    }

    /**
     * Opens chat with the landlord of the answer at this index. Without an account it opens the
     * account screen, and it refuses to message the user's own id. An existing session with that
     * landlord supplies its talk id, otherwise the id is 0. The shared in-memory message list is
     * cleared before the chat starts.
     */
    public void contactToLandlord(int newPostion) {
        MayiAccount user = MayiApplication.getInstance().getAccount();
        if (null != user) {
            if (qInfo.getListLandlordRespondItem().get(newPostion).getLandlord().getUserId() == user.getUserId()) {
                ToastUtils.showToast(context, "不能给自己发消息");
            } else {
                RoomSimpleInfo roomSimple = qInfo.getListLandlordRespondItem().get(newPostion).getRoomsBaseInfo();

                long talkId = 0;

                MayiChatSession sessionByUserId = MayiApplication.getInstance().getMayiChatManager()
                        .getSessionByUserId(
                                "" + qInfo.getListLandlordRespondItem().get(newPostion).getLandlord().getUserId());
                if (sessionByUserId != null) {
                    talkId = sessionByUserId.getTalkId();

                }

                Intent intent;
                MayiApplication.getInstance().getMemMsgList().clear();//清除之前内存中存的的单个模块聊天列表。
                intent = new Intent(context, NewChatActivity.class);
                intent.putExtra("userId", "" + qInfo.getListLandlordRespondItem().get(newPostion).getLandlord().getUserId());
                intent.putExtra("roomId", "" + roomSimple.getRoomId());
                intent.putExtra("talkId", talkId);
                intent.putExtra("senderId", "" + MayiApplication.getInstance().getAccountManager()
                        .getAccount().getUserId());
                intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager()
                        .getAccount().getNickName());
                intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl());
                intent.putExtra("toNick", qInfo.getListLandlordRespondItem().get(newPostion).getLandlord().getNickName());
                intent.putExtra("toIcon", qInfo.getListLandlordRespondItem().get(newPostion).getLandlord().getHeadImageUrl());
                intent.putExtra("isLandlord", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } else {
            IntentUtils.showAccountActivity(context);
        }
    }

    /**
     * Fetches full room detail for the answered room, then opens order submission with that
     * detail, the request's dates and room count, and the quick order and answer ids. A failed
     * fetch does nothing.
     */
    private void preBook(final int position) {
        Log.i("yyc", "立刻预订：：" + qInfo.getQuickBaseItem().getQuickOrderId());
        Log.i("yyc", "立刻预订：：" + qInfo.getListLandlordRespondItem().get(position).getLandlordRespondId());
        final RoomSimpleInfo roomSimpleInfo = qInfo.getListLandlordRespondItem().get(position).getRoomsBaseInfo();
        HttpRequest request = RoomRequestFactory.createRoomDetailRequest(roomSimpleInfo.getRoomId());

        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(Object content) {
                // Round-trips the JSON through its string form so Gson can build a GetDetail. The
                // request's intended price then replaces the day price, and it must be an integer
                // string, because a value such as "199.5" makes parseInt throw.
                JSONObject jsonResult = (JSONObject) content;
                Gson gson = new Gson();
                String s = String.valueOf(jsonResult);
                GetDetail gd = gson.fromJson(s, GetDetail.class);
                String price = qInfo.getQuickBaseItem().getIntentionPrice();
                if(!TextUtils.isEmpty(price)){
                    gd.setDayPrice(Integer.parseInt(price));
                }

                Log.i("yyc", "GetDetail...price==" + price);
                Intent intent = new Intent(context, OrderSubmitActivity.class);
                intent.putExtra("room_id", roomSimpleInfo.getRoomId());
                intent.putExtra("room_title", roomSimpleInfo.getTitle());
                intent.putExtra("rent_type", roomSimpleInfo.getLeaseTypeName());
                intent.putExtra("checkin_date", DateUtil.parseDate(qInfo.getQuickBaseItem().getBeginDate()));
                intent.putExtra("checkout_date", DateUtil.parseDate(qInfo.getQuickBaseItem().getEndDate()));
                intent.putExtra("roomDetail", gd);
                intent.putExtra("roomNum", qInfo.getQuickBaseItem().getRoomNum());
                intent.putExtra("quickOrderId", qInfo.getQuickBaseItem().getQuickOrderId());
                intent.putExtra("landlordRespondId", qInfo.getListLandlordRespondItem().get(position).getLandlordRespondId());

                context.startActivity(intent);
            }

            @Override
            public void onFailure(Exception error) {

            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * Opens order detail for the answer's order together with the request's room count and the
     * quick order and answer ids. The int order id is widened to long through a string parse.
     */
    protected void lookOrder(int newPostion) {

        Intent intent = new Intent(context, OrderDetailActivity.class);
        int orderId = qInfo.getListLandlordRespondItem().get(newPostion).getOrderId();
        Log.i("yyc", "lookOrder..."+orderId);
        intent.putExtra("order_id", Long.parseLong(""+orderId));
        intent.putExtra("roomNum", qInfo.getQuickBaseItem().getRoomNum());
        intent.putExtra("quickOrderId", qInfo.getQuickBaseItem().getQuickOrderId());
        intent.putExtra("landlordRespondId", qInfo.getListLandlordRespondItem().get(newPostion).getLandlordRespondId());
        context.startActivity(intent);

    }


    /**
     * 添加收藏
     *
     * @param roomListViewHolder
     * @param simpleInfo
     */
    private void addCollect(final RoomListViewHolder roomListViewHolder, final RoomSimpleInfo simpleInfo) {

        // Reads the signed-in account. A null account selects the local-storage path below.
        MayiAccount account = MayiApplication.getInstance()
                .getAccountManager().getAccount();

        // Guests are stored locally and the icon changes at once. Signed-in users send action 1,
        // and the icon and model flag change only on success.
        if (account == null) {
            CollectRoomUtil.addCollectRoom(CollectRoomUtil
                    .toLanOtherRoomInfo(simpleInfo));
            Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT)
                    .show();
            roomListViewHolder.ivCollect
                    .setBackgroundResource(R.drawable.btn_collected);
            simpleInfo.setCollect(true);
        } else {
            long userId = account.getUserId();

            HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(
                    userId, 1, simpleInfo.getRoomId());

            collectRequest.setResponseHandler(new ApiResponseHandler() {

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    System.out.println("data:收藏" + content.toString());
                    Toast.makeText(MayiApplication.getCurrentActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    roomListViewHolder.ivCollect.setBackgroundResource(R.drawable.btn_collected);
                    simpleInfo.setCollect(true);
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "收藏失败", Toast.LENGTH_SHORT)
                            .show();

                }
            });
            MayiApplication.getInstance().getHttpEngine()
                    .submitRequest(collectRequest);
        }
    }

    /**
     * 取消收藏
     *
     * @param roomListViewHolder
     * @param simpleInfo
     */
    private void cancelCollect(final RoomListViewHolder roomListViewHolder, final RoomSimpleInfo simpleInfo) {

        // Mirrors addCollect. Guests remove the room locally and the icon changes at once.
        // Signed-in users send action 2, and the icon and model flag change back only on success.
        MayiAccount account = MayiApplication.getInstance()
                .getAccountManager().getAccount();

        if (account == null) {
            CollectRoomUtil.deleteCollectRoom(CollectRoomUtil
                    .toLanOtherRoomInfo(simpleInfo));
            Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT)
                    .show();
            roomListViewHolder.ivCollect
                    .setBackgroundResource(R.drawable.btn_no_collect);
            simpleInfo.setCollect(false);
        } else {
            long userId = account.getUserId();

            HttpRequest collectRequest = MayiRequestFactory.createCollectRoomRequest(
                    userId, 2, simpleInfo.getRoomId());

            collectRequest.setResponseHandler(new ApiResponseHandler() {

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    System.out.println("data:取消收藏" + content.toString());
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT)
                            .show();
                    roomListViewHolder.ivCollect.setBackgroundResource(R.drawable.btn_no_collect);
                    simpleInfo.setCollect(false);
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    System.out.println("data:取消收藏失败" + error.toString());
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败", Toast.LENGTH_SHORT)
                            .show();

                }
            });
            MayiApplication.getInstance().getHttpEngine()
                    .submitRequest(collectRequest);
        }
    }

    /**
     * Wraps a FlowLayout in a ScrollView and adds it to the container, then adds one small text
     * chip per label. Types 1 to 5 get their own text and fill colours, and every other type gets
     * grey. The normal and pressed drawables use the same colour, so pressing does not change a
     * chip's look.
     */
    private void fillLabelData(ArrayList<RoomListItemLabelBean> listInfo, LinearLayout ll_container) {

        ScrollView scrollView = new ScrollView(context);
        int padding = Utils.dipToPixel(context, 4);
        int paddingH = Utils.dipToPixel(context, 8);
        int paddingV = Utils.dipToPixel(context, 4);

        // Only the right and bottom edges get the 4dp padding.
        scrollView.setPadding(0, 0, padding, padding);

        FlowLayout flowLayout = new FlowLayout(context);
        scrollView.addView(flowLayout);
        ll_container.addView(scrollView);


        for (int i = 0; i < listInfo.size(); i++) {

            final TextView textView = new TextView(context);

            RoomListItemLabelBean landMarkInfo = listInfo.get(i);
            final int type = landMarkInfo.getType();

            textView.setText(landMarkInfo.getLabelName());
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            // Each chip gets half of 8dp horizontally and half of 4dp vertically, so 4dp by 2dp of
            // padding.
            textView.setPadding(paddingH / 2, paddingV / 2, paddingH / 2,
                    paddingV / 2);

            int red = new Random().nextInt(210) + 30;
            int green = new Random().nextInt(210) + 30;
            int blue = new Random().nextInt(210) + 30;

            int color = Color.rgb(red, green, blue);

            GradientDrawable drawableNormal = null;
            GradientDrawable drawablePress = null;

            if (type == 1) {
                drawableNormal = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_FFEBEB), 0,
                        Utils.dipToPixel(context, 2));
                drawablePress = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_FFEBEB), 0,
                        Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources()
                        .getColor(R.color.color_FF3F3F));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            } else if (type == 2) {
                drawableNormal = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_E4F3FF), 0,
                        Utils.dipToPixel(context, 2));
                drawablePress = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_E4F3FF), 0,
                        Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources()
                        .getColor(R.color.color_4CAAFD));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            } else if (type == 3) {
                drawableNormal = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_FFF2D2), 0,
                        Utils.dipToPixel(context, 2));
                drawablePress = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_FFF2D2), 0,
                        Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources()
                        .getColor(R.color.color_FA9A00));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            } else if (type == 4) {
                drawableNormal = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_FEF2E5), 0,
                        Utils.dipToPixel(context, 2));
                drawablePress = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_FEF2E5), 0,
                        Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources()
                        .getColor(R.color.color_FA8100));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            } else if (type == 5) {
                drawableNormal = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_F0EEFB), 0,
                        Utils.dipToPixel(context, 2));
                drawablePress = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_F0EEFB), 0,
                        Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources()
                        .getColor(R.color.color_695EE0));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            } else {
                drawableNormal = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_F8F8F8), 0,
                        Utils.dipToPixel(context, 2));
                drawablePress = DrawableUtil.getDrawable(context.getResources()
                                .getColor(R.color.color_F8F8F8), 0,
                        Utils.dipToPixel(context, 2));
                textView.setTextColor(context.getResources()
                        .getColor(R.color.color_767676));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }

            StateListDrawable stateListDrawable = DrawableUtil
                    .getStateListDrawable(drawableNormal, drawablePress);

            // setBackground exists from API 16. Older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                textView.setBackground(stateListDrawable);
            } else {
                textView.setBackgroundDrawable(stateListDrawable);
            }
            textView.setTag(false);
            // 事件监听
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            flowLayout.addView(textView);
        }
    }

}
