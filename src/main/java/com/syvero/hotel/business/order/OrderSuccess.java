/*
 * Shows the completion screen for one booked or paid order. onCreate reads the intent extras,
 * parses the "order" JSON into orderInfo and records its unit, then init binds the views and
 * refreshOrderPanel fills them from that order. Row clicks go through onClick, which opens the
 * order detail, the phone dialer, the map, sharing, or a web page for car rental or insurance. New
 * intents and activity results are passed to ShareManager so its share flow gets its callbacks.
 * While orderInfo is null, the panel keeps its layout defaults, and the detail and map actions do
 * nothing.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tav.R;

import java.lang.reflect.Type;

import unnamed.CommonUtils;
import unnamed.EventStats;
import unnamed.LogUtil;
import unnamed.PhoneDialer;
import unnamed.ShareManager;
import unnamed.UnitModule;
import unnamed.WebPageLauncher;

/**
 * 预定完成页面
 */
public class OrderSuccess extends BaseActivity implements View.OnClickListener {

    static final long serialVersionUID = 398221029398854008L;

    private boolean isNewOrder;
    private TextView mTitle, mOrderNumber, mUnitName, mPhone, mAddress, mPromptInfo, mFrontOfficeAddress;
    private View mUnitPanel, mPhoneItem, mAddressItem, mOrderDetailPanel, mOrderPanel, mShareItem, mUnitFrontOfficeAddressPanel, mFrontOfficeAddressDivider;
    private TextView mTxtTitle, mTxtInfo, mTxtPrompt;
    private View mCompleteBtn, confirmBtn;
    private Context mContext;
    private long uid;
    private View carRentPanel;
    private View tianqibao;
    private boolean fromPayToHotel;
    private orderInfo orderInfo;
    private View recommendServiceLabel, recommendServicePanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131494486);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        // Both flags default to false when the extra is missing, so a plain launch shows the
        // ordinary booking variant.
        isNewOrder = bundle.getBoolean("isNewOrder", false);
        fromPayToHotel = bundle.getBoolean("extra_from_pay_to_hotel");

        String json = bundle.getString("order");
        // The JSON is parsed only when it is non-empty. Otherwise orderInfo stays null, and
        // refreshOrderPanel, toMap and toOrderDetail return early.
        if (CommonUtils.isNotEmpty(json)) {
            // The anonymous TypeToken subclass captures the generic type, so Gson can build an
            // orderInfo from the string.
            Type type = new TypeToken<orderInfo>() {
            }.getType();
            orderInfo = (orderInfo) CommonUtils.fromJson(json, type);
        }
        if (orderInfo != null) {
            // uid is set only when an order was parsed; otherwise it keeps its default of 0 and no
            // unit is recorded.
            uid = orderInfo.unitID;
            UnitModule.unitRecorder.record(this, uid);
        }
        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareManager.getInstance().handleIntent(intent);
    }

    private void init() {
        mCompleteBtn = findViewById(2131297078);
        // The complete and confirm buttons both just close the screen; fromPayToHotel below
        // decides which one is visible.
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
        confirmBtn = findViewById(2131297082);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        });
        if (fromPayToHotel) {
            mCompleteBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.VISIBLE);
        } else {
            mCompleteBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);
        }

        TextView titleView = (TextView) findViewById(R.id.title);
        TextView successTitleView = (TextView) findViewById(2131297089);
        TextView promptView = (TextView) findViewById(2131301689);
        // For pay-to-hotel, the titles switch to payment-success text and the prompt is hidden;
        // otherwise the layout's own texts stay.
        if (fromPayToHotel) {
            titleView.setText("支付成功");
            successTitleView.setText("恭喜您，支付成功！");
            promptView.setVisibility(View.GONE);
        }

        mUnitName = (TextView) findViewById(2131302772);
        mOrderNumber = (TextView) findViewById(2131299602);
        mOrderDetailPanel = findViewById(2131299593);
        mOrderDetailPanel.setOnClickListener(this);
        mPhone = (TextView) findViewById(2131299870);
        mPhoneItem = findViewById(2131299873);
        mPhoneItem.setOnClickListener(this);
        mAddress = (TextView) findViewById(2131296411);
        mAddressItem = findViewById(2131296412);
        mAddressItem.setOnClickListener(this);
        mPromptInfo = (TextView) findViewById(2131300775);
        mShareItem = findViewById(2131301589);
        mShareItem.setOnClickListener(this);

        mUnitFrontOfficeAddressPanel = findViewById(2131302758);
        mUnitFrontOfficeAddressPanel.setOnClickListener(this);//跳转到地图页
        mFrontOfficeAddress = (TextView) findViewById(2131297770);
        mFrontOfficeAddressDivider = findViewById(2131297771);

        recommendServiceLabel = findViewById(2131301116);
        recommendServicePanel = findViewById(2131301117);
        //租车
        carRentPanel = findViewById(2131296800);
        carRentPanel.setOnClickListener(this);
        tianqibao = findViewById(2131302010);
        tianqibao.setOnClickListener(this);

        // This must run last, because it writes into the views looked up above.
        refreshOrderPanel();
    }

    /**
     * Fills the order number, recommended services, unit name, phone and addresses from orderInfo;
     * with no order every view keeps its layout state.
     */
    private void refreshOrderPanel() {
        if (orderInfo == null)
            return;

        mOrderNumber.setText("订单编号：" + orderInfo.orderNumber);
        // 推荐服务（租车）、（添旅保险）
        refreshRecommendServiceInfo();

        mUnitName.setText(orderInfo.unitName);
        mPhone.setText(orderInfo.hotelPhone);
        // isEmpty is checked first so equals is never called on a null address; the comparison is
        // exact, so addresses that differ only in spacing both stay visible.
        if (CommonUtils.isEmpty(orderInfo.frontOfficeAddress)
                || orderInfo.frontOfficeAddress.equals(orderInfo.unitAddress)) {//如果前厅地址为空或者跟房屋地址相同则 不显示地址栏
            mUnitFrontOfficeAddressPanel.setVisibility(View.GONE);
            mFrontOfficeAddressDivider.setVisibility(View.GONE);

        } else {
            mFrontOfficeAddress.setText(orderInfo.frontOfficeAddress);
        }
        mAddress.setText(orderInfo.unitAddress);
        // The prompt row is always hidden once an order is shown.
        mPromptInfo.setVisibility(View.GONE);
    }

    /*
     * 推荐服务：
     * 租车：hasCtripCar 为 true 且订单处于【待入住】时显示，其余状态均不显示
     * 添旅保险：isShowTianQiBao 为 true 且订单状态属于下列之一时显示
     * 只要有一项显示，就显示推荐服务栏
     */
    private void refreshRecommendServiceInfo() {
        // Car rental needs both the hasCtripCar flag and the WaitCheckIn status; any other status
        // hides it.
        if (orderInfo.hasCtripCar && orderInfo.enumOrderStatus == EnumOrderStatus.WaitCheckIn.getValue()) {
            carRentPanel.setVisibility(View.VISIBLE);
        } else {
            carRentPanel.setVisibility(View.GONE);
        }

        //添加保险
        if (orderInfo.isShowTianQiBao) {
            // Insurance is shown for six statuses: WaitCheckIn, CheckIn, CheckOut, Closed,
            // ConfirmOnGoing and PaySuccess.
            if (orderInfo.enumOrderStatus == EnumOrderStatus.WaitCheckIn.getValue()
                    || orderInfo.enumOrderStatus == EnumOrderStatus.CheckIn.getValue()
                    || orderInfo.enumOrderStatus == EnumOrderStatus.CheckOut.getValue()
                    || orderInfo.enumOrderStatus == EnumOrderStatus.Closed.getValue()
                    || orderInfo.enumOrderStatus == EnumOrderStatus.ConfirmOnGoing.getValue()
                    || orderInfo.enumOrderStatus == EnumOrderStatus.PaySuccess.getValue()) {
                tianqibao.setVisibility(View.VISIBLE);
            } else {
                tianqibao.setVisibility(View.GONE);
            }
        } else {
            tianqibao.setVisibility(View.GONE);
        }

        // This reads the visibility set just above, so it must stay after both checks. For
        // example, car hidden and insurance shown still shows the section label and panel.
        if (carRentPanel.getVisibility() == View.VISIBLE || tianqibao.getVisibility() == View.VISIBLE) {
            recommendServiceLabel.setVisibility(View.VISIBLE);
            recommendServicePanel.setVisibility(View.VISIBLE);
        } else {
            recommendServiceLabel.setVisibility(View.GONE);
            recommendServicePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Each case id matches a view given this listener in init: order detail panel, phone item,
        // front office panel, address item, share item, car rent panel and insurance panel.
        switch (v.getId()) {
            case 2131299593:
                toOrderDetail();
                break;
            case 2131299873:
                // The dialer is opened only when an order exists and has a non-empty hotel phone.
                if (orderInfo != null && CommonUtils.isNotEmpty(orderInfo.hotelPhone)) {
                    PhoneDialer.call(this, orderInfo.hotelPhone, orderInfo.hotelPhone, null, null);
                }
                break;
            // The front office address row and the unit address row both open the same map page.
            case 2131302758:
            case 2131296412:
                toMap();
                break;
            case 2131301589:
                ShareManager.getInstance().share(this, orderInfo);//分享好友
                break;
            case 2131296800:
                toCarRentPage();
                break;
            case 2131302010:
                toTianqibaoPage();
                break;
        }
    }

    /**
     * Opens the order's car rental URL in a web page titled from a string resource.
     */
    private void toCarRentPage() {
        String url = orderInfo.ctripCarUrl;
        WebPageLauncher.with(mContext).setMode(2).setTitle(getString(2131689815)).setOption(true).open(url);
        LogUtil.log(TAG, "跳转租车界面");
    }

    /**
     * Same as toCarRentPage, but with the insurance URL and its own title.
     */
    private void toTianqibaoPage() {
        String url = orderInfo.tianQiBaoUrl;
        WebPageLauncher.with(mContext).setMode(2).setTitle(getString(2131691878)).setOption(true).open(url);
    }

    /**
     * Builds a nested bundle. The outer one carries fromAbroad, coordinate and cityName; the inner
     * "data" bundle carries the unit id, coordinates, name and address.
     */
    private void toMap() {
        if (orderInfo == null) return;
        final Intent intent = new Intent(this, UnitDetailMapActivity.class);
        Bundle bundleone = new Bundle();
        // Source type 2 marks an overseas order; only then is hwType passed as "coordinate".
        if (orderInfo.EnumHotelSourceType == 2) {// 表示订单是海外房源
            bundleone.putBoolean("fromAbroad", true);
            bundleone.putInt("coordinate", orderInfo.hwType);
        } else {
            bundleone.putBoolean("fromAbroad", false);
        }
        bundleone.putString("cityName", orderInfo.cityName);
        Bundle bundle = new Bundle();
        bundle.putLong("unitid", orderInfo.unitID);
        bundle.putDouble("longitude", orderInfo.longitude);
        bundle.putDouble("latitude", orderInfo.latitude);
        bundle.putString("unitname", orderInfo.unitName);
        bundle.putString("unitaddress", orderInfo.unitAddress);
        bundle.putString("from", "order");
        bundle.putBoolean("isActivity", true);
        bundleone.putBundle("data", bundle);
        intent.putExtras(bundleone);
        // SINGLE_TOP reuses the map activity if it is already on top instead of stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        EventStats.onEvent(mContext, "detailclick", "位置", 1);
    }

    private void toOrderDetail() {
        if (orderInfo == null) return;
        Intent intent;
        // tnsSkin chooses between OrderDetailActivity1 and OrderDetailActivity; both get the same
        // two extras.
        if (orderInfo.tnsSkin) {
            intent = new Intent(this, OrderDetailActivity1.class);
        } else {
            intent = new Intent(this, OrderDetailActivity.class);
        }
        intent.putExtra("extra_just_want_to_login", true);
        intent.putExtra("orderid", orderInfo.orderID);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
