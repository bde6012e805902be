/*
 * Shows the confirmation screen reached after an order is placed. It displays the order's unit,
 * stay dates, status text, an optional promotional banner and a pay description, and it may prompt
 * once for an app-market rating. Launch goes through startMe, which serializes the order to JSON.
 * onCreate parses it, binds views, wires listeners and fills data. initData then starts a chain of
 * requests: getOrderDetail, then loadBargainActivityInfo, then showBargainInfo, which may show a
 * popup dialog and a bargain banner with a countdown. Banner taps use the stored bargain data and
 * activity id, and taps on the panels open the order detail, contact the host by chat or phone, or
 * open the banner link.
 */
package com.syvero.hotel.business.order;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.Ant170Activity;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.common.net.request.GetBargainActivityInfoRequestParams;
import com.syvero.hotel.common.net.request.GetOrderDetailRequestParams;
import com.syvero.hotel.common.net.request.ReceiveRedPackRequestParams;
import com.syvero.hotel.common.net.response.GetBargainActivityInfoResponse;
import com.syvero.hotel.common.net.response.GetOrderDetailResponse;
import com.syvero.hotel.common.net.response.ReceiveRedPacketResponse;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.FriendBargainBannerVo;
import com.syvero.hotel.model.orderInfo;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.tav.R;

import java.lang.reflect.Type;

import unnamed.CacheManager;
import unnamed.CallHelper;
import unnamed.ChatLauncher;
import unnamed.DateUtil;
import unnamed.ElasticLayerDialog;
import unnamed.EventTracker2;
import unnamed.H5Navigator;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;
import unnamed.TextCountDownTimer;
import unnamed.TimeFormatUtils;
import unnamed.ToastUtils;

/**
 * Also serves as the click listener for the order-detail panel, the contact panel and the banner
 * image; onClick tells them apart by view identity.
 */
public class WaitConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to startActivityForResult in call170; onActivityResult reacts to RESULT_OK without
     * comparing this code.
     */
    private static final int REQUEST_CODE_ANT_CALL = 100;
    private TextView tvOrderDate, tvUnitName, tvStatusInfo, tvContactDes, tvPayIntro, tvInviteTitle, tvInviteEndTime, tvOrderStatus, tvTitle, tvBargainOperation;
    private ImageView imgStatusIcon, ivBargainActivity;
    private View vContactPanel, vOrderDetailPanel;
    private Context mContext;
    /**
     * Optional text from the "afterPayIntro" extra; it stays null when the one-argument startMe is
     * used, and initData then hides the pay description view.
     */
    private String afterPayIntro;
    /**
     * Parsed from the "order" JSON extra; when parsing yields null the activity finishes, and
     * later methods assume it is set.
     */
    private orderInfo mOrderInfo;
    private RatioImageView redPackageImage;
    /**
     * Unit id passed to every tracker call on this screen.
     */
    private long uid;
    /**
     * Status code for tracking: 1 when the booking workflow is 2 (confirmation pending), otherwise
     * 2; it is set in initData before any panel click can read it.
     */
    private int orderStatForLog;
    private RelativeLayout rlBargainActivity;
    private LinearLayout llInviteBargain;

    /**
     * Latest bargain response; the banner click listener and the red-packet callback read and
     * change it after showBargainInfo stores it.
     */
    private GetBargainActivityInfoResponse.FriendBargainData mFriendBargainData;
    /**
     * Created only when the bargain banner has a positive countdown; onDestroy cancels it so ticks
     * stop writing to views of a destroyed screen.
     */
    private TextCountDownTimer mCountDownTimer;
    /**
     * Activity id from the bargain banner; loadReceiveRedPacket sends nothing while it is null.
     */
    private String mActivityId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.order_wait_confirm);
        // Both startMe variants put the "order" extra, so extras exist when the screen is opened
        // through them.
        Bundle data=getIntent().getExtras();
        afterPayIntro=data.getString("afterPayIntro");
        String orderJson=data.getString("order");
        if (StringUtils2.isNotEmpty(orderJson)){
            // The anonymous TypeToken subclass keeps the generic type so the JSON helper can build
            // an orderInfo.
            mOrderInfo= StringUtils2.fromJson(orderJson, new TypeToken<orderInfo>() {}.getType());
        }
        // finish() only schedules closing; onCreate keeps running, so the steps below still
        // execute, and initData checks mOrderInfo again before using it.
        if(mOrderInfo==null){
            finish();
        }
        if(mOrderInfo!=null){
            uid=mOrderInfo.unitID;
            EventTracker2.orderTracker.trackView(this,uid);
        }
        // Views must be bound before initEvent attaches listeners and before initData writes to
        // them.
        initView();
        initEvent();
        initData();
    }

    private void initView(){
        tvTitle = (TextView) findViewById(R.id.title);
        imgStatusIcon=(ImageView)findViewById(R.id.im_status_icon);
        tvOrderStatus=(TextView)findViewById(R.id.tv_order_status);
        tvStatusInfo=(TextView)findViewById(R.id.tv_status_info);
        vOrderDetailPanel=findViewById(R.id.order_detail_panel);
        tvUnitName=(TextView)findViewById(R.id.tv_unit_name);
        tvOrderDate=(TextView)findViewById(R.id.tv_order_date);
        vContactPanel=findViewById(R.id.contact_panel);
        redPackageImage = (RatioImageView) findViewById(R.id.red_pack_image);
        tvContactDes=(TextView)findViewById(R.id.tv_contact_des);
        tvPayIntro=(TextView)findViewById(R.id.tv_pay_describe);
        // 订单邀请好友砍价相关
        tvBargainOperation = (TextView) findViewById(R.id.tv_bargain_operation);
        tvInviteTitle = (TextView) findViewById(R.id.tv_order_invite_title);
        tvInviteEndTime = (TextView) findViewById(R.id.tv_order_invite_endtime);
        llInviteBargain = (LinearLayout) findViewById(R.id.ll_order_invite);
        rlBargainActivity = (RelativeLayout) findViewById(R.id.rl_bargain_activity);
        ivBargainActivity = (ImageView) findViewById(R.id.iv_bargain_activity);
    }

    private void initEvent() {
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker2.orderTracker.trackClose(WaitConfirmActivity.this,uid);
                finish();
            }
        });
        vOrderDetailPanel.setOnClickListener(this);
        vContactPanel.setOnClickListener(this);
        redPackageImage.setOnClickListener(this);
    }

    private void initData() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra hides the view.
        if (!TextUtils.isEmpty(afterPayIntro)){
            tvPayIntro.setText(afterPayIntro);
            tvPayIntro.setVisibility(View.VISIBLE);
        }else {
            tvPayIntro.setVisibility(View.GONE);
        }
        if(mOrderInfo!=null){
            // Starts the request chain that may end in the bargain banner; the status views below
            // are filled without waiting for it.
            getOrderDetail();
            uid=mOrderInfo.unitID;
            EventTracker2.detailTracker.trackDetailView(this,uid);
            // Workflow 2 shows the pending icon with text asking the user to contact the host
            // about progress; any other value shows the success icon with text inviting questions
            // to the host.
            if(mOrderInfo.enumBookingWorkflow== 2){
                tvTitle.setText("");
                imgStatusIcon.setImageResource(R.drawable.icons_success);
                tvOrderStatus.setText("");
                tvStatusInfo.setText("订单确认中，您可以联系房东询问进度");
                tvContactDes.setText("");
                orderStatForLog = 1;
            }else{
                tvTitle.setText("");
                imgStatusIcon.setImageResource(R.drawable.img_success);
                tvOrderStatus.setText("");
                tvStatusInfo.setText("有任何问题可随时与房东联系");
                tvContactDes.setText("");
                orderStatForLog = 2;
            }
            tvUnitName.setText(mOrderInfo.unitName);
            tvOrderDate.setText(String.format("", DateUtil.format(mOrderInfo.checkInDate, "yyyy.M.dd"), DateUtil.format(mOrderInfo.checkOutDate, "yyyy.M.dd"), mOrderInfo.bookingCount));

            // The checks short-circuit in order, so get(0) runs only on a non-empty list; the
            // banner stays hidden unless its first navigation has a picture URL.
            if (mOrderInfo.banner == null || ListUtils.isEmpty(mOrderInfo.banner.navigations) || TextUtils.isEmpty(mOrderInfo.banner.navigations.get(0).getPictureUrl())) {
                redPackageImage.setVisibility(View.GONE);
            } else {
                ImageLoader.load(mOrderInfo.banner.navigations.get(0).getPictureUrl()).placeholder(R.drawable.default_loading).into(redPackageImage);
            }

            // Runs last, after the order views are filled; it may return without showing anything.
            setEvaluationDialog();
        }
    }

    /**
     * NEW_TASK lets callers holding a non-activity context start this screen.
     */
    public static void startMe(Context context, orderInfo orderInfo){
        Intent intent=new Intent(context,WaitConfirmActivity.class);
        intent.putExtra("order", StringUtils2.toJson(orderInfo));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument variant, plus the pay description shown at the top of the screen.
     */
    public static void startMe(Context context, orderInfo orderInfo,String afterPayIntro){
        Intent intent=new Intent(context,WaitConfirmActivity.class);
        intent.putExtra("order", StringUtils2.toJson(orderInfo));
        intent.putExtra("afterPayIntro",afterPayIntro);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null when no countdown was started, or when the bargain request has not
        // completed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancelTimer();
        }
    }

    /**
     * Requests the full order by orderID; on success it hands the returned orderJson to
     * loadBargainActivityInfo. Errors are ignored, so the bargain banner keeps whatever state the
     * layout gives it.
     */
    private void getOrderDetail() {
        GetOrderDetailRequestParams params = new GetOrderDetailRequestParams();
        params.parameter.orderID = mOrderInfo.orderID;
        Type type = new TypeToken<GetOrderDetailResponse>() {
        }.getType();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(params).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setTag(EnumRequestType.GetOrderDetail).create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        // The chain continues only when the parsed response is an orderInfo; any
                        // other object ends it with no UI change.
                        if (response instanceof orderInfo) {
                            orderInfo result = (orderInfo) response;
                            loadBargainActivityInfo(result.orderJson);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {

                    }
                });
    }

    /**
     * 获取订单砍价详情
     *
     * @param orderJson
     */
    private void loadBargainActivityInfo(String orderJson) {
        // Sends the order JSON to the bargain-activity endpoint; a FriendBargainData result is
        // stored and rendered, and errors are ignored.
        GetBargainActivityInfoRequestParams params = new GetBargainActivityInfoRequestParams();
        params.parameter.orderJson = orderJson;
        Type type = new TypeToken<GetBargainActivityInfoResponse>() {}.getType();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(params).setResponseType(type)
                .setTag(EnumRequestType.getfriendbargainactivityinfo).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getfriendbargainactivityinfo))
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        // Skips rendering when the screen is closing; isDestroyed exists only from
                        // API 17, hence the version check before calling it.
                        if (!isFinishing() && !(Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
                            if (response instanceof GetBargainActivityInfoResponse.FriendBargainData) {
                                mFriendBargainData = (GetBargainActivityInfoResponse.FriendBargainData) response;
                                showBargainInfo(mFriendBargainData);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {

                    }
                });
    }

    /**
     * 展示好友砍价
     *
     * @param mFriendBargainData
     */
    private void showBargainInfo(GetBargainActivityInfoResponse.FriendBargainData mFriendBargainData) {
        if (mFriendBargainData == null) {
            return;
        }
        // The popup appears only when the response carries a non-empty status description; the
        // isAdded check applies to the instance just created.
        if (mFriendBargainData.elasticLayer != null && StringUtils2.isNotEmpty(mFriendBargainData.elasticLayer.orderStatusDesc)) {
            ElasticLayerDialog dialog = ElasticLayerDialog.newInstance(mFriendBargainData.elasticLayer);
            if (!dialog.isAdded()) {
                dialog.show(getSupportFragmentManager(), null);
            }
            dialog.setListener(new ElasticLayerDialog.Listener() {
                // The title text is captured once, when the listener is created, and reused for
                // both buttons' tracking.
                String titleText = tvTitle == null ? "" : tvTitle.getText().toString();

                @Override
                public void onPrimaryClick() {
                    // Tracking receives an empty order id when no order is loaded.
                    String orderId = mOrderInfo == null ? "" : mOrderInfo.orderID + "";
                    EventTracker2.bargainTracker.trackBargainClick((BaseActivity) mContext, "", "", titleText, orderId);
                }

                @Override
                public void onSecondaryClick() {
                    String orderId = mOrderInfo == null ? "" : mOrderInfo.orderID + "";
                    EventTracker2.bargainTracker.trackBargainClick((BaseActivity) mContext, "", "", titleText, orderId);
                }
            });
        }
        // Without a navigation entry or a picture URL, the whole bargain banner is hidden and none
        // of the countdown or button setup below runs.
        if (mFriendBargainData.mobileNavigation == null || !StringUtils2.isNotEmpty(mFriendBargainData.mobileNavigation.pictureUrl)) {
            rlBargainActivity.setVisibility(View.GONE);
            return;
        }
        FriendBargainBannerVo mobileNavigation = mFriendBargainData.mobileNavigation;
        // A null activity id keeps the previous value rather than clearing it.
        if (mobileNavigation.activityId != null) {
            mActivityId = mobileNavigation.activityId;
        }
        ImageLoader.load(mobileNavigation.pictureUrl).placeholder(R.drawable.default_loading).into(ivBargainActivity);
        rlBargainActivity.setVisibility(View.VISIBLE);

        tvInviteTitle.setText(mobileNavigation.name);
        // The banner is clickable only when its button has text; otherwise the listener is
        // removed, so tapping the image does nothing.
        if (mobileNavigation.bargainButton != null && StringUtils2.isNotEmpty(mobileNavigation.bargainButton.text)) {
            tvBargainOperation.setVisibility(View.VISIBLE);
            tvBargainOperation.setText(mobileNavigation.bargainButton.text);
            rlBargainActivity.setOnClickListener(onClickListener);
        } else {
            tvBargainOperation.setVisibility(View.GONE);
            rlBargainActivity.setOnClickListener(null);
        }
        // The value is treated as milliseconds, matching the onTick comparison against 60 * 1000.
        // A positive value gives an 18sp title and a live countdown that updates once a minute.
        // Otherwise a subtitle gives a 14sp title and a highlighted text, and with neither the
        // end-time line is hidden.
        long countDown = mobileNavigation.countDown;
        if (countDown > 0) {
            tvInviteTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            tvInviteEndTime.setVisibility(View.VISIBLE);
            tvInviteEndTime.setText("剩余发起时间" + TimeFormatUtils.formatDuration(countDown));
            mCountDownTimer = new TextCountDownTimer(tvInviteEndTime, countDown, 60 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    super.onTick(millisUntilFinished);
                    // The timer exposes the view through a reference; each tick checks it still
                    // holds a view before writing.
                    if (mCountDownTimer.getTextViewRef().get() != null) {
                        if (millisUntilFinished < 60 * 1000) {
                            mCountDownTimer.getTextViewRef().get().setText(String.format("", "剩余发起时间01分钟"));
                        } else {
                            mCountDownTimer.getTextViewRef().get().setText(String.format("", "剩余发起时间" + TimeFormatUtils.formatDuration(millisUntilFinished)));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mCountDownTimer.getTextViewRef().get() != null) {
                        // When the countdown ends, the line switches to the string resource saying
                        // the activity has ended.
                        mCountDownTimer.getTextViewRef().get().setText(getResources().getString(R.string.bargain_activity_already_end));
                    }
                }
            };
            mCountDownTimer.start();
        } else if (StringUtils2.isNotEmpty(mobileNavigation.subTitle)) {
            tvInviteTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            tvInviteEndTime.setVisibility(View.VISIBLE);
            String subTitle = mobileNavigation.subTitle;
            SpannableStringBuilder style = new SpannableStringBuilder(subTitle);
            // Only the first occurrence of boldText is colored; for subTitle "abcXYZ" and boldText
            // "XYZ", start is 3 and end is 6. EXCLUSIVE_INCLUSIVE extends the span to text
            // inserted at its end.
            if (StringUtils2.isNotEmpty(mobileNavigation.boldText) && subTitle.contains(mobileNavigation.boldText)) {
                int start = subTitle.indexOf(mobileNavigation.boldText);
                int end = start + mobileNavigation.boldText.length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(""));
                style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvInviteEndTime.setText(style);
        } else {
            tvInviteTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            tvInviteEndTime.setVisibility(View.GONE);
        }
    }

    /**
     * Attached to the bargain banner only while its button has text; it acts on operateType and
     * then records the click with the button text and title.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFriendBargainData != null && mFriendBargainData.mobileNavigation != null) {
                FriendBargainBannerVo vo = mFriendBargainData.mobileNavigation;
                // Type 1 turns the button's navigateUrl into a deep link and opens it through
                // ChatLauncher; type 2 claims the red packet; other values only record the click.
                if (vo.operateType == 1) {
                    if (StringUtils2.isNotEmpty(mFriendBargainData.mobileNavigation.bargainButton.navigateUrl)) {
                        Uri uri = Uri.parse(vo.bargainButton.navigateUrl);
                        uri = ChatLauncher.toDeepLink(uri);
                        ChatLauncher.open(mContext, uri);
                    }
                } else if (vo.operateType == 2) { // 领取红包
                    loadReceiveRedPacket();
                }

                String operate = tvBargainOperation == null ? "" : tvBargainOperation.getText().toString();
                String titleText = tvTitle == null ? "" : tvTitle.getText().toString();
                EventTracker2.bargainTracker.trackBargainClick((BaseActivity) mContext, "", operate, titleText, mFriendBargainData.mobileNavigation.bargainButton.navigateUrl);
            }
        }
    };

    /**
     * 领取红包
     */
    private void loadReceiveRedPacket() {
        // mActivityId comes from the banner data, so a banner without an activity id can never
        // claim a packet.
        if (mActivityId == null) {
            return;
        }
        ReceiveRedPackRequestParams params = new ReceiveRedPackRequestParams();
        params.parameter.activityId = mActivityId;
        params.parameter.orderNo = mOrderInfo.orderNumber;
        Type type = new TypeToken<ReceiveRedPacketResponse>() {}.getType();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(params).setResponseType(type)
                .setTag(EnumRequestType.receiveRedPacket).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.receiveRedPacket)).create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        ToastUtils.show(mContext, "红包领取成功");
                        if (mFriendBargainData != null && mFriendBargainData.mobileNavigation != null) {
                            // Switching to type 1 makes the next tap follow the button's link
                            // instead of claiming the packet again.
                            mFriendBargainData.mobileNavigation.operateType = 1; // 设置红包更改状态
                            rlBargainActivity.setOnClickListener(onClickListener);
                        } else {
                            rlBargainActivity.setOnClickListener(null);
                        }
                        tvBargainOperation.setText("");
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Failures are shown only when the server sent a non-empty message;
                        // otherwise they pass silently.
                        if (StringUtils2.isNotEmpty(error.errorMessage)) {
                            ToastUtils.show(mContext, error.errorMessage);
                        }
                    }
                });
    }

    /**
     * tnsSkin chooses the new or the old order-detail screen; both get the same extras, and this
     * screen finishes so Back does not return to it.
     */
    private void toOrderDetail() {
        Intent intent;
        if (mOrderInfo.tnsSkin) { //去新的订单详情界面
            intent = new Intent(WaitConfirmActivity.this, OrderDetailActivity1.class);
        } else { //去老的订单详情界面
            intent = new Intent(WaitConfirmActivity.this, OrderDetailActivity.class);
        }
        intent.putExtra("extra_hide_third_part_login", true);
        intent.putExtra("extra_just_want_to_login", true);
        intent.putExtra("orderid", mOrderInfo.orderID);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result with a logged-in user moves on to the order detail.
        if (resultCode == RESULT_OK) {
            if (SyveRoApplication.getInstance().isLogin()) {
                toOrderDetail();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched with equals against the stored fields, so each branch fires only for
        // the view registered in initEvent.
        if (v.equals(vOrderDetailPanel)){ //查看订单详情
            EventTracker2.orderTracker.trackOrderDetail(this, uid, orderStatForLog);
            toOrderDetail();
        }else if(v.equals(vContactPanel)){//联系房东
            EventTracker2.orderTracker.trackContact(this,uid, orderStatForLog);
            // The operation flags are a bit set: the chat bit wins when both chat and phone bits
            // are set. With neither bit set the tap only records tracking and closes the screen.
            if ((mOrderInfo.enumOrderOperationFlag & EnumOrderOperationFlag.ShowChat.getValue()) != 0) { //含有聊天入口时
                toChatActivity(mOrderInfo);
            } else {
                if ((mOrderInfo.enumOrderOperationFlag & EnumOrderOperationFlag.ShowC2CMobile.getValue()) != 0) { //含有电话入口
                    callLandlord();
                }
            }
            // The screen closes after any contact attempt, including when neither chat nor phone
            // was offered.
            finish();
        }else if(v.equals(redPackageImage)){//点击广告条
            EventTracker2.orderTracker.trackRedPacket(this,uid,orderStatForLog);
            // Only the first navigation entry is used, the same one whose picture initData loaded.
            if (mOrderInfo.banner != null && !ListUtils.isEmpty(mOrderInfo.banner.navigations)
                    && !TextUtils.isEmpty(mOrderInfo.banner.navigations.get(0).getNavigateUrl())) {
                H5Navigator.with(mContext).open(mOrderInfo.banner.navigations.get(0).getNavigateUrl());
            }
        }
    }

    private void callLandlord() {
        // With no hotline pattern the host is dialed directly; otherwise the call goes through the
        // call170 screen.
        if (StringUtils2.isEmpty(mOrderInfo.realTimeServiceHotlinePattern)) {
            callHotel();
        } else {
            call170();
        }
    }

    private void call170() {
        Intent intent1 = new Intent(this, Ant170Activity.class);
        intent1.putExtra("realTimeServiceHotlinePattern", mOrderInfo.realTimeServiceHotlinePattern);
        intent1.putExtra("serviceHotlineTip", mOrderInfo.serviceHotlineTip);
        // The result returns to onActivityResult, which may open the order detail.
        startActivityForResult(intent1, REQUEST_CODE_ANT_CALL);
        EventTracker2.chatTracker.trackCallStart(this);
    }

    private void callHotel() {
        if (mOrderInfo != null) {
            String phone = mOrderInfo.hotelPhonePaySuccess;
            // The post-payment hotel number is preferred; the plain hotel number is used when it
            // is empty.
            if (StringUtils2.isEmpty(phone))
                phone = mOrderInfo.hotelPhone;

            CallHelper.call(this, phone, phone, null, null);
        }
    }

    private void setEvaluationDialog() {
        // Targets the app-market page for this package; when no installed app can handle it, no
        // prompt is shown.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (getContext().getPackageManager().queryIntentActivities(marketIntent, 0).isEmpty()) {
            return;
        }
        // Once the user taps the prompt this flag is stored as true, so the prompt is not offered
        // again on later orders.
        boolean flag = CacheManager.getBoolean("is_clicked_evaluation_from_order_success_page_type", "is_clicked_evaluation_from_order_success_page", false);
        if (flag) {
            return;
        }
        CallHelper.showPrompt(this, new View.OnClickListener() {
            @Override
            public void onClick(View v){
                CacheManager.putBoolean("is_clicked_evaluation_from_order_success_page_type", "is_clicked_evaluation_from_order_success_page", true);
                // The flag is saved before launching, so even a failed launch stops later prompts;
                // the catch covers a market app that becomes unavailable between the query and
                // this call.
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException ex) {
                    showToast("您还没有安装应用市场");
                }
            }
        });
    }

    private void toChatActivity(orderInfo order) {
        // Hotel types 1 and 4 go to startKF with the order number as text; every other type opens
        // MessageActivity with unit, hotel and chat-session details.
        if (order.EnumHotelType == 1 || order.EnumHotelType == 4) {
            startKF(order.orderNumber + "");
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("EXTRA_UNIT_ID", order.unitID);
            bundle.putLong("EXTRA_HOTEL_ID", order.hotelID);
            bundle.putString("EXTRA_UNIT_NAME", order.unitName);
            bundle.putString("EXTRA_UNIT_LINK",order.UnitShareUrl);
            bundle.putString("EXTRA_UNIT_PIC", order.defaultImageUrl);
            // The house type name is added only when non-empty and the booking count only when
            // positive.
            bundle.putString("EXTRA_UNIT_DESC", (StringUtils2.isNotEmpty(order.houseTypeName) ? order.houseTypeName + " " : "")
                    + (order.adjustBookingCount > 0 ? "" + order.adjustBookingCount + "" : ""));
            bundle.putString("EXTRA_ACCOUNT", String.valueOf(order.HotelCustomerID));
            bundle.putString("EXTRA_SYVERO_ACCOUNT", String.valueOf(order.newChatId));
            bundle.putInt("chatSessionType", order.chatSesstionType);
            bundle.putString("teamId", order.chatTeamId);
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Chat-end tracking fires on both paths, right after the chat screen is requested.
        EventTracker2.chatTracker.trackChatEnd(this);
    }
}
