/*
 * Collects a new delivery address: recipient name, mobile number, a province/city/area region
 * chosen in a bottom popup wheel, a detail address and an optional post code. The popup's confirm
 * button records the chosen region ids in confirmedRegion. submit later reads that state to
 * restore the wheel before taking the region from it. submit validates the fields in a fixed
 * order. When the user is logged in it saves the address through DeliveryAddressRequester and
 * returns the server's address. Otherwise it returns the form data directly. Either way the
 * address goes back to the caller as RESULT_OK under the extra "extra_delivery_address".
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.TextHelper;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.DeliveryAddressRequester;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.widget.InputMethodResponseScrollView;
import com.syvero.hotel.common.widget.TJCommonHeader;

import util.PhoneValidator;
import util.StringUtils;
import util.ViewBackgrounds;

/**
 * 新增收货地址界面
 */
public class DeliveryAddressAddActivity extends BaseActivity implements View.OnClickListener {
    private InputMethodResponseScrollView scrollView;
    private EditText recipientName; //收件人姓名
    private EditText recipientPhone; //收件人手机号
    private TextView recipientLocation;// 所在地区
    private View recipientLocationPanel;
    private PopupWindow locationWindow;
    private LocationView locationView;
    /**
     * Set only when confirm is pressed while the wheel has stopped. It holds three ids in the
     * order province, city, area, and stays null until the first such confirm.
     */
    private long[] confirmedRegion;// 确定选择的省、市、区Id
    private EditText recipientDetailAddress;//收件人详细地址
    private EditText postCode;//邮政编码
    private View confirmBtn;//确定按钮


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_add_or_edit);

        init();
    }

    /**
     * initLocationView must run here so that locationView and locationWindow exist before any
     * click can open the popup or call submit.
     */
    private void init() {
        TJCommonHeader headerView = (TJCommonHeader) this.findViewById(com.syvero.tav.R.id.headerBar);
        headerView.init(com.syvero.tav.R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, getString(R.string.titleAddDeliveryAddress));


        scrollView = (InputMethodResponseScrollView) this.findViewById(com.syvero.tav.R.id.scrollView);
        recipientName = (EditText) this.findViewById(R.id.recipientName);
        recipientPhone = (EditText) this.findViewById(R.id.recipientPhone);
        recipientLocation = (TextView) this.findViewById(R.id.recipientLocation);
        recipientLocationPanel = this.findViewById(R.id.recipientLocationPanel);
        recipientLocationPanel.setOnClickListener(this);
        recipientDetailAddress = (EditText) this.findViewById(R.id.recipientDetailAddress);
        postCode = (EditText) this.findViewById(R.id.postCode);
        confirmBtn = this.findViewById(com.syvero.tav.R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        initLocationView();

        // Registers (field, following view) pairs with the scroll view. The name field has no
        // entry, and both the detail address and the post code lead to the confirm button.
        scrollView.mapNextView(recipientPhone, recipientDetailAddress);
        scrollView.mapNextView(recipientDetailAddress, confirmBtn);
        scrollView.mapNextView(postCode, confirmBtn);
    }

    @Override
    public void onClick(View v) {
        // The activity's own views and the popup's views all share this listener, so one switch
        // handles clicks from both.
        switch (v.getId()) {
            case com.syvero.tav.R.id.confirmBtn:
                submit();
                break;
            case R.id.recipientLocationPanel:
                // Any of the four fields may hold focus, so the soft keyboard is hidden for each
                // before the popup opens over the form.
                ViewBackgrounds.hideSoftInput(this, recipientName);
                ViewBackgrounds.hideSoftInput(this, recipientPhone);
                ViewBackgrounds.hideSoftInput(this, recipientDetailAddress);
                ViewBackgrounds.hideSoftInput(this, postCode);
                showLocationView();
                break;
            // These cases only close the popup; the shown region text and confirmedRegion keep
            // their earlier values.
            case R.id.locationPanel:
            case R.id.locationCancelBtn:
                hideLocationView();
                break;
            case R.id.locationConfirmBtn:
                // A confirm pressed while the wheel is still scrolling does nothing. The popup
                // stays open and the user has to press again once the wheel stops.
                if (locationView.isScrollStop()) {
                    recipientLocation.setText(locationView.getLocation());
                    // Ids are snapshotted so submit can restore the wheel to this choice even if
                    // it is later moved and cancelled.
                    confirmedRegion = new long[]{locationView.getProvinceId(), locationView.getCityId(), locationView.getAreaId()};
                    hideLocationView();
                }
                break;
        }
    }

    private void initLocationView() {
        View view = View.inflate(this, R.layout.location_select_layout, null);
        view.setOnClickListener(this);
        view.findViewById(R.id.locationCancelBtn).setOnClickListener(this);
        view.findViewById(R.id.locationConfirmBtn).setOnClickListener(this);
        locationView = (LocationView) view.findViewById(R.id.locationView);
        // The popup fills the screen and is focusable. The background drawable and the animation
        // style are set once, here, for every later show.
        locationWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        locationWindow.setBackgroundDrawable(new BitmapDrawable());
        locationWindow.setAnimationStyle(com.syvero.tav.R.style.popwin_anim_style);
    }

    private void showLocationView() {
        // Anchored to the window's decor view so it can be shown without a particular child view,
        // sliding in at the bottom.
        locationWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void hideLocationView() {
        // Guards against a call before the popup has been created.
        if (locationWindow != null) {
            locationWindow.dismiss();
        }
    }

    /**
     * 提交数据
     */
    public void submit() {
        // All fields are read first and then checked in order. The first failed check shows a
        // toast and returns, so each tap shows at most one message.
        final DeliveryAddress deliveryAddress = new DeliveryAddress();

        deliveryAddress.receiver = recipientName.getText().toString().trim(); //收件人姓名
        deliveryAddress.mobile = recipientPhone.getText().toString().trim(); //收件人手机号
        if (locationView != null) {
            // 取消后滚轮可能停在未确定的地区，提交前转回确定的地区
            if (confirmedRegion != null) {
                // When nothing was ever confirmed, the wheel's current position is read instead.
                // The region check below still blocks submit in that case, because the region text
                // stays empty until a confirm.
                locationView.setLocation(confirmedRegion[0], confirmedRegion[1], confirmedRegion[2]);
            }
            deliveryAddress.provinceID = locationView.getProvinceId(); // 省份Id
            deliveryAddress.provinceName = locationView.getProvinceName();
            deliveryAddress.cityID = locationView.getCityId(); // 城市Id
            deliveryAddress.cityName = locationView.getCityName();
            deliveryAddress.areaID = locationView.getAreaId(); // 地区Id
            deliveryAddress.areaName = locationView.getAreaName();
        }
        deliveryAddress.address = recipientDetailAddress.getText().toString().trim();//收件人详细地址
        //邮政编码
        deliveryAddress.postCode = postCode.getText().toString().trim();

        //1、检查收件人姓名
        if (StringUtils.isEmpty(deliveryAddress.receiver)) {
            showToast("收件人姓名不能为空");
            return;
        }
        // 2、检查电话号码
        else if (StringUtils.isEmpty(deliveryAddress.mobile)) {
            showToast("收件人电话号码不能为空");
            return;
        }
        else if (!PhoneValidator.isValidMobile(deliveryAddress.mobile)) {
            showToast("手机号格式有误");
            return;
        }
        // 3、地区
        else if (StringUtils.isEmpty(recipientLocation.getText().toString())) {
            showToast("收件人所在地区不能为空");
            return;
        }
        // 4、检查详细地址
        else if (StringUtils.isEmpty(deliveryAddress.address)) {
            showToast("收件人详细地址不能为空");
            return;
        }
        // 5、邮政编码
        else if (StringUtils.isNotEmpty(deliveryAddress.postCode) && !deliveryAddress.postCode.matches("\\d{6}")) {
            showToast("邮政编码有误");
            return;
        }

        // 已登录：提交到服务端保存
        if (SyveRoApplication.getInstance().isLogin()) {
            // 发送请求
            DeliveryAddressRequester.requestSave(this, deliveryAddress, new NetCallback() {
                @Override
                public void onNetSuccess(Object result, Object tag) {
                    // The server's result is cast to DeliveryAddress. Its ids are fed into the
                    // wheel only to read back matching names, which also moves the wheel to that
                    // region.
                    DeliveryAddress address = (DeliveryAddress) result;
                    locationView.setLocation(address.provinceID, address.cityID, address.areaID);
                    address.provinceName = locationView.getProvinceName();
                    address.cityName = locationView.getCityName();
                    address.areaName = locationView.getAreaName();

                    bringResultBack(address);
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    // An error with an empty message shows nothing, and the form stays open for
                    // another try.
                    if (TextHelper.isNotEmpty(error.errorMessage)) {
                        showToast(error.errorMessage);
                    }
                }
            });
        }else {
            // 未登录：直接返回填写的地址
            bringResultBack(deliveryAddress);
        }
    }

    private void bringResultBack(DeliveryAddress address) {
        // A null address sets no result and leaves the activity open.
        if (address != null) {
            Intent data = new Intent();
            // The cast to Parcelable fails at run time unless DeliveryAddress implements
            // Parcelable.
            data.putExtra("extra_delivery_address", (android.os.Parcelable) address);
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
