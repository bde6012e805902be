/*
 * Shows the listing a chat is about at the top of the chat screen. The two-argument constructor
 * inflates the layout and binds the views. setRoomId then stores the id and starts an HTTP detail
 * request. The request's callbacks show or hide a loading area. On success the JSON reply is
 * parsed with Gson into GetDetail, and fillData writes the thumbnail, title, type, price and
 * address. The stored roomId is shared with onClick, which opens the detail screen for it.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.dz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.entity.ChatRoom;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

/**
 * 聊天页顶部的房源信息 view
 */
public class NewChatMsgTopView extends LinearLayout implements View.OnClickListener {

    private ImageView ivRoomIcon;
    private View layoutRoomDetailItem;
    /**
     * fl_toast, pb and tvLoddingFail together show the load state, and the response handler in
     * createRoomInfo toggles them.
     */
    private FrameLayout fl_toast;
    private ProgressBar pb;
    private TextView tvLoddingFail;
    private Context context;

    private TextView tvRoomTitle;
    private TextView tvType;
    private TextView tvPrice;
    private TextView tvDisplayAddress;

    private ChatRoom chatRoom;
    /**
     * Written by setRoomId and read by onClick; while it is null or empty a tap on the detail item
     * does nothing.
     */
    private String roomId;

    public NewChatMsgTopView(Context context) {
        super(context);
        this.context = context;
    }

    public NewChatMsgTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this layout; initView
        // must run after this for its findViewById calls to find them.
        LayoutInflater.from(context).inflate(R.layout.chatting_top_container_new, this, true);
        initView(context);
    }

    /**
     * 图片通用参数
     */
    private DisplayImageOptions getDisplayImageOptions() {
        // The placeholder drawable is used for an empty URI, a failed load and while loading.
        // resetViewBeforeLoading clears the old image before the new one arrives, and results are
        // cached in memory and on disc. A new options object is built on each call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.room_thumbnails)
                .showImageOnFail(R.drawable.room_thumbnails).showStubImage(R.drawable.room_thumbnails)
                .resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
                .build();
        return options;
    }

    /**
     * 初始化房屋基本信息相关视图
     */
    private void initView(Context context) {

        layoutRoomDetailItem = findViewById(R.id.layout_item_detail); //房屋详情入口 view
        layoutRoomDetailItem.setOnClickListener(this);

        ivRoomIcon = (ImageView)findViewById(R.id.room_icon); //房间缩略图

        tvRoomTitle = (TextView)findViewById(R.id.tv_title);
        tvType = (TextView)findViewById(R.id.tv_type);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvDisplayAddress = (TextView) findViewById(R.id.tvDisplayAddress);

        fl_toast = (FrameLayout) findViewById(R.id.fl_toast);
        pb = (ProgressBar) findViewById(R.id.pb);
        tvLoddingFail = (TextView) findViewById(R.id.chat_room_lodding_fail);
        // The load-state area stays hidden until a request starts.
        fl_toast.setVisibility(GONE);

    }

    @Override
    public void onClick(View v) {
        // The event is logged on every click, including taps that the checks below then ignore.
        MobclickAgent.onEvent(context, "message_first_room");
        // Only the detail item reacts, and isFastDoubleClick filters out rapid repeated taps so
        // the detail screen is not opened twice.
        if( v == layoutRoomDetailItem && !SAppUtils.isFastDoubleClick() ){
            if(!NetworkUtil.isNetworkAvailable(context)){
                ToastUtils.showToast(context,R.string.tip_network_unavailable);
                return;
            }
            // The id must be non-empty and contain only digits: "12345" goes on, while "12a"
            // returns without any message.
            if(TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)) {
                return;
            }

            IntentUtils.showDetailActivityWithHistory(context, roomId, true);
        }
    }

    /**
     * 设置房间ID
     */
    public void setRoomId(String roomId) {
        // The value is stored before the check, so onClick always sees the same value that was
        // passed in, even an empty one.
        this.roomId = roomId;
        if(TextUtils.isEmpty(roomId)){
            Log.d("0330","roomId为空");
            ToastUtils.showShortToast(context, "房源信息不存在，可能已删除");
        } else {
            // The string is parsed to a long here because the request factory takes a numeric id.
            createRoomInfo(Long.parseLong(roomId));
        }
    }

    /**
     * 请求房屋详情数据
     */
    private void createRoomInfo(long roomId) {
        // The factory builds the detail request, and the handler attached below updates this view
        // as the request moves through its stages.
        HttpRequest request = RoomRequestFactory.createRoomDetailRequest(roomId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // When the request starts, the load-state area and the spinner become visible.
                fl_toast.setVisibility(VISIBLE);
                pb.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                fl_toast.setVisibility(GONE);
                pb.setVisibility(GONE);
                tvLoddingFail.setVisibility(GONE);
                // The reply is turned into its string form, which is the JSON text that parseData
                // reads.
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                String result = stringBuffer.toString();
                Log.d("0330","获取房源详情 success "+result);
                parseData(result);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // On failure the spinner is made INVISIBLE rather than GONE, and the failure text
                // is shown inside the area that stays visible.
                pb.setVisibility(View.INVISIBLE);
                tvLoddingFail.setVisibility(VISIBLE);
                Log.d("0330","获取房源详情失败 "+error.getMessage());
            }
        });
        // The request goes to the app-wide HTTP engine, and the callbacks above run later, after
        // submitRequest returns.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * 解析房屋详情数据
     */
    private void parseData(String result) {
        // Gson maps the JSON fields onto GetDetail by name.
        Gson gson = new Gson();
        GetDetail roomDetail = gson.fromJson(result, GetDetail.class);

        //填充房间信息
        fillData(roomDetail);
    }

    /**
     * 填充房屋详情数据
     */
    private void fillData(GetDetail roomDetail) {
        //房间缩略图
        String mainImage = roomDetail.getMainImage();
        MayiApplication.getInstance();
        // imageLoader is a static field that loads mainImage into the thumbnail; an empty URI or a
        // failed load shows the room_thumbnails placeholder.
        MayiApplication.imageLoader.displayImage(mainImage, ivRoomIcon, getDisplayImageOptions());

        //房间title
        String title = roomDetail.getTitle();
        tvRoomTitle.setText(title);

        //房间类型 + 出租类型
        String roomTypeName = roomDetail.getRoomTypeName();
        String leaseTypeName = roomDetail.getLeaseTypeName();
        // The two names are joined with a dash, so a room type "Studio" and a lease type "Whole"
        // give "Studio-Whole".
        tvType.setText(roomTypeName + "-" + leaseTypeName);

        //房间价格
        tvPrice.setText(AppUtil.priceOfValue(roomDetail.getDayPrice()));

        String displayAddress = roomDetail.getDisplayAddress();
        tvDisplayAddress.setText(displayAddress);
    }

    /**
     * The override acts on the detail item only, not on this container. It also sets enabled, so
     * false both greys out the item and blocks its taps.
     */
    @Override
    public void setClickable(boolean yes){
        //设置详情item可点击
        layoutRoomDetailItem.setEnabled(yes);
        layoutRoomDetailItem.setClickable(yes);
    }
}
