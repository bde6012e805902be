/*
 * Edits a delivery address made of receiver name, mobile, a province, city and area region chosen
 * in a bottom popup picker, and a detail line, and reports every edit to an InvoiceEditListener.
 * onFinishInflate finds the fields, builds the popup around a LocationView and binds the watchers,
 * so setData relies on it having run. Each text change and each confirmed region builds a new
 * DeliveryAddress from the inputs, the saved region and the id of the data from setData, with a
 * flag telling whether all four parts are filled.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.InputMethodResponseScrollView;

import unnamed.ActivityTracker;
import unnamed.InvoiceEditListener;
import unnamed.StringUtils3;

/**
 * Desc : 纸质发票收件地址view
 */
public class DeliveryReceiptAddressView extends InputMethodResponseScrollView
        implements TextWatcher, View.OnClickListener {
    private InvoiceEditListener listener;
    private ClearEditText receiverInput, detailInput, mobileInput;
    private TextView locationText;
    private LinearLayout addressLayout;
    private DeliveryAddress address;
    // Region IDs and names last loaded by fillData or confirmed in the picker.
    private DeliveryAddress region;
    private LocationView locationView;
    private PopupWindow popupWindow;
    private View popupCancelView, popupConfirmView;
    private Context context;

    public DeliveryReceiptAddressView(Context context,
                                      AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setData(DeliveryAddress data) {
        this.address = data;
        // Each setText in fillData fires afterTextChanged, so the listener hears several partial
        // reports while the fields fill, the first ones before the new region is saved.
        fillData();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindListeners();
    }

    private void initViews() {
        receiverInput = (ClearEditText) findViewById(R.id.et_receipt_receiver);
        mobileInput = (ClearEditText) findViewById(R.id.et_receipt_phone);
        addressLayout = (LinearLayout) findViewById(R.id.ll_receipt_address);
        locationText = (TextView) findViewById(R.id.tv_receipt_address);
        detailInput = (ClearEditText) findViewById(R.id.et_receipt_address_detail);

        initPopup();
    }

    private void fillData() {
        if (address == null)
            return;
        receiverInput.setText(address.receiver);
        mobileInput.setText(address.mobile);

        // locationView exists only once initPopup has run; the region and its displayed text are
        // read back from the picker rather than from the data.
        if (locationView != null) {
            locationView.setLocation(address.provinceID, address.cityID, address.areaID);
            saveRegion();
            locationText.setText(locationView.getLocation());
        }

        detailInput.setText(address.address);
    }

    private void bindListeners() {
        addressLayout.setOnClickListener(this);
        receiverInput.addTextChangedListener(this);
        mobileInput.addTextChangedListener(this);
        detailInput.addTextChangedListener(this);
    }

    private void initPopup() {
        View popupView = View.inflate(context, R.layout.layout_invoice_receipt_address_popup, null);
        // The popup root also routes clicks to onClick, where it matches none of the branches, so
        // taps on it do nothing.
        popupView.setOnClickListener(this);

        popupCancelView = popupView.findViewById(R.id.invoice_receipt_address_picker_cancel);
        popupCancelView.setOnClickListener(this);

        popupConfirmView = popupView.findViewById(R.id.invoice_receipt_address_picker_confirm);
        popupConfirmView.setOnClickListener(this);

        locationView = (LocationView) popupView.findViewById(R.id.invoice_receipt_address_picker_view);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.TJChooseCityPopupWindowAnimation);
    }

    public void setListener(InvoiceEditListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the picker's current IDs and names into a fresh object, so picker changes that are
     * not confirmed leave region as it was.
     */
    private void saveRegion() {
        region = new DeliveryAddress();
        region.provinceID = locationView.getProvinceId();
        region.provinceName = locationView.getProvinceName();
        region.cityID = locationView.getCityId();
        region.cityName = locationView.getCityName();
        region.areaID = locationView.getAreaId();
        region.areaName = locationView.getAreaName();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rebuilds the whole address from every field on each change. Region IDs and names come
        // from the last loaded or confirmed region, not from the displayed text.
        DeliveryAddress model = new DeliveryAddress();

        // 这边判断是否输入完整了
        String receiver = receiverInput.getText().toString();
        String mobile = mobileInput.getText().toString();
        // The displayed region text counts toward completeness, but only the saved region's IDs
        // and names go into the model.
        String address = locationText.getText().toString();
        String addressDetail = detailInput.getText().toString();

        // region stays null until one is loaded or confirmed, so the model's region fields keep
        // their defaults before then.
        if (region != null) {
            model.provinceID = region.provinceID;
            model.provinceName = region.provinceName;
            model.cityID = region.cityID;
            model.cityName = region.cityName;
            model.areaID = region.areaID;
            model.areaName = region.areaName;
        }
        model.receiver = receiver;
        model.mobile = mobile;
        model.address = addressDetail;

        // Carries over the id of the data from setData; without data the new model's id stays at
        // its default.
        if (this.address != null)
            model.id = this.address.id;

        if (listener != null)
            listener.onDeliveryReceiptAddressBack(model, isAllFilled(receiver, mobile, address, addressDetail));
    }

    private boolean isAllFilled(String... fields) {
        for (String field : fields) {
            // Returns false at the first field StringUtils3.isEmpty reports empty; four filled
            // fields give true.
            if (StringUtils3.isEmpty(field))
                return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clicks are told apart by comparing the view with the stored popup buttons and
        // addressLayout.
        if (v == popupCancelView) {
            dismissPopup();
        } else if (v == popupConfirmView) {
            // An invalid selection keeps the popup open and the text unchanged. A confirmed region
            // is reported to the listener right away.
            if (locationView.isSelectionValid()) {
                locationText.setText(locationView.getLocation());
                saveRegion();
                // The Editable argument is never read, so passing null just rebuilds and reports
                // the model with the new region.
                afterTextChanged(null);
                dismissPopup();
            }
        } else if (v == addressLayout) {
            showPopup();
        }
    }

    private void showPopup() {
        // The picker reopens on the region of the data from setData, not on one confirmed since;
        // with no data it keeps its current selection.
        if (address != null)
            locationView.setLocation(address.provinceID, address.cityID, address.areaID);

        // The context must be an Activity: it is cast here for the keyboard call and for the decor
        // view the popup is shown over at the bottom.
        ActivityTracker.hideKeyboard((Activity) context);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void dismissPopup() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Exposes the mobile input itself; text that callers set on it still reaches afterTextChanged.
     */
    public ClearEditText getReceiptPhone() {
        return mobileInput;
    }
}
